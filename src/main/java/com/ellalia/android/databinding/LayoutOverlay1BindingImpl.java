/*
 * Finds overlay_image_view in an inflated layout_overlay_1 and passes it, as an ImageView, to
 * LayoutOverlay1Binding's constructor.
 */
package com.ellalia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;

public class LayoutOverlay1BindingImpl extends LayoutOverlay1Binding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The only mapped view; index 0 stays for the root.
    sViewsWithIds.put(R.id.overlay_image_view, 1);
  }

  public LayoutOverlay1BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 2 entries: the root at index 0 and the image at index 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private LayoutOverlay1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The cast throws ClassCastException if the view with that id is not an ImageView.
    super(bindingComponent, root
        , (ImageView) bindings[1]
        );
  }
}
