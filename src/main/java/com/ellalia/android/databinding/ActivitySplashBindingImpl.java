/*
 * Creates the splash binding from a root view. mapBindings fills a three-slot array, the logo and
 * tip views from slots 1 and 2 go to the base constructor, and no data binding or rebind logic
 * follows.
 */
package com.ellalia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ellalia.android.R;

/**
 * Finds the views of activity_splash by id; slot 0 is the root.
 */
public class ActivitySplashBindingImpl extends ActivitySplashBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.gif_image_view, 1);
        sViewsWithIds.put(R.id.tips_text_view, 2);
    }

    public ActivitySplashBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No includes are passed; the two ids land in slots 1 and 2 as set in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ActivitySplashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
    }
}
