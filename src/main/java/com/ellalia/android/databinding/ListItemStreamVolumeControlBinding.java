/*
 * Exposes the four views of the stream volume-control row and holds the VolumeType that the row
 * displays. A subclass receives the views through the protected constructor and must implement
 * setVolumeType to store the value and schedule a rebind. getVolumeType returns the stored value.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.list_item_stream_volume_control, and every bind overload ends in ViewDataBinding.bind
 * with the same id. The overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.ellalia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;
import com.ellalia.android.adapters.VolumeType;

public abstract class ListItemStreamVolumeControlBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final TextView titleTextView;

  /**
   * Written by the subclass setter, which also reports the change under BR.volumeType. It stays
   * null until a value is set.
   */
  @Bindable
  protected VolumeType mVolumeType;

  /**
   * The views must be passed in this argument order. Each is stored once in a final field.
   */
  protected ListItemStreamVolumeControlBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, ImageView iconImageView, AppCompatSeekBar seekBar,
      TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.iconImageView = iconImageView;
    this.seekBar = seekBar;
    this.titleTextView = titleTextView;
  }

  /**
   * Implementations store the value in mVolumeType and arrange for the views to be refreshed.
   */
  public abstract void setVolumeType(@Nullable VolumeType volumeType);

  @Nullable
  public VolumeType getVolumeType() {
    // Returns the last value set, which may be null.
    return mVolumeType;
  }

  @NonNull
  public static ListItemStreamVolumeControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemStreamVolumeControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemStreamVolumeControlBinding>inflateInternal(inflater, R.layout.list_item_stream_volume_control, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemStreamVolumeControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemStreamVolumeControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This never attaches the row to a parent, so the caller adds the returned root view itself.
    return ViewDataBinding.<ListItemStreamVolumeControlBinding>inflateInternal(inflater, R.layout.list_item_stream_volume_control, null, false, component);
  }

  public static ListItemStreamVolumeControlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemStreamVolumeControlBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an already inflated view of this layout.
    return (ListItemStreamVolumeControlBinding)bind(component, view, R.layout.list_item_stream_volume_control);
  }
}
