/*
 * Maps the views of list_item_overlay_add_custom into the parent's fields and evaluates no
 * expressions. invalidateAll sets the single 0x1 bit of mDirtyFlags and requests a rebind.
 * executeBindings only clears that bit, and onFieldChange tracks nothing. The binding's work is to
 * locate the six id-tagged views once, at construction.
 */
package com.ellalia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;

public class ListItemOverlayAddCustomBindingImpl extends ListItemOverlayAddCustomBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // These six views are found by id rather than by binding tag. Each number is the view's slot
    // in the bindings array; slot 0 is kept for the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.selected_border, 1);
    sViewsWithIds.put(R.id.root_view, 2);
    sViewsWithIds.put(R.id.add_custom_title, 3);
    sViewsWithIds.put(R.id.add_custom_subtitle, 4);
    sViewsWithIds.put(R.id.selected_group, 5);
    sViewsWithIds.put(R.id.selected_icon, 6);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ListItemOverlayAddCustomBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Seven slots in total: the root plus the six views found by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ListItemOverlayAddCustomBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The argument order differs from the slot order. For example, subtitle comes from slot 4,
    // title from 3, root_view from 2 and the border from 1.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.view.View) bindings[2]
        , (android.view.View) bindings[1]
        , (androidx.constraintlayout.widget.Group) bindings[5]
        , (android.widget.ImageView) bindings[6]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Only the root carried a binding tag, so only its tag is cleared.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // The scheduled pass only clears the flag, because this layout has nothing to evaluate.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Returns true only between invalidateAll and the next executeBindings.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }


  @Override
  protected void executeBindings() {
    // Clearing the flag under the lock is the whole pass; no view is written.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
      flag mapping end*/
}
