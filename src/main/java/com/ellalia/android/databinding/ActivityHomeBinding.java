/*
 * Declares the typed handle for the activity_home layout: one public final field per view that has
 * an id, plus the HomeViewModel the layout binds to. Callers get an instance through the static
 * inflate or bind factories, which pass R.layout.activity_home to ViewDataBinding and cast the
 * result to this type. The constructor only stores the view references a subclass supplies.
 * Setting the model goes through the abstract setViewModel, so the subclass can mark it dirty and
 * schedule a rebind, while getViewModel just returns the stored field.
 */
package com.ellalia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;
import com.ellalia.android.viewModel.HomeViewModel;

public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ConstraintLayout bottomInfoLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ConstraintLayout bottomSettingsLayout;

  @NonNull
  public final TextView configValue;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final FrameLayout fragmentContainerLayout;

  @NonNull
  public final RelativeLayout goingLiveTimerLayout;

  @NonNull
  public final ConstraintLayout mainContent;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View profileView;

  @NonNull
  public final ImageButton settingButton;

  @NonNull
  public final LinearLayout startStreaming;

  @NonNull
  public final TextView startStreamingText;

  @NonNull
  public final ConstraintLayout streamBtnLayout;

  @NonNull
  public final TextView timerInSec;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView userNameTextView;

  /**
   * Holds the bound model, written by the subclass's setViewModel; it is null until a model is
   * set.
   */
  @Bindable
  protected HomeViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will track. The
   * view arguments are stored exactly as given, so their order must match the subclass's call.
   */
  protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarImageView, ImageButton backButton, ConstraintLayout bottomInfoLayout,
      ConstraintLayout bottomLayout, ConstraintLayout bottomSettingsLayout,
      TextView configValue, ConstraintLayout containerLayout, FrameLayout fragmentContainerLayout,
      RelativeLayout goingLiveTimerLayout, ConstraintLayout mainContent, View profileView,
      ImageButton settingButton, LinearLayout startStreaming, TextView startStreamingText,
      ConstraintLayout streamBtnLayout, TextView timerInSec, TextView titleTextView,
      TextView userNameTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImageView = avatarImageView;
    this.backButton = backButton;
    this.bottomInfoLayout = bottomInfoLayout;
    this.bottomLayout = bottomLayout;
    this.bottomSettingsLayout = bottomSettingsLayout;
    this.configValue = configValue;
    this.containerLayout = containerLayout;
    this.fragmentContainerLayout = fragmentContainerLayout;
    this.goingLiveTimerLayout = goingLiveTimerLayout;
    this.mainContent = mainContent;
    this.profileView = profileView;
    this.settingButton = settingButton;
    this.startStreaming = startStreaming;
    this.startStreamingText = startStreamingText;
    this.streamBtnLayout = streamBtnLayout;
    this.timerInSec = timerInSec;
    this.titleTextView = titleTextView;
    this.userNameTextView = userNameTextView;
  }

  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with the default binding component. With attachToRoot true the new hierarchy is added
   * to root; otherwise root only supplies layout parameters.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes the component as an Object; the attachable inflate variants all
   * end here.
   */
  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so layout parameters declared on the layout's root are not resolved
   * against any parent at this point.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, null, false, component);
  }

  /**
   * Wraps an already inflated activity_home view instead of inflating a new one.
   */
  public static ActivityHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from R.layout.activity_home, since bind looks
    // up the binding by that layout id.
    return (ActivityHomeBinding)bind(component, view, R.layout.activity_home);
  }
}
