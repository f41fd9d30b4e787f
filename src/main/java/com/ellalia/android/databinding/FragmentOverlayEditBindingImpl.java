/*
 * Concrete binding for fragment_overlay_edit that fills the parent's view fields and links the
 * included overlay layout as a child binding. Slot 0 is the root ConstraintLayout, slot 1 is the
 * included layout's binding, and slots 2 to 16 are the views with ids. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each pass their work on to the child,
 * so the two bindings act as one unit. When the child reports a change for BR._all, dirty bit 0x1
 * is set, and this binding reports pending work until executeBindings clears it.
 */
package com.ellalia.android.databinding;

import com.ellalia.android.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;

public class FragmentOverlayEditBindingImpl extends FragmentOverlayEditBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 17 to match the bindings array. setIncludes says the view in slot 0 holds one
        // include named layout_overlay, which is bound from R.layout.layout_overlay into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"layout_overlay"},
            new int[] {1},
            new int[] {R.layout.layout_overlay});
        // Ids map to slots 2 to 16, because slot 1 is taken by the include and slot 0 by the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.save_button, 2);
        sViewsWithIds.put(R.id.overlay_option1_spinner, 3);
        sViewsWithIds.put(R.id.overlay_option1_input_layout, 4);
        sViewsWithIds.put(R.id.overlay_option1_edit_text, 5);
        sViewsWithIds.put(R.id.overlay_option2_spinner, 6);
        sViewsWithIds.put(R.id.overlay_option2_input_layout, 7);
        sViewsWithIds.put(R.id.overlay_option2_edit_text, 8);
        sViewsWithIds.put(R.id.center_guideline, 9);
        sViewsWithIds.put(R.id.overlay_option3_spinner, 10);
        sViewsWithIds.put(R.id.overlay_option3_input_layout, 11);
        sViewsWithIds.put(R.id.overlay_option3_edit_text, 12);
        sViewsWithIds.put(R.id.overlay_option4_spinner, 13);
        sViewsWithIds.put(R.id.overlay_option4_input_layout, 14);
        sViewsWithIds.put(R.id.overlay_option4_edit_text, 15);
        sViewsWithIds.put(R.id.loader, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentOverlayEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 17 slots: the root, the include and fifteen views. For example, R.id.loader
        // maps to slot 16 and is cast to the FrameLayout field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentOverlayEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (com.ellalia.android.databinding.LayoutOverlayBinding) bindings[1]
            , (android.widget.FrameLayout) bindings[16]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[15]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[13]
            , (android.widget.Button) bindings[2]
            );
        // Marks the included binding as contained by this one, so its rebind requests go through
        // this binding.
        setContainedBinding(this.editOverlayLayout);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating the child as well makes the next pass rebind the whole included layout, not
        // just this binding.
        editOverlayLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending for this binding even when its own flags are
        // zero.
        if (editOverlayLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included layout uses the same lifecycle owner as this binding.
        editOverlayLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included binding, the only field counted by the 1 passed to the
        // parent constructor.
        switch (localFieldId) {
            case 0 :
                return onChangeEditOverlayLayout((com.ellalia.android.databinding.LayoutOverlayBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEditOverlayLayout(com.ellalia.android.databinding.LayoutOverlayBinding EditOverlayLayout, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1; any other property id from the child
        // returns false and leaves the flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The flags are cleared first, then the child's pending bindings run through
        // executeBindingsOn.
        executeBindingsOn(editOverlayLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): editOverlayLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
