/*
 * Declares the typed view handles and the two bindable integers, size and opacity, for the overlay
 * widget settings layout. The constructor stores each view that the generated subclass has already
 * found. setSize and setOpacity are left to that subclass, which records the value in mSize or
 * mOpacity and schedules a rebind; the getters return whatever was last stored.
 */
package com.ellalia.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * The floating widget's size and opacity settings with a preview of the widget. size and opacity
 * are shown as percentages.
 */
public abstract class ActivityOverlayWidgetSettingsBinding extends ViewDataBinding {
  @NonNull
  public final View backButton;

  @NonNull
  public final SeekBar opacitySeekBar;

  @NonNull
  public final TextView resetDefaultTextView;

  @NonNull
  public final View saveButton;

  @NonNull
  public final SeekBar sizeSeekBar;

  @NonNull
  public final ImageView widgetImageView;

  /**
   * Stays 0 until setSize is called, and getSize reads it back unchanged.
   */
  @Bindable
  protected int mSize;

  @Bindable
  protected int mOpacity;

  protected ActivityOverlayWidgetSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View backButton, SeekBar opacitySeekBar, TextView resetDefaultTextView,
      View saveButton, SeekBar sizeSeekBar, ImageView widgetImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.opacitySeekBar = opacitySeekBar;
    this.resetDefaultTextView = resetDefaultTextView;
    this.saveButton = saveButton;
    this.sizeSeekBar = sizeSeekBar;
    this.widgetImageView = widgetImageView;
  }

  public abstract void setSize(int size);

  public int getSize() {
    return mSize;
  }

  public abstract void setOpacity(int opacity);

  public int getOpacity() {
    return mOpacity;
  }
}
