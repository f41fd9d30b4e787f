/*
 * Turns the bindable size and opacity into text on two unnamed TextViews and hands the six
 * id-bearing views to the base class. Each setter stores its value, sets its own dirty bit and
 * requests a rebind. executeBindings then copies and clears the bits under the lock and rewrites
 * only the labels whose bit, or the full-refresh bit 0x4, is set. The constructor ends with
 * invalidateAll so that the first pass writes both labels.
 */
package com.ellalia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.BR;
import com.ellalia.android.R;

public class ActivityOverlayWidgetSettingsBindingImpl extends ActivityOverlayWidgetSettingsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 1 and 2 hold the tag-bound labels, so the id lookups start at slot 3, for 9 slots in
    // total.
    sViewsWithIds.put(R.id.back_button, 3);
    sViewsWithIds.put(R.id.opacity_seek_bar, 4);
    sViewsWithIds.put(R.id.reset_default_text_view, 5);
    sViewsWithIds.put(R.id.save_button, 6);
    sViewsWithIds.put(R.id.size_seek_bar, 7);
    sViewsWithIds.put(R.id.widget_image_view, 8);
  }
  // views
  @NonNull
  private final TextView mboundView1;
  @NonNull
  private final TextView mboundView2;

  public ActivityOverlayWidgetSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ActivityOverlayWidgetSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is 0 because size and opacity are plain ints, so nothing is observed
    // and onFieldChange has no work.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[3]
        , (android.widget.SeekBar) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.view.View) bindings[6]
        , (android.widget.SeekBar) bindings[7]
        , (android.widget.ImageView) bindings[8]
        );
    ((View) bindings[0]).setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, replacing any pending bits with the single full-refresh bit,
      // which both masks in executeBindings include.
      mDirtyFlags = 0x4L;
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
    if (BR.size == variableId) {
      setSize((Integer) variable);
    } else if (BR.opacity == variableId) {
      setOpacity((Integer) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setSize(int size) {
    this.mSize = size;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.size);
    super.requestRebind();
  }

  @Override
  public void setOpacity(int opacity) {
    this.mOpacity = opacity;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.opacity);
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
    if ((dirtyFlags & 0x5L) != 0) {
      // Mask 0x5 is size (0x1) or full refresh (0x4); a size of 75 shows as "75%".
      this.mboundView1.setText(mSize + "%");
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // Mask 0x6 is opacity (0x2) or full refresh (0x4), so a size change alone leaves this label
      // untouched.
      this.mboundView2.setText(mOpacity + "%");
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): size
      flag 1 (0x2L): opacity
      flag 2 (0x4L): null
  flag mapping end*/
}
