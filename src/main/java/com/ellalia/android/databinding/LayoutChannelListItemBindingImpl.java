/*
 * Finds the row's radio button: mapBindings fills a two-slot array (the root and radio_btn), and
 * the private constructor casts slot 1 into the superclass field.
 */
package com.ellalia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;

public class LayoutChannelListItemBindingImpl extends LayoutChannelListItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.radio_btn, 1);
  }
  public LayoutChannelListItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private LayoutChannelListItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // If the view with id radio_btn is not a RadioButton, this cast throws ClassCastException when
    // the row is inflated.
    super(bindingComponent, root
        , (android.widget.RadioButton) bindings[1]
        );
  }
}
