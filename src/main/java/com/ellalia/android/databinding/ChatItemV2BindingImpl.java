/*
 * Resolves the chat row's views: mapBindings fills a five-slot array (the root plus four ids), and
 * the private constructor casts slots 1 to 4 into the superclass fields.
 */
package com.ellalia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;

public class ChatItemV2BindingImpl extends ChatItemV2Binding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Here the slot numbers match the superclass parameter order, so bindings[1] to bindings[4]
    // are passed straight through.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.message_text_view, 1);
    sViewsWithIds.put(R.id.profile_image_view, 2);
    sViewsWithIds.put(R.id.sticker_image_view, 3);
    sViewsWithIds.put(R.id.user_name_text_view, 4);
  }

  public ChatItemV2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  /**
   * This constructor clears no tags, sets no root tag and does not invalidate, and it does not
   * keep slot 0.
   */
  private ChatItemV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (android.widget.TextView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
  }
}
