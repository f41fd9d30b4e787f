/*
 * Holds typed references to three views of the video tutorial layout (a language Spinner, a player
 * RecyclerView and a skip Button) and creates bindings for R.layout.fragment_video_tutorial. The
 * inflate overloads go through ViewDataBinding.inflateInternal, and the bind overloads attach to
 * an existing view. The forms without a component supply DataBindingUtil.getDefaultComponent() and
 * forward to the deprecated Object-taking ones.
 */
package com.ellalia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ellalia.android.R;

public abstract class FragmentVideoTutorialBinding extends ViewDataBinding {
  @NonNull
  public final Spinner languageSpinner;

  @NonNull
  public final RecyclerView playerRecyclerView;

  @NonNull
  public final Button skipButton;

  /**
   * Assigns the views passed by a subclass; _localFieldCount is forwarded to ViewDataBinding as
   * the number of observed fields.
   */
  protected FragmentVideoTutorialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Spinner languageSpinner, RecyclerView playerRecyclerView, Button skipButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.languageSpinner = languageSpinner;
    this.playerRecyclerView = playerRecyclerView;
    this.skipButton = skipButton;
  }

  @NonNull
  public static FragmentVideoTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated tree is added to root; with a null root nothing is
    // attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentVideoTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVideoTutorialBinding>inflateInternal(inflater, R.layout.fragment_video_tutorial, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVideoTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentVideoTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return a detached view tree.
    return ViewDataBinding.<FragmentVideoTutorialBinding>inflateInternal(inflater, R.layout.fragment_video_tutorial, null, false, component);
  }

  public static FragmentVideoTutorialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentVideoTutorialBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding, so this only works on a view inflated from
    // fragment_video_tutorial.
    return (FragmentVideoTutorialBinding)bind(component, view, R.layout.fragment_video_tutorial);
  }
}
