/*
 * Wires the end-of-stream screen's views to a binding that has no variables and no expressions.
 * The public constructor asks mapBindings to walk the inflated tree and fill a fourteen-slot array
 * from the id table below. The private constructor then casts each slot and hands it to the
 * superclass, clears the root's tag, records this binding on the root and invalidates. Every later
 * pass through executeBindings only clears the dirty flags, because nothing is bound.
 */
package com.ellalia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;

public class ActivityStreamEndedBindingImpl extends ActivityStreamEndedBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the bindings array. Slot 0 is the root, so these 13 ids plus
        // the root give the size 14 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_centre_v, 1);
        sViewsWithIds.put(R.id.loading_title, 2);
        sViewsWithIds.put(R.id.loader, 3);
        sViewsWithIds.put(R.id.streaming_hours_value_text_view, 4);
        sViewsWithIds.put(R.id.watch_time_value_text_view, 5);
        sViewsWithIds.put(R.id.followers_value_text_view, 6);
        sViewsWithIds.put(R.id.stream_status_group, 7);
        sViewsWithIds.put(R.id.stream_length, 8);
        sViewsWithIds.put(R.id.description_text_view, 9);
        sViewsWithIds.put(R.id.set_time_button, 10);
        sViewsWithIds.put(R.id.connect_youtube_title, 11);
        sViewsWithIds.put(R.id.connect_youtube, 12);
        sViewsWithIds.put(R.id.stream_again_button, 13);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityStreamEndedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityStreamEndedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass constructor's parameter order, not slot order: slot
        // 12 (connect_youtube) goes first and slot 1 (the guideline) goes fifth. The 0 means no
        // observable fields are watched, so onFieldChange has nothing to react to.
        super(bindingComponent, root, 0
            , (Button) bindings[12]
            , (TextView) bindings[11]
            , (TextView) bindings[9]
            , (TextView) bindings[6]
            , (Guideline) bindings[1]
            , (ProgressBar) bindings[3]
            , (TextView) bindings[2]
            , (Button) bindings[10]
            , (Button) bindings[13]
            , (TextView) bindings[8]
            , (Group) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding as a tag on the root view, so the binding can be looked up from the
        // view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with the single invalidate-all bit.
                // requestRebind then schedules a pass that clears it.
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

    /**
     * No variables are declared for this layout, so nothing is stored whatever the id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so the pass only clears the flags. hasPendingBindings then
            // returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
