/*
 * Finds the thirteen named views of layout_overlay and passes them to LayoutOverlayBinding's
 * constructor in that constructor's parameter order. The id table numbers views in layout order,
 * slot by slot. The super call instead takes images, the background, values and then view groups,
 * so it reads indices out of sequence.
 */
package com.ellalia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;

public class LayoutOverlayBindingImpl extends LayoutOverlayBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // No included layouts, so null is passed to mapBindings.
    sIncludes = null;
    // Slot 0 is the root FrameLayout; each slot N takes view groups 3N-1, images 3N, values 3N+1.
    sViewsWithIds = new SparseIntArray();
    // The background precedes the four slots, which is why the slot numbering starts at index 2.
    sViewsWithIds.put(R.id.overlay_background_image_view, 1);
    sViewsWithIds.put(R.id.view_group1, 2);
    sViewsWithIds.put(R.id.image1, 3);
    sViewsWithIds.put(R.id.value1, 4);
    sViewsWithIds.put(R.id.view_group2, 5);
    sViewsWithIds.put(R.id.image2, 6);
    sViewsWithIds.put(R.id.value2, 7);
    sViewsWithIds.put(R.id.view_group3, 8);
    sViewsWithIds.put(R.id.image3, 9);
    sViewsWithIds.put(R.id.value3, 10);
    sViewsWithIds.put(R.id.view_group4, 11);
    sViewsWithIds.put(R.id.image4, 12);
    sViewsWithIds.put(R.id.value4, 13);
  }

  public LayoutOverlayBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 14 is the highest index, 13, plus index 0 for the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private LayoutOverlayBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Example: image2 is argument 2 and reads index 6, value2 is argument 7 and reads index 7, and
    // viewGroup2 is argument 11 and reads index 5. A wrong index would hand, say, a TextView to an
    // ImageView parameter, and the cast would throw ClassCastException.
    super(bindingComponent, root
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[13]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[11]
        );
  }
}
