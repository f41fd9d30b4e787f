/*
 * Maps the overlay's eight ids to slots 1 to 8, in the same order as the superclass parameters, so
 * the private constructor casts each slot straight into its field. Slot 0, the root, is not
 * stored.
 */
package com.ellalia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;

public class DrawingViewLayoutBindingImpl extends DrawingViewLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // These eight ids plus the root's slot 0 give the size 9 passed to mapBindings below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.color_btn_1, 1);
    sViewsWithIds.put(R.id.color_btn_2, 2);
    sViewsWithIds.put(R.id.color_btn_3, 3);
    sViewsWithIds.put(R.id.color_btn_4, 4);
    sViewsWithIds.put(R.id.color_btn_5, 5);
    sViewsWithIds.put(R.id.drawing_view, 6);
    sViewsWithIds.put(R.id.eraser_btn, 7);
    sViewsWithIds.put(R.id.pencil_btn, 8);
  }

  public DrawingViewLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  /**
   * Slot 6 must be a DrawingView. If the drawing_view id is on another view type, this cast throws
   * ClassCastException when the layout is inflated.
   */
  private DrawingViewLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (com.ellalia.android.ui.DrawingView) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[8]
        );
  }
}
