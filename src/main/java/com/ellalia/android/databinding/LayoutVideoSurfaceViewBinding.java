package com.ellalia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;

/**
 * Holds the views of layout_video_surface_view, the window with the co-host's video and its resize
 * and end buttons.
 */
public abstract class LayoutVideoSurfaceViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView callEndButton;

  @NonNull
  public final ImageView resizeButton;

  @NonNull
  public final FrameLayout videoContainer;

  protected LayoutVideoSurfaceViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView callEndButton, ImageView resizeButton,
      FrameLayout videoContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callEndButton = callEndButton;
    this.resizeButton = resizeButton;
    this.videoContainer = videoContainer;
  }

  @NonNull
  public static LayoutVideoSurfaceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutVideoSurfaceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutVideoSurfaceViewBinding>inflateInternal(inflater, R.layout.layout_video_surface_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutVideoSurfaceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutVideoSurfaceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutVideoSurfaceViewBinding>inflateInternal(inflater, R.layout.layout_video_surface_view, null, false, component);
  }

  public static LayoutVideoSurfaceViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutVideoSurfaceViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutVideoSurfaceViewBinding)bind(component, view, R.layout.layout_video_surface_view);
  }
}
