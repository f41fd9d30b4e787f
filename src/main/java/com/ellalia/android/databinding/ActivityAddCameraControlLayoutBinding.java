/*
 * Typed handles to the camera control layout's views, each set once in the constructor, plus the
 * bindable flag that a subclass turns into the USB option's visibility; the getter reads back
 * whatever was last stored.
 */
package com.ellalia.android.databinding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * The screen where the stream's camera is chosen and its picture placed and sized. The USB camera
 * option shows only when usbCameraSupported is set.
 */
public abstract class ActivityAddCameraControlLayoutBinding extends ViewDataBinding {
  @NonNull
  public final View cameraSelectionLayout;

  @NonNull
  public final SurfaceView cameraSurfaceView;

  @NonNull
  public final View closeBtn;

  @NonNull
  public final ImageView closePreview;

  @NonNull
  public final View externalUsbCamera;

  @NonNull
  public final View mobileCamera;

  /**
   * parent is the root ConstraintLayout of the layout, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final View saveBtn;

  @NonNull
  public final ImageView zoomImage;

  /**
   * False until setUsbCameraSupported is called, so the first bind hides the USB camera option.
   */
  @Bindable
  protected boolean mUsbCameraSupported;

  protected ActivityAddCameraControlLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View cameraSelectionLayout, SurfaceView cameraSurfaceView, View closeBtn,
      ImageView closePreview, View externalUsbCamera, View mobileCamera, ConstraintLayout parent,
      View saveBtn, ImageView zoomImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraSelectionLayout = cameraSelectionLayout;
    this.cameraSurfaceView = cameraSurfaceView;
    this.closeBtn = closeBtn;
    this.closePreview = closePreview;
    this.externalUsbCamera = externalUsbCamera;
    this.mobileCamera = mobileCamera;
    this.parent = parent;
    this.saveBtn = saveBtn;
    this.zoomImage = zoomImage;
  }

  /**
   * The implementation stores the value, marks it dirty and requests a rebind, so the view changes
   * at the next rebind, not inside this call.
   */
  public abstract void setUsbCameraSupported(boolean usbCameraSupported);

  public boolean getUsbCameraSupported() {
    return mUsbCameraSupported;
  }
}
