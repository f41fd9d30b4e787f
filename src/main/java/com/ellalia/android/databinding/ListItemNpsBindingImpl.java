/*
 * Shows itemText as the CheckBox label. setItemText records the string, sets dirty bit 0x1 and
 * asks for a rebind. invalidateAll sets bit 0x2. executeBindings swaps the bits out under the lock
 * and, when either bit is set, sends the current text to TextViewBindingAdapter.setText. Only the
 * label is bound here; the checked state is not touched.
 */
package com.ellalia.android.databinding;

import com.ellalia.android.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListItemNpsBindingImpl extends ListItemNpsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  public ListItemNpsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Uses a one-slot array, because the CheckBox is both the root and the only mapped view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private ListItemNpsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.CheckBox) bindings[0]
        );
    // Clears the binding tag that mapBindings used to locate the CheckBox.
    this.checkBox.setTag(null);
    setRootTag(root);
    // The first full pass writes the current text, null at first, onto the CheckBox.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Any other id returns false. A value for itemText that is not a String fails the cast with
    // ClassCastException.
    if (BR.itemText == variableId) {
      setItemText((java.lang.String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItemText(@Nullable java.lang.String itemText) {
    this.mItemText = itemText;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.itemText);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so every change report falls to the default case and returns
    // false.
    switch (localFieldId) {
      default:
        return false;
    }
  }


  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing in one locked step means a setItemText during the pass sets its bit
      // again and is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String itemText = mItemText;
    if ((dirtyFlags & 0x3L) != 0) {

        // The library adapter skips the update when the new text equals the text already shown, so
        // repeated passes leave the view as it is.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkBox, itemText);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): itemText
      flag 1 (0x2L): null
      flag mapping end*/
}
