/*
 * Exposes the dialog's happy and sad face images as public fields for callers to use. The layout
 * binds nothing, so the constructor only stores both views after ViewsOnlyBinding's setup.
 */
package com.ellalia.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

/**
 * Holds the two faces of nps_dialog_layout.
 */
public abstract class NpsDialogLayoutBinding extends ViewsOnlyBinding {
  @NonNull
  public final ImageView happyImageView;

  @NonNull
  public final ImageView sadImageView;

  protected NpsDialogLayoutBinding(Object _bindingComponent, View _root,
      ImageView happyImageView, ImageView sadImageView) {
    super(_bindingComponent, _root);
    this.happyImageView = happyImageView;
    this.sadImageView = sadImageView;
  }
}
