package com.ellalia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;

/**
 * Holds the views of layout_remote_video_call, the card shown while an accepted co-host call
 * connects.
 */
public abstract class LayoutRemoteVideoCallBinding extends ViewDataBinding {
  @NonNull
  public final ImageView callEndButton;

  @NonNull
  public final ImageView profileImageView;

  @NonNull
  public final TextView userNameTextView;

  protected LayoutRemoteVideoCallBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView callEndButton, ImageView profileImageView,
      TextView userNameTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callEndButton = callEndButton;
    this.profileImageView = profileImageView;
    this.userNameTextView = userNameTextView;
  }

  @NonNull
  public static LayoutRemoteVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutRemoteVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutRemoteVideoCallBinding>inflateInternal(inflater, R.layout.layout_remote_video_call, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutRemoteVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutRemoteVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutRemoteVideoCallBinding>inflateInternal(inflater, R.layout.layout_remote_video_call, null, false, component);
  }

  public static LayoutRemoteVideoCallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRemoteVideoCallBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutRemoteVideoCallBinding)bind(component, view, R.layout.layout_remote_video_call);
  }
}
