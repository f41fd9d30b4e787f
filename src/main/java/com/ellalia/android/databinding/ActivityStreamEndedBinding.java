/*
 * Base type of the stream-ended screen binding: it stores thirteen view handles passed by a
 * generated subclass and offers static inflate and bind entry points. The three-argument and
 * one-argument inflate methods each pick up DataBindingUtil's default component and forward to an
 * overload that calls ViewDataBinding.inflateInternal with R.layout.activity_stream_ended. The
 * one-argument bind does the same for an existing view through ViewDataBinding's bind.
 */
package com.ellalia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;

/**
 * Holds the views of activity_stream_ended. The layout declares no binding variables, so the
 * activity sets the view contents directly.
 */
public abstract class ActivityStreamEndedBinding extends ViewDataBinding {
  @NonNull
  public final Button connectYoutube;

  @NonNull
  public final TextView connectYoutubeTitle;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView followersValueTextView;

  /**
   * A Guideline only positions other views and draws nothing, yet it is held here like any other
   * view.
   */
  @NonNull
  public final Guideline guidelineCentreV;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView loadingTitle;

  @NonNull
  public final Button setTimeButton;

  @NonNull
  public final Button streamAgainButton;

  @NonNull
  public final TextView streamLength;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so changing it
   * shows or hides them together.
   */
  @NonNull
  public final Group streamStatusGroup;

  @NonNull
  public final TextView streamingHoursValueTextView;

  @NonNull
  public final TextView watchTimeValueTextView;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots to allocate; the subclass
   * decides the number.
   */
  protected ActivityStreamEndedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button connectYoutube, TextView connectYoutubeTitle, TextView descriptionTextView,
      TextView followersValueTextView, Guideline guidelineCentreV, ProgressBar loader,
      TextView loadingTitle, Button setTimeButton, Button streamAgainButton, TextView streamLength,
      Group streamStatusGroup, TextView streamingHoursValueTextView,
      TextView watchTimeValueTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectYoutube = connectYoutube;
    this.connectYoutubeTitle = connectYoutubeTitle;
    this.descriptionTextView = descriptionTextView;
    this.followersValueTextView = followersValueTextView;
    this.guidelineCentreV = guidelineCentreV;
    this.loader = loader;
    this.loadingTitle = loadingTitle;
    this.setTimeButton = setTimeButton;
    this.streamAgainButton = streamAgainButton;
    this.streamLength = streamLength;
    this.streamStatusGroup = streamStatusGroup;
    this.streamingHoursValueTextView = streamingHoursValueTextView;
    this.watchTimeValueTextView = watchTimeValueTextView;
  }

  @NonNull
  public static ActivityStreamEndedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // the layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStreamEndedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityStreamEndedBinding>inflateInternal(inflater, R.layout.activity_stream_ended, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStreamEndedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStreamEndedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root gets no parent layout parameters and stays detached.
    return ViewDataBinding.<ActivityStreamEndedBinding>inflateInternal(inflater, R.layout.activity_stream_ended, null, false, component);
  }

  /**
   * The view should be the root of a view tree inflated from activity_stream_ended.
   */
  public static ActivityStreamEndedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStreamEndedBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the library can pick the matching binding class for the view.
    return (ActivityStreamEndedBinding)bind(component, view, R.layout.activity_stream_ended);
  }
}
