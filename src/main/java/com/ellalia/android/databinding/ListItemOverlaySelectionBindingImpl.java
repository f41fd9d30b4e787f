/*
 * Wires the included overlay layout into this list item's binding cycle. The constructor registers
 * the nested LayoutOverlayBinding as a contained binding in local field slot 0. When the overlay
 * reports BR._all, onChangeOverlay sets bit 0x1 here. invalidateAll sets bit 0x2 and invalidates
 * the nested binding too. executeBindings clears this binding's bits and runs the overlay's
 * pending bindings, since the item has no expressions of its own. hasPendingBindings and
 * setLifecycleOwner both consult or forward to the overlay.
 */
package com.ellalia.android.databinding;

import com.ellalia.android.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ellalia.android.R;

public class ListItemOverlaySelectionBindingImpl extends ListItemOverlaySelectionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Eight slots in total. The include sits in the root at index 0 and its binding is stored in
    // slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(0, 
            new String[] {"layout_overlay"},
            new int[] {1},
            new int[] {R.layout.layout_overlay});
    // The other six views are found by id and fill slots 2 to 7.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.selected_border, 2);
    sViewsWithIds.put(R.id.root_view, 3);
    sViewsWithIds.put(R.id.delete_layout_button, 4);
    sViewsWithIds.put(R.id.edit_overlay_button, 5);
    sViewsWithIds.put(R.id.selected_group, 6);
    sViewsWithIds.put(R.id.selected_icon, 7);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ListItemOverlaySelectionBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ListItemOverlaySelectionBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The local field count of 1 reserves slot 0 for the overlay binding, whose change events
    // arrive through onFieldChange.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageButton) bindings[5]
        , (com.ellalia.android.databinding.LayoutOverlayBinding) bindings[1]
        , (android.view.View) bindings[3]
        , (android.view.View) bindings[2]
        , (androidx.constraintlayout.widget.Group) bindings[6]
        , (android.widget.ImageView) bindings[7]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Registers the overlay in field slot 0, so its change reports come back through
    // onFieldChange.
    setContainedBinding(this.overlay);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // Also invalidates the nested binding, so a full refresh reaches the overlay's views as well.
    overlay.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the overlay counts as pending for this binding.
    if (overlay.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so that lifecycle-aware observation inside the overlay follows the same owner as
    // this item.
    overlay.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // Slot 0 is the only tracked field, and it is the overlay; any other slot returns false.
      case 0 :
        return onChangeOverlay((com.ellalia.android.databinding.LayoutOverlayBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeOverlay(com.ellalia.android.databinding.LayoutOverlayBinding Overlay, int fieldId) {
    switch (fieldId) {
      // Only BR._all from the overlay marks this binding dirty. Any other field returns false.
      case BR._all: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Runs the overlay's pending bindings within this pass, so both layouts are brought up to date
    // together.
    executeBindingsOn(overlay);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): Overlay
      flag 1 (0x2L): null
      flag mapping end*/
}
