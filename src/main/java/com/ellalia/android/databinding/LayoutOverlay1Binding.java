package com.ellalia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;

/**
 * Holds the views of layout_overlay_1, the user's overlay design drawn over the screen while it is
 * streamed.
 */
public abstract class LayoutOverlay1Binding extends ViewDataBinding {
  @NonNull
  public final ImageView overlayImageView;

  protected LayoutOverlay1Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView overlayImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.overlayImageView = overlayImageView;
  }

  @NonNull
  public static LayoutOverlay1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutOverlay1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutOverlay1Binding>inflateInternal(inflater, R.layout.layout_overlay_1, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutOverlay1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutOverlay1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutOverlay1Binding>inflateInternal(inflater, R.layout.layout_overlay_1, null, false, component);
  }

  public static LayoutOverlay1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutOverlay1Binding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutOverlay1Binding)bind(component, view, R.layout.layout_overlay_1);
  }
}
