/*
 * Looks up the title and the goals RecyclerView of level_target_item_layout and passes them to
 * LevelTargetItemLayoutBinding's constructor.
 */
package com.ellalia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.ellalia.android.R;

/**
 * Finds the views of level_target_item_layout by id; slot 0 is the root.
 */
public class LevelTargetItemLayoutBindingImpl extends LevelTargetItemLayoutBinding {

    /**
     * Filled once in the static block below, in layout order with the title first.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.targets_details_rv, 2);
    }

    public LevelTargetItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the highest index, 2, plus the root's index 0; the null argument means there are no
        // included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private LevelTargetItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 2 is read before index 1 because the base constructor takes targetsDetailsRv
        // before title.
        super(bindingComponent, root
            , (RecyclerView) bindings[2]
            , (TextView) bindings[1]
            );
    }
}
