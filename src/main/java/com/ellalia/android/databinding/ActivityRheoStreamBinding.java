/*
 * Holds typed references to the views of the activity_rheo_stream layout, along with the
 * RheoStreamViewModel bound to it. Its static factories either inflate that layout or attach to a
 * view that is already inflated. The shorter inflate and bind overloads pass DataBindingUtil's
 * default component to the deprecated overloads, which do the work through inflateInternal or bind
 * with R.layout.activity_rheo_stream. A subclass must implement setViewModel, and getViewModel
 * only reads the protected field that the subclass writes.
 */
package com.ellalia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;
import com.ellalia.android.ui.SearchableSpinner;
import com.ellalia.android.viewModel.RheoStreamViewModel;

public abstract class ActivityRheoStreamBinding extends ViewDataBinding
{
  /**
   * Written by the subclass's setViewModel and returned unchanged by getViewModel, so it stays
   * null until a view model is set.
   */
  @Bindable
  protected RheoStreamViewModel mViewModel;
  /**
   * Each view field is final and is assigned exactly once, in the constructor, from the views the
   * subclass found in the inflated hierarchy.
   */
  public final Barrier barrierThumbnail;
  public final Barrier barrierThumbnailTop;
  public final EditText gameEditText;
  public final SearchableSpinner gameSpinner;
  public final ImageView gameThumbnailImageView;
  public final Guideline guidelineEnd;
  public final Guideline guidelineLeftContentStart;
  public final ConstraintLayout primaryLayout;
  public final Button submitButton;
  public final Switch takeRequestCheckBox;
  public final TextView termsCheckBox;
  public final ImageView thumbnailImageView;
  public final TextView thumbnailTextView;
  public final Toolbar toolbar;
  public final View uploadThumbnailHolder;
  /**
   * _localFieldCount tells the base class how many observable fields the subclass may register
   * listeners on; the Impl passes 4.
   */
  protected ActivityRheoStreamBinding(Object _bindingComponent, View _root, int _localFieldCount, Barrier barrierThumbnail,
      Barrier barrierThumbnailTop, EditText gameEditText, SearchableSpinner gameSpinner, ImageView gameThumbnailImageView,
      Guideline guidelineEnd, Guideline guidelineLeftContentStart, ConstraintLayout primaryLayout, Button submitButton,
      Switch takeRequestCheckBox, TextView termsCheckBox, ImageView thumbnailImageView, TextView thumbnailTextView,
      Toolbar toolbar, View uploadThumbnailHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierThumbnail = barrierThumbnail;
    this.barrierThumbnailTop = barrierThumbnailTop;
    this.gameEditText = gameEditText;
    this.gameSpinner = gameSpinner;
    this.gameThumbnailImageView = gameThumbnailImageView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineLeftContentStart = guidelineLeftContentStart;
    this.primaryLayout = primaryLayout;
    this.submitButton = submitButton;
    this.takeRequestCheckBox = takeRequestCheckBox;
    this.termsCheckBox = termsCheckBox;
    this.thumbnailImageView = thumbnailImageView;
    this.thumbnailTextView = thumbnailTextView;
    this.toolbar = toolbar;
    this.uploadThumbnailHolder = uploadThumbnailHolder;
  }

  /**
   * An implementation has to store the value in mViewModel, because getViewModel reads only that
   * field.
   */
  public abstract void setViewModel(@Nullable RheoStreamViewModel viewModel);

  @Nullable
  public RheoStreamViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Follows LayoutInflater rules: with attachToRoot true the inflated layout is added to root, and
   * a non-null root also supplies its layout parameters.
   */
  @NonNull
  public static ActivityRheoStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component as a plain Object.
   */
  @NonNull
  @Deprecated
  public static ActivityRheoStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast to this type relies on the binding registered for R.layout.activity_rheo_stream
    // being a subclass of it.
    return ViewDataBinding.<ActivityRheoStreamBinding>inflateInternal(inflater, R.layout.activity_rheo_stream, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRheoStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component as a plain Object.
   */
  @NonNull
  @Deprecated
  public static ActivityRheoStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the view is returned detached and without layout parameters
    // from a parent.
    return ViewDataBinding.<ActivityRheoStreamBinding>inflateInternal(inflater, R.layout.activity_rheo_stream, null, false, component);
  }

  /**
   * Wraps a view that is already inflated from this layout, instead of inflating a new one.
   */
  @NonNull
  public static ActivityRheoStreamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component as a plain Object.
   */
  @Deprecated
  public static ActivityRheoStreamBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the inherited bind returns the base ViewDataBinding type.
    return (ActivityRheoStreamBinding)bind(component, view, R.layout.activity_rheo_stream);
  }
}
