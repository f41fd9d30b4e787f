/*
 * Holds the call card's end button, profile picture and user name views from
 * layout_remote_video_call and inflates that layout detached from any parent. The concrete class
 * finds the three views and passes them to the protected constructor in its parameter order.
 */
package com.ellalia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;

/**
 * The card shown while an accepted co-host call connects. No variables.
 */
public abstract class LayoutRemoteVideoCallBinding extends ViewsOnlyBinding {
  @NonNull
  public final ImageView callEndButton;

  @NonNull
  public final ImageView profileImageView;

  @NonNull
  public final TextView userNameTextView;

  protected LayoutRemoteVideoCallBinding(
      Object _bindingComponent, View _root, ImageView callEndButton, ImageView profileImageView,
      TextView userNameTextView) {
    super(_bindingComponent, _root);
    this.callEndButton = callEndButton;
    this.profileImageView = profileImageView;
    this.userNameTextView = userNameTextView;
  }

  @NonNull
  public static LayoutRemoteVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null with attachToRoot false returns a root with no parent, so the caller decides
    // where the card is added and what LayoutParams it gets.
    return ViewDataBinding.<LayoutRemoteVideoCallBinding>inflateInternal(inflater, R.layout.layout_remote_video_call, null, false,
        DataBindingUtil.getDefaultComponent());
  }
}
