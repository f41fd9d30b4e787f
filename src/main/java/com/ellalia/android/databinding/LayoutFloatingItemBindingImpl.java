/*
 * Finds the floating controller's six views by id and passes them, cast to their widget types, to
 * LayoutFloatingItemBinding's constructor. The id table is built once when the class loads, and
 * mapBindings uses it to fill an array of seven entries.
 */
package com.ellalia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;

public class LayoutFloatingItemBindingImpl extends LayoutFloatingItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The layout includes no other layouts.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Indices follow the base constructor's parameter order, from 1 for endStreamButton to 6 for
    // streamTimeTextView, so the super call reads indices 1 through 6 in sequence.
    sViewsWithIds.put(R.id.end_stream_button, 1);
    sViewsWithIds.put(R.id.live_count_label, 2);
    sViewsWithIds.put(R.id.live_count_text_view, 3);
    sViewsWithIds.put(R.id.mic_toggle_button, 4);
    sViewsWithIds.put(R.id.record_toggle_button, 5);
    sViewsWithIds.put(R.id.stream_time_text_view, 6);
  }

  public LayoutFloatingItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 is the highest index, 6, plus index 0 for the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private LayoutFloatingItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (ImageView) bindings[4]
        , (ImageView) bindings[5]
        , (TextView) bindings[6]
        );
  }
}
