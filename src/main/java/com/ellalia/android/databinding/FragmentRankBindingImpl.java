/*
 * Binds the rank screen's layout. It maps the layout's views into fields once, then keeps one
 * String variable, rewardDefinition, in step with one TextView. The setter, or setVariable, stores
 * the value and sets a dirty bit, and invalidateAll sets a second bit. Each then calls
 * requestRebind, which later runs executeBindings. That pass reads and clears the bits under the
 * object's lock and writes a "Note : " text and a non-null flag into the view. mDirtyFlags is the
 * only state that the setter, the pending check and the binding pass share.
 */
package com.ellalia.android.databinding;

import com.ellalia.android.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ellalia.android.R;

public class FragmentRankBindingImpl extends FragmentRankBinding {

    /**
     * The layout has no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slots 0 and 1 are not
        // in this map, and the constructor reads slot 0 as the root NestedScrollView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.current_level_info, 2);
        sViewsWithIds.put(R.id.level_requirement_layout, 3);
        sViewsWithIds.put(R.id.level_requirement_header, 4);
        sViewsWithIds.put(R.id.criteria_rv, 5);
        sViewsWithIds.put(R.id.targets_rv, 6);
        sViewsWithIds.put(R.id.level_accomplishment_layout, 7);
        sViewsWithIds.put(R.id.reward_layout, 8);
        sViewsWithIds.put(R.id.reward_layout_header, 9);
        sViewsWithIds.put(R.id.current_watch_hour, 10);
        sViewsWithIds.put(R.id.level_achievement_table, 11);
        sViewsWithIds.put(R.id.level_achievement_title, 12);
        sViewsWithIds.put(R.id.level_achievement_body, 13);
        sViewsWithIds.put(R.id.watch_hour_table, 14);
        sViewsWithIds.put(R.id.earn_as_you_grow_title, 15);
        sViewsWithIds.put(R.id.earn_as_you_grow_body, 16);
        sViewsWithIds.put(R.id.bonus_table, 17);
        sViewsWithIds.put(R.id.bonus_plan_title, 18);
        sViewsWithIds.put(R.id.column_watch_hour, 19);
        sViewsWithIds.put(R.id.column_bonus, 20);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentRankBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the slot count, one past the highest index (20) used in the map and in the casts
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentRankBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are passed in the superclass's parameter order, which is not slot order. The 0
        // is the count of observed local fields, which agrees with onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[18]
            , (android.widget.TableLayout) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TableLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TableLayout) bindings[14]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // After the views are handed over, the tags on the root and on rewardDefinition are
        // cleared and the root is tagged with this binding. invalidateAll then schedules a first
        // pass, so the note is written even if no value is ever supplied.
        this.mboundView0.setTag(null);
        this.rewardDefinition.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns flag 1 rather than OR-ing it in. executeBindings tests the mask
                // 0x3, which covers both flags, so the pass rewrites text and visibility either
                // way.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no child bindings and no observed fields, so a set dirty bit is the whole
            // answer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id is reported as not set.
        if (BR.rewardDefinition == variableId) {
            // The cast throws ClassCastException for a non-String value; null passes and is
            // stored.
            setRewardDefinition((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRewardDefinition(@Nullable java.lang.String RewardDefinition) {
        this.mRewardDefinition = RewardDefinition;
        synchronized(this) {
            // Flag 0 is set under the lock because executeBindings reads and clears the flags
            // under the same lock.
            mDirtyFlags |= 0x1L;
        }
        // Property listeners are notified at once; the view itself changes only in the later
        // binding pass.
        notifyPropertyChanged(BR.rewardDefinition);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step matters. A setter called during the
        // pass then sets a fresh bit and triggers another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringNoteRewardDefinition = null;
        boolean rewardDefinitionJavaLangObjectNull = false;
        java.lang.String rewardDefinition = mRewardDefinition;

        // Runs when either flag is set. For example, "Gold" gives the text "Note : Gold" and the
        // flag true. A null value gives "Note : null", since string concatenation writes null as
        // that word, and the flag false.
        if ((dirtyFlags & 0x3L) != 0) {

                    // read rewardDefinition != null
                    rewardDefinitionJavaLangObjectNull = (rewardDefinition) != (null);

                    javaLangStringNoteRewardDefinition = ("Note : "+ rewardDefinition);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rewardDefinition, javaLangStringNoteRewardDefinition);
            // The boolean passed is whether the value is non-null; BindingUtils decides what the
            // view does with it.
            com.ellalia.android.utils.BindingUtils.setViewVisibility(this.rewardDefinition, rewardDefinitionJavaLangObjectNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rewardDefinition
        flag 1 (0x2L): null
    flag mapping end*/
}
