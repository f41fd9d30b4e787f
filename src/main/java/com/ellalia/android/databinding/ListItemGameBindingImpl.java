/*
 * Binds one GameDetails object into a list row through the standard data-binding cycle. A setter
 * or invalidateAll sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears the flags under the lock, reads the name and package name, and hands them to the text
 * adapter and to BindingUtils.setImageDrawable. Flag 0x1 means the object changed and 0x2 forces a
 * full rebind; either one refreshes both views.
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
 * Binds gameDetailObj's name to the text view and its package name to the icon (BindingUtils'
 * imageGame: the installed app's icon).
 */
public class ListItemGameBindingImpl extends ListItemGameBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is the root (item_parent), slots 1 and 2 the bound icon and name.
    sViewsWithIds = new SparseIntArray();
    // The selected tick has an id but no expression, so it gets slot 3 and is handed to the parent
    // as a plain view; this is why mapBindings sizes the array at 4.
    sViewsWithIds.put(R.id.selected_tick, 3);
  }
  // views
  @NonNull
  private final android.widget.ImageView mboundView1;
  @NonNull
  private final android.widget.TextView mboundView2;

  public ListItemGameBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ListItemGameBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.ImageView) bindings[3]
        );
    this.itemParent.setTag(null);
    this.mboundView1 = (android.widget.ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // invalidateAll sets 0x2, so the first pass binds both views even before any GameDetails is
    // set, giving them a null name and a null package name.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This is an assignment, not an OR, so a pending 0x1 is folded into the full rebind.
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
    if (BR.gameDetailObj == variableId) {
        setGameDetailObj((com.ellalia.android.model.stream.GameDetails) variable);
    }
    else {
        variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setGameDetailObj(@Nullable com.ellalia.android.model.stream.GameDetails GameDetailObj) {
    this.mGameDetailObj = GameDetailObj;
    synchronized(this) {
        // Example: after setGameDetailObj(x) the flags are 0x1, and executeBindings tests 0x1 &
        // 0x3. The result is non-zero, so both views are rebound from x on the pending pass.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.gameDetailObj);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no field change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // The flags are read and zeroed in one locked step. A setter that runs during the pass
        // therefore leaves its bit for the following pass.
        mDirtyFlags = 0;
    }
    java.lang.String gameDetailObjName = null;
    java.lang.String gameDetailObjPackageName = null;
    com.ellalia.android.model.stream.GameDetails gameDetailObj = mGameDetailObj;

    if ((dirtyFlags & 0x3L) != 0) {
        // With a null object both strings stay null, and null is still passed to both adapters, so
        // the row is not left showing the previous values.
        if (gameDetailObj != null) {
            // read gameDetailObj.name
            gameDetailObjName = gameDetailObj.getName();
            // read gameDetailObj.packageName
            gameDetailObjPackageName = gameDetailObj.getPackageName();
        }
        com.ellalia.android.utils.BindingUtils.setImageDrawable(this.mboundView1, gameDetailObjPackageName);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, gameDetailObjName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): gameDetailObj
      flag 1 (0x2L): null
  flag mapping end*/
}
