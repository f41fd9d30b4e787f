/*
 * Concrete binding for the stream selection layout, which has no variables or expressions. The
 * constructor maps fifteen views: slot 0 is the root ConstraintLayout, and slots 1 to 14 are found
 * by id through sViewsWithIds. Fourteen of them go to the superclass. With nothing to observe, the
 * dirty flag only records whether a pass is pending, and executeBindings just clears it.
 */
package com.ellalia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;

public class FragmentStreamSelectionBindingImpl extends FragmentStreamSelectionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must match the bindings indices cast in the constructor below.
        sViewsWithIds.put(R.id.stream_on_rheo_container, 1);
        sViewsWithIds.put(R.id.stream_on_rheo_title, 2);
        sViewsWithIds.put(R.id.stream_on_rheo_subtitle, 3);
        sViewsWithIds.put(R.id.get_highlights, 4);
        sViewsWithIds.put(R.id.earn_money, 5);
        sViewsWithIds.put(R.id.gain_followers, 6);
        sViewsWithIds.put(R.id.learn_more_text, 7);
        sViewsWithIds.put(R.id.stream_on_rheo_layout, 8);
        sViewsWithIds.put(R.id.highlights_layout, 9);
        sViewsWithIds.put(R.id.video_thumbnail, 10);
        sViewsWithIds.put(R.id.video_title, 11);
        sViewsWithIds.put(R.id.stream_on_other_container, 12);
        sViewsWithIds.put(R.id.other_platform_title, 13);
        sViewsWithIds.put(R.id.stream_on_other_layout, 14);
    }
    /**
     * Root view in slot 0, held here because the superclass has no field for it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentStreamSelectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is slot 0 for the root plus the fourteen ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentStreamSelectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields, so nothing is ever registered and onFieldChange has nothing to
        // dispatch.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root is the only view found by its binding tag; that tag is cleared once it has been
        // mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough, since nothing is refreshed selectively.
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
        // Accepts any id and returns true without storing the value.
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
            // Only resets the flag, so hasPendingBindings turns false after the first pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
