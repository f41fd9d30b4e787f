/*
 * Fills the camera control binding from the root by view ids and keeps the USB option's visibility
 * in step with usbCameraSupported. Setting the flag or invalidating sets a bit in mDirtyFlags and
 * requests a rebind; executeBindings takes and clears the bits under the lock and applies the flag
 * when either bit is set. No observable fields are watched, so onFieldChange handles nothing.
 */
package com.ellalia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.BR;
import com.ellalia.android.R;

public class ActivityAddCameraControlLayoutBindingImpl extends ActivityAddCameraControlLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Each id maps a view to its slot in the array mapBindings fills; slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.camera_selection_layout, 1);
    sViewsWithIds.put(R.id.camera_surface_view, 2);
    sViewsWithIds.put(R.id.close_btn, 3);
    sViewsWithIds.put(R.id.close_preview, 4);
    sViewsWithIds.put(R.id.external_usb_camera, 5);
    sViewsWithIds.put(R.id.mobile_camera, 6);
    sViewsWithIds.put(R.id.save_btn, 7);
    sViewsWithIds.put(R.id.zoom_image, 8);
  }

  public ActivityAddCameraControlLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: the root plus the eight views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ActivityAddCameraControlLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.view.View) bindings[1]
        , (android.view.SurfaceView) bindings[2]
        , (android.view.View) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.view.View) bindings[5]
        , (android.view.View) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.view.View) bindings[7]
        , (android.widget.ImageView) bindings[8]
        );
    this.parent.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assignment replaces any pending bits with full invalidation, which the 0x3 mask in
      // executeBindings already covers.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any other variable id returns false without change.
    if (BR.usbCameraSupported == variableId) {
      setUsbCameraSupported((Boolean) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setUsbCameraSupported(boolean usbCameraSupported) {
    // The value is stored before the dirty bit is set, so the rebind that follows reads it.
    this.mUsbCameraSupported = usbCameraSupported;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.usbCameraSupported);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // GONE, not INVISIBLE, so the hidden USB option takes no layout space.
      this.externalUsbCamera.setVisibility(mUsbCameraSupported ? View.VISIBLE : View.GONE);
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): usbCameraSupported
      flag 1 (0x2L): null
  flag mapping end*/
}
