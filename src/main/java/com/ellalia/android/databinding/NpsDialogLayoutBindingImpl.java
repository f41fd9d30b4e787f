/*
 * Resolves the two face images by id through mapBindings and hands them to NpsDialogLayoutBinding.
 * There are no variables or expressions, so dirty tracking is left to ViewsOnlyBinding.
 */
package com.ellalia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ellalia.android.R;

/**
 * Finds the views of nps_dialog_layout by id; slot 0 is the root.
 */
public class NpsDialogLayoutBindingImpl extends NpsDialogLayoutBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.happy_image_view, 1);
        sViewsWithIds.put(R.id.sad_image_view, 2);
    }

    public NpsDialogLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots cover the root and the two mapped ids; null means the layout includes no
        // other layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private NpsDialogLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            );
    }
}
