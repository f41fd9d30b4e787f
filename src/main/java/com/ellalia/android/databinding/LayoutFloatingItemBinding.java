package com.ellalia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;

/**
 * Holds the views of layout_floating_item, the stream controller of the floating widget: time,
 * viewers, mute, pause and end.
 */
public abstract class LayoutFloatingItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView endStreamButton;

  @NonNull
  public final TextView liveCountLabel;

  @NonNull
  public final TextView liveCountTextView;

  @NonNull
  public final ImageView micToggleButton;

  @NonNull
  public final ImageView recordToggleButton;

  @NonNull
  public final TextView streamTimeTextView;

  protected LayoutFloatingItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView endStreamButton, TextView liveCountLabel,
      TextView liveCountTextView, ImageView micToggleButton, ImageView recordToggleButton,
      TextView streamTimeTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endStreamButton = endStreamButton;
    this.liveCountLabel = liveCountLabel;
    this.liveCountTextView = liveCountTextView;
    this.micToggleButton = micToggleButton;
    this.recordToggleButton = recordToggleButton;
    this.streamTimeTextView = streamTimeTextView;
  }

  @NonNull
  public static LayoutFloatingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFloatingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutFloatingItemBinding>inflateInternal(inflater, R.layout.layout_floating_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutFloatingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFloatingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutFloatingItemBinding>inflateInternal(inflater, R.layout.layout_floating_item, null, false, component);
  }

  public static LayoutFloatingItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFloatingItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutFloatingItemBinding)bind(component, view, R.layout.layout_floating_item);
  }
}
