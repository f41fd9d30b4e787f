/*
 * Exposes the start-stream overlay's seven views as public fields, for the screen code to show,
 * hide and animate. Nothing is bound, so the constructor only stores the views after
 * ViewsOnlyBinding has tagged the root and queued its empty pass. The deprecated inflate builds
 * the layout without a parent through ViewDataBinding.inflateInternal.
 */
package com.ellalia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ellalia.android.R;

/**
 * The full-screen overlay shown while a stream starts: the countdown, the surround-sound step and
 * "live now". No variables.
 */
public abstract class TimerAnimationLayoutBinding extends ViewsOnlyBinding {
  /**
   * A ConstraintLayout Group: changing its visibility changes the visibility of every view it
   * references, so those views are shown or hidden as one.
   */
  @NonNull
  public final Group actionGroup;

  @NonNull
  public final TextView liveNowText;

  @NonNull
  public final TextView noiseFilterTextView;

  @NonNull
  public final TextView noiseFilterTitleTextView;

  @NonNull
  public final LottieAnimationView speakerAnimationView;

  @NonNull
  public final TextView startStreamButton;

  @NonNull
  public final TextView startWithoutNoiseButton;

  protected TimerAnimationLayoutBinding(Object _bindingComponent, View _root, Group actionGroup, TextView liveNowText, TextView noiseFilterTextView, TextView noiseFilterTitleTextView,
      LottieAnimationView speakerAnimationView, TextView startStreamButton, TextView startWithoutNoiseButton) {
    super(_bindingComponent, _root);
    this.actionGroup = actionGroup;
    this.liveNowText = liveNowText;
    this.noiseFilterTextView = noiseFilterTextView;
    this.noiseFilterTitleTextView = noiseFilterTitleTextView;
    this.speakerAnimationView = speakerAnimationView;
    this.startStreamButton = startStreamButton;
    this.startWithoutNoiseButton = startWithoutNoiseButton;
  }

  @NonNull
  @Deprecated
  public static TimerAnimationLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The null parent and false mean the root is not attached and gets no parent layout params;
    // the component is passed on untyped.
    return ViewDataBinding.<TimerAnimationLayoutBinding>inflateInternal(inflater, R.layout.timer_animation_layout, null, false, component);
  }
}
