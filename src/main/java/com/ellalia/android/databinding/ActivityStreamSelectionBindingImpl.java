/*
 * Connects the stream-selection layout to its binding. It maps seven ids, plus the root and the
 * avatar, into a nine-slot array. setVariable or setImageUrl stores the URL, sets flag 0x1 and
 * requests a rebind. executeBindings then snapshots the flags under the lock, clears them, and
 * loads the URL into the avatar whenever the URL bit or the invalidate-all bit 0x2 is set.
 */
package com.ellalia.android.databinding;

import com.ellalia.android.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;

/**
 * Binds imageUrl to the avatar as a circular image (BindingUtils' imageUrlCircular).
 */
public class ActivityStreamSelectionBindingImpl extends ActivityStreamSelectionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is the root and slot 1 the bound avatar.
    sViewsWithIds = new SparseIntArray();
    // The seven ids here plus the two fixed slots give the size 9 passed to mapBindings below.
    sViewsWithIds.put(R.id.current_badge, 2);
    sViewsWithIds.put(R.id.streamer_progress_bar, 3);
    sViewsWithIds.put(R.id.next_badge, 4);
    sViewsWithIds.put(R.id.progress_clickable_area, 5);
    sViewsWithIds.put(R.id.streamer_progress_group, 6);
    sViewsWithIds.put(R.id.help_button, 7);
    sViewsWithIds.put(R.id.loading, 8);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ActivityStreamSelectionBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ActivityStreamSelectionBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 1 becomes profileImageView, which is fifth in the superclass's parameter order.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.view.View) bindings[7]
        , (android.widget.ProgressBar) bindings[8]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[1]
        , (android.view.View) bindings[5]
        , (android.widget.ProgressBar) bindings[3]
        , (androidx.constraintlayout.widget.Group) bindings[6]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clears the avatar's binding tag once it has been resolved into slot 1.
    this.profileImageView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only the invalidate-all bit 0x2. The 0x3 mask in executeBindings includes this bit,
        // so the first pass calls setImageUrlCircular even if imageUrl was never set.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other id returns false. A value that is not a String throws ClassCastException at the
    // cast.
    if (BR.imageUrl == variableId) {
        setImageUrl((java.lang.String) variable);
    }
    else {
        variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setImageUrl(@Nullable java.lang.String ImageUrl) {
    this.mImageUrl = ImageUrl;
    synchronized(this) {
        // ORs in the URL bit so that a pending invalidate-all bit is kept.
        mDirtyFlags |= 0x1L;
    }
    // Tells observers of this binding that imageUrl changed; requestRebind then schedules the
    // pass.
    notifyPropertyChanged(BR.imageUrl);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading the flags and zeroing them in one locked step means a setImageUrl that arrives
    // during the pass sets a fresh bit and triggers another pass.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String imageUrl = mImageUrl;

    // Example: after setImageUrl the flags are 0x1, and 0x1 & 0x3 is nonzero, so the avatar
    // reloads. With flags 0 nothing is called.
    if ((dirtyFlags & 0x3L) != 0) {
        com.ellalia.android.utils.BindingUtils.setImageUrlCircular(this.profileImageView, imageUrl);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): imageUrl
      flag 1 (0x2L): null
  flag mapping end*/
}
