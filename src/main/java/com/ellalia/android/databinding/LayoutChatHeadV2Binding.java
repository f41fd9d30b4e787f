/*
 * Declares the floating widget's fifteen views as final fields, set once in the constructor, plus
 * a factory that inflates layout_chat_head_v2 with no parent. The panels are reached through four
 * FrameLayout containers, four RecyclerViews for the lists, four TextViews for status and counts,
 * a ProgressBar, a LinearLayout group and an ImageView button. This binding sets no values and
 * attaches no listeners, so every change to these views comes from the code that holds the
 * binding.
 */
package com.ellalia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ellalia.android.R;

/**
 * The floating widget (layout_chat_head_v2; portrait and landscape have the same views): its
 * button and the menu with the tools, the stream controller and the chat, call and sound panels.
 * No variables.
 */
public abstract class LayoutChatHeadV2Binding extends ViewsOnlyBinding {
  @NonNull
  public final ImageView appUtilityButton;

  @NonNull
  public final RecyclerView callRecyclerView;

  @NonNull
  public final FrameLayout chatContainer;

  @NonNull
  public final RecyclerView chatRecyclerView;

  @NonNull
  public final FrameLayout controllerContainer;

  @NonNull
  public final TextView emptyCallListTextView;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final FrameLayout soundControlGroup;

  @NonNull
  public final RecyclerView soundRecyclerView;

  @NonNull
  public final TextView streamStatusTextView;

  @NonNull
  public final TextView unreadCommentCountClosedChatHead;

  @NonNull
  public final TextView unreadCommentCountTextView;

  @NonNull
  public final LinearLayout unreadCommentGroup;

  @NonNull
  public final RecyclerView utilityIconRecyclerview;

  @NonNull
  public final FrameLayout videoCallGroup;

  /**
   * The parameters are in alphabetical field-name order and must match the order in which the
   * subclass passes its cast slots. Swapping two views of the same type would still compile but
   * would bind the wrong views, for example the four RecyclerViews or the four FrameLayouts.
   */
  protected LayoutChatHeadV2Binding(
      Object _bindingComponent, View _root, ImageView appUtilityButton,
      RecyclerView callRecyclerView, FrameLayout chatContainer, RecyclerView chatRecyclerView,
      FrameLayout controllerContainer, TextView emptyCallListTextView, ProgressBar loader,
      FrameLayout soundControlGroup, RecyclerView soundRecyclerView,
      TextView streamStatusTextView, TextView unreadCommentCountClosedChatHead,
      TextView unreadCommentCountTextView, LinearLayout unreadCommentGroup,
      RecyclerView utilityIconRecyclerview, FrameLayout videoCallGroup) {
    super(_bindingComponent, _root);
    this.appUtilityButton = appUtilityButton;
    this.callRecyclerView = callRecyclerView;
    this.chatContainer = chatContainer;
    this.chatRecyclerView = chatRecyclerView;
    this.controllerContainer = controllerContainer;
    this.emptyCallListTextView = emptyCallListTextView;
    this.loader = loader;
    this.soundControlGroup = soundControlGroup;
    this.soundRecyclerView = soundRecyclerView;
    this.streamStatusTextView = streamStatusTextView;
    this.unreadCommentCountClosedChatHead = unreadCommentCountClosedChatHead;
    this.unreadCommentCountTextView = unreadCommentCountTextView;
    this.unreadCommentGroup = unreadCommentGroup;
    this.utilityIconRecyclerview = utilityIconRecyclerview;
    this.videoCallGroup = videoCallGroup;
  }

  /**
   * With no parent and attachToRoot false, the root comes back unattached and without layout
   * params, so the caller adds it to a window or container with its own params. The resource
   * system picks the portrait or landscape file from the current configuration.
   */
  @NonNull
  public static LayoutChatHeadV2Binding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LayoutChatHeadV2Binding>inflateInternal(inflater, R.layout.layout_chat_head_v2, null, false,
        DataBindingUtil.getDefaultComponent());
  }
}
