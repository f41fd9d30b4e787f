/*
 * Base type holding the splash screen's logo image and tip text, both already found by the
 * generated subclass and kept in final fields.
 */
package com.ellalia.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holds the two views of activity_splash: the animated logo and the tip.
 */
public abstract class ActivitySplashBinding extends ViewsOnlyBinding {
  @NonNull
  public final ImageView gifImageView;

  @NonNull
  public final TextView tipsTextView;

  protected ActivitySplashBinding(Object _bindingComponent, View _root,
      ImageView gifImageView, TextView tipsTextView) {
    super(_bindingComponent, _root);
    this.gifImageView = gifImageView;
    this.tipsTextView = tipsTextView;
  }
}
