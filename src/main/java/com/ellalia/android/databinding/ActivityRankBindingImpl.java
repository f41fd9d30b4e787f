/*
 * Builds the rank screen binding. mapBindings places the three id-bearing views in slots 1 to 3 of
 * a four-slot array, and they are handed to the base constructor in that order. The class defines
 * no variables, no dirty flags and no executeBindings of its own.
 */
package com.ellalia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ellalia.android.R;

/**
 * Finds the views of activity_rank by id; slot 0 is the root.
 */
public class ActivityRankBindingImpl extends ActivityRankBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.loader, 2);
        sViewsWithIds.put(R.id.rank_container, 3);
    }

    public ActivityRankBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Null includes: no included layouts are mapped, and the four slots cover the root plus
        // three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ActivityRankBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[1]
            , (ProgressBar) bindings[2]
            , (FrameLayout) bindings[3]
            );
    }
}
