/*
 * Keeps the submit button's enabled state the inverse of the view model's isLoading flag.
 * setViewModel sets bit 0x2, a change in the watched isLoading field sets bit 0x1 through
 * onFieldChange, and invalidateAll sets 0x4. Any of these schedules executeBindings, which
 * snapshots and clears the flags, re-registers listener slot 0 on the current model's isLoading,
 * and updates the button.
 */
package com.ellalia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.BR;
import com.ellalia.android.R;
import com.ellalia.android.viewModel.RheoStreamViewModel;

public class DialogSetupRheoStreamBindingImpl extends DialogSetupRheoStreamBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.submit_button, 1);
  }

  public DialogSetupRheoStreamBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private DialogSetupRheoStreamBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 reserves one observable-field slot, slot 0, for viewModel.isLoading.
    super(bindingComponent, root, 1
        , (android.widget.Button) bindings[1]
        );
    ((View) bindings[0]).setTag(null);
    this.submitButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The invalidate-all bit falls inside the 0x7 mask, so the first pass registers the field
      // and enables the button even without a view model.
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
    // Other ids return false. A value that is not a RheoStreamViewModel fails the cast.
    if (BR.viewModel == variableId) {
      setViewModel((RheoStreamViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable RheoStreamViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field 0 is viewModel.isLoading.
    if (localFieldId == 0 && fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    RheoStreamViewModel viewModel = mViewModel;
    ObservableField<Boolean> viewModelIsLoading = viewModel != null ? viewModel.isLoading : null;
    if ((dirtyFlags & 0x7L) != 0) {
      // Moves listener slot 0 to the current model's field. A null model passes null, which drops
      // the old listener.
      updateRegistration(0, viewModelIsLoading);
      // A missing model, or a field holding null, counts as not loading. For example, a null view
      // model gives loading false and an enabled button, while isLoading true gives a disabled
      // button.
      boolean loading = viewModelIsLoading != null && safeUnbox(viewModelIsLoading.get());
      this.submitButton.setEnabled(!loading);
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.isLoading
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
  flag mapping end*/
}
