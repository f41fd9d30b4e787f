/*
 * Exposes the six views of the co-host video call notification layout as final fields. It also
 * holds a bindable StreamEventResponse that a subclass sets through the abstract setEventResponse
 * and that getEventResponse returns. The views reach the fields only through the protected
 * constructor. Every inflate overload goes to ViewDataBinding.inflateInternal with
 * R.layout.notification_co_host_video_call, and every bind overload goes to ViewDataBinding.bind
 * with that id. The overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.ellalia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;
import com.ellalia.android.model.StreamEventResponse;

public abstract class NotificationCoHostVideoCallBinding extends ViewDataBinding {
  @NonNull
  public final ImageView acceptCallButton;

  @NonNull
  public final Barrier actionButtonBarrier;

  @NonNull
  public final ImageView denyCallButton;

  @NonNull
  public final TextView descriptionLabel;

  @NonNull
  public final ImageView profileImageView;

  @NonNull
  public final TextView usernameTextView;

  /**
   * Holds the event that the notification shows. It is null until a subclass setter stores one.
   */
  @Bindable
  protected StreamEventResponse mEventResponse;

  /**
   * The six views must be passed in this order: accept button, barrier, deny button, description,
   * profile image, username. Each is assigned once to a final field.
   */
  protected NotificationCoHostVideoCallBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView acceptCallButton, Barrier actionButtonBarrier,
      ImageView denyCallButton, TextView descriptionLabel, ImageView profileImageView,
      TextView usernameTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptCallButton = acceptCallButton;
    this.actionButtonBarrier = actionButtonBarrier;
    this.denyCallButton = denyCallButton;
    this.descriptionLabel = descriptionLabel;
    this.profileImageView = profileImageView;
    this.usernameTextView = usernameTextView;
  }

  /**
   * Implementations store the value in mEventResponse and arrange for the views to be refreshed.
   * Null is accepted.
   */
  public abstract void setEventResponse(@Nullable StreamEventResponse eventResponse);

  @Nullable
  public StreamEventResponse getEventResponse() {
    // Returns the last stored event, or null if none has been set.
    return mEventResponse;
  }

  @NonNull
  public static NotificationCoHostVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null. attachToRoot decides whether the notification view is added to root right
    // away.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationCoHostVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NotificationCoHostVideoCallBinding>inflateInternal(inflater, R.layout.notification_co_host_video_call, root, attachToRoot, component);
  }

  @NonNull
  public static NotificationCoHostVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationCoHostVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This inflates with no parent and no attach, so the caller must place the returned root view
    // itself.
    return ViewDataBinding.<NotificationCoHostVideoCallBinding>inflateInternal(inflater, R.layout.notification_co_host_video_call, null, false, component);
  }

  public static NotificationCoHostVideoCallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotificationCoHostVideoCallBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an existing view of this layout instead of inflating a new one.
    return (NotificationCoHostVideoCallBinding)bind(component, view, R.layout.notification_co_host_video_call);
  }
}
