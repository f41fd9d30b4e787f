package com.ellalia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ellalia.android.R;

/**
 * Holds the views of layout_chat_head_v2 (portrait and landscape have the same views): the floating
 * button, its menu and the panels it opens.
 */
public abstract class LayoutChatHeadV2Binding extends ViewDataBinding {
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

  protected LayoutChatHeadV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView appUtilityButton, RecyclerView callRecyclerView,
      FrameLayout chatContainer, RecyclerView chatRecyclerView, FrameLayout controllerContainer,
      TextView emptyCallListTextView, ProgressBar loader, FrameLayout soundControlGroup,
      RecyclerView soundRecyclerView, TextView streamStatusTextView,
      TextView unreadCommentCountClosedChatHead, TextView unreadCommentCountTextView,
      LinearLayout unreadCommentGroup, RecyclerView utilityIconRecyclerview,
      FrameLayout videoCallGroup) {
    super(_bindingComponent, _root, _localFieldCount);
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

  @NonNull
  public static LayoutChatHeadV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutChatHeadV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutChatHeadV2Binding>inflateInternal(inflater, R.layout.layout_chat_head_v2, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutChatHeadV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutChatHeadV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutChatHeadV2Binding>inflateInternal(inflater, R.layout.layout_chat_head_v2, null, false, component);
  }

  public static LayoutChatHeadV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutChatHeadV2Binding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutChatHeadV2Binding)bind(component, view, R.layout.layout_chat_head_v2);
  }
}
