/*
 * Finds the video window's three views by id and hands them, cast to their widget types, to
 * LayoutVideoSurfaceViewBinding's constructor.
 */
package com.ellalia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;

public class LayoutVideoSurfaceViewBindingImpl extends LayoutVideoSurfaceViewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Indices 1 to 3 match the base constructor's parameter order. This table is separate from the
    // call card's, and lookups stay within this root, so the shared call_end_button id resolves to
    // this layout's button.
    sViewsWithIds.put(R.id.call_end_button, 1);
    sViewsWithIds.put(R.id.resize_button, 2);
    sViewsWithIds.put(R.id.video_container, 3);
  }

  public LayoutVideoSurfaceViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is the highest index, 3, plus index 0 for the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private LayoutVideoSurfaceViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // If video_container is not a FrameLayout in the layout, this cast throws ClassCastException
    // during construction.
    super(bindingComponent, root
        , (ImageView) bindings[1]
        , (ImageView) bindings[2]
        , (FrameLayout) bindings[3]
        );
  }
}
