/*
 * Keeps the thirteen views of layout_overlay as public final fields for the code that fills the
 * four slots. No inflate method is declared, so instances come only from the concrete class's
 * constructor, which finds the views and passes them in. The fields are grouped by kind rather
 * than by slot: images, background, values, then view groups.
 */
package com.ellalia.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holds the views of layout_overlay, the stream overlay design: a background and four slots
 * (viewGroupN with its imageN icon and valueN text). No variables; it is included by
 * list_item_overlay_selection and fragment_overlay_edit.
 */
public abstract class LayoutOverlayBinding extends ViewsOnlyBinding {
  /**
   * imageN, valueN and viewGroupN with the same N belong to one slot. Changing one slot's views
   * means touching all three fields with that N.
   */
  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final ImageView overlayBackgroundImageView;

  @NonNull
  public final TextView value1;

  @NonNull
  public final TextView value2;

  @NonNull
  public final TextView value3;

  @NonNull
  public final TextView value4;

  @NonNull
  public final LinearLayout viewGroup1;

  @NonNull
  public final LinearLayout viewGroup2;

  @NonNull
  public final LinearLayout viewGroup3;

  @NonNull
  public final LinearLayout viewGroup4;

  /**
   * Parameters follow field order, not slot order, so the concrete class passes binding indices
   * out of sequence.
   */
  protected LayoutOverlayBinding(Object _bindingComponent, View _root, ImageView image1,
      ImageView image2, ImageView image3, ImageView image4, ImageView overlayBackgroundImageView,
      TextView value1, TextView value2, TextView value3, TextView value4, LinearLayout viewGroup1,
      LinearLayout viewGroup2, LinearLayout viewGroup3, LinearLayout viewGroup4) {
    super(_bindingComponent, _root);
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.overlayBackgroundImageView = overlayBackgroundImageView;
    this.value1 = value1;
    this.value2 = value2;
    this.value3 = value3;
    this.value4 = value4;
    this.viewGroup1 = viewGroup1;
    this.viewGroup2 = viewGroup2;
    this.viewGroup3 = viewGroup3;
    this.viewGroup4 = viewGroup4;
  }
}
