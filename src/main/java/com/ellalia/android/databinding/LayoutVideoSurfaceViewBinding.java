/*
 * Holds the co-host video window's end button, resize button and video container from
 * layout_video_surface_view, and inflates that layout without a parent. The concrete class fills
 * the three fields through the protected constructor, in its parameter order.
 */
package com.ellalia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;

/**
 * The window with the co-host's video and its resize and end buttons. No variables.
 */
public abstract class LayoutVideoSurfaceViewBinding extends ViewsOnlyBinding {
  @NonNull
  public final ImageView callEndButton;

  @NonNull
  public final ImageView resizeButton;

  /**
   * Typed as FrameLayout, so the concrete class's cast of index 3 must match the layout's element.
   */
  @NonNull
  public final FrameLayout videoContainer;

  protected LayoutVideoSurfaceViewBinding(
      Object _bindingComponent, View _root, ImageView callEndButton, ImageView resizeButton,
      FrameLayout videoContainer) {
    super(_bindingComponent, _root);
    this.callEndButton = callEndButton;
    this.resizeButton = resizeButton;
    this.videoContainer = videoContainer;
  }

  @NonNull
  public static LayoutVideoSurfaceViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached and without parent LayoutParams; the caller places it and sets
    // its size.
    return ViewDataBinding.<LayoutVideoSurfaceViewBinding>inflateInternal(inflater, R.layout.layout_video_surface_view, null, false,
        DataBindingUtil.getDefaultComponent());
  }
}
