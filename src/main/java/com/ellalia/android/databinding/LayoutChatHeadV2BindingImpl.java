/*
 * Resolves the chat-head layout's fifteen named views and hands them to LayoutChatHeadV2Binding's
 * constructor. The static table maps each view id to a binding index. The public constructor has
 * mapBindings walk the root's view tree and fill an array using that table. The private
 * constructor then casts each index to its widget type. No variables, setters or binding methods
 * are declared, so construction is the whole job.
 */
package com.ellalia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ellalia.android.R;

public class LayoutChatHeadV2BindingImpl extends LayoutChatHeadV2Binding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The layout includes no other layouts, so mapBindings gets null for includes.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Indices start at 1 because index 0 is left for the root. To add a view, give it a new index
    // here, raise the count in the public constructor and add a cast argument to the super call.
    sViewsWithIds.put(R.id.app_utility_button, 1);
    sViewsWithIds.put(R.id.call_recycler_view, 2);
    sViewsWithIds.put(R.id.chat_container, 3);
    sViewsWithIds.put(R.id.chat_recycler_view, 4);
    sViewsWithIds.put(R.id.controller_container, 5);
    sViewsWithIds.put(R.id.empty_call_list_text_view, 6);
    sViewsWithIds.put(R.id.loader, 7);
    sViewsWithIds.put(R.id.sound_control_group, 8);
    sViewsWithIds.put(R.id.sound_recycler_view, 9);
    sViewsWithIds.put(R.id.stream_status_text_view, 10);
    sViewsWithIds.put(R.id.unread_comment_count_closed_chat_head, 11);
    sViewsWithIds.put(R.id.unread_comment_count_text_view, 12);
    sViewsWithIds.put(R.id.unread_comment_group, 13);
    sViewsWithIds.put(R.id.utility_icon_recyclerview, 14);
    sViewsWithIds.put(R.id.video_call_group, 15);
  }

  public LayoutChatHeadV2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 16 is one past the highest index, 15, so every index in the table fits in the array
    // mapBindings returns.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private LayoutChatHeadV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parameter order of LayoutChatHeadV2Binding's constructor. Each cast
    // throws ClassCastException if the layout puts a different widget type under that id.
    super(bindingComponent, root
        , (ImageView) bindings[1]
        , (RecyclerView) bindings[2]
        , (FrameLayout) bindings[3]
        , (RecyclerView) bindings[4]
        , (FrameLayout) bindings[5]
        , (TextView) bindings[6]
        , (ProgressBar) bindings[7]
        , (FrameLayout) bindings[8]
        , (RecyclerView) bindings[9]
        , (TextView) bindings[10]
        , (TextView) bindings[11]
        , (TextView) bindings[12]
        , (LinearLayout) bindings[13]
        , (RecyclerView) bindings[14]
        , (FrameLayout) bindings[15]
        );
  }
}
