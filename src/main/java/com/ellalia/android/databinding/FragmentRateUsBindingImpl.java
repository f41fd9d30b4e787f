/*
 * Concrete rate-us binding. It maps eleven views from the layout and, having no variables or
 * expressions, uses the dirty flag only to report pending work. invalidateAll sets flag 0 and
 * requests a rebind. executeBindings just clears the flag, after which hasPendingBindings returns
 * false.
 */
package com.ellalia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ellalia.android.R;
import com.ellalia.android.utils.smileRating.SmileRating;

public class FragmentRateUsBindingImpl extends FragmentRateUsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 10 come from view ids. Slot 0, the root, is not in this map and is read as
        // containerLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_text_view, 1);
        sViewsWithIds.put(R.id.rate_question_text_view, 2);
        sViewsWithIds.put(R.id.smile_rating, 3);
        sViewsWithIds.put(R.id.feedback_edit_text, 4);
        sViewsWithIds.put(R.id.cancel_button, 5);
        sViewsWithIds.put(R.id.barrier_action_button_top, 6);
        sViewsWithIds.put(R.id.barrier_action_button_start, 7);
        sViewsWithIds.put(R.id.barrier_action_button_bottom, 8);
        sViewsWithIds.put(R.id.submit_button, 9);
        sViewsWithIds.put(R.id.play_store_button, 10);
    }

    public FragmentRateUsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots, indices 0 through 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentRateUsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Barrier) bindings[8]
            , (Barrier) bindings[7]
            , (Barrier) bindings[6]
            , (MaterialButton) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (EditText) bindings[4]
            , (MaterialButton) bindings[10]
            , (TextView) bindings[2]
            , (SmileRating) bindings[3]
            , (MaterialButton) bindings[9]
            , (TextView) bindings[1]
            );
        // The root's tag is cleared, then setRootTag ties the root to this binding, and
        // invalidateAll schedules the first pass.
        this.containerLayout.setTag(null);
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so every id is reported as set and the value is ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never reports a change, because the superclass was given 0 observed fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag, since there are no view values to write.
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
