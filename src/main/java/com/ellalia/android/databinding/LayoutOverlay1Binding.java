/*
 * Holds the single overlay ImageView of layout_overlay_1 and inflates that layout with no parent.
 */
package com.ellalia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;

/**
 * The user's overlay design over the screen while it is streamed. No variables.
 */
public abstract class LayoutOverlay1Binding extends ViewsOnlyBinding {
  @NonNull
  public final ImageView overlayImageView;

  protected LayoutOverlay1Binding(
      Object _bindingComponent, View _root, ImageView overlayImageView) {
    super(_bindingComponent, _root);
    this.overlayImageView = overlayImageView;
  }

  @NonNull
  public static LayoutOverlay1Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root comes back detached, and the layout_
    // attributes on its root element have no parent to build LayoutParams from. The caller must
    // attach it.
    return ViewDataBinding.<LayoutOverlay1Binding>inflateInternal(inflater, R.layout.layout_overlay_1, null, false,
        DataBindingUtil.getDefaultComponent());
  }
}
