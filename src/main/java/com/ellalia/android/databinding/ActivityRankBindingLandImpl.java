package com.ellalia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The landscape activity_rank holds the same views under the same ids, only arranged side by side,
 * so it binds as the portrait one does.
 */
public class ActivityRankBindingLandImpl extends ActivityRankBindingImpl {

    public ActivityRankBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
