/*
 * Holds typed references to the ten views of the activity_rheo_stream_new layout, along with the
 * RheoStreamViewModel bound to it. The layout differs from the other one in the document: it has a
 * SwitchCompat, a LinearLayout primary layout, a ConstraintLayout thumbnail holder, and no
 * barriers or guidelines. The static factories work the same way: the shorter inflate and bind
 * overloads pass DataBindingUtil's default component to the deprecated ones, which use
 * R.layout.activity_rheo_stream_new.
 */
package com.ellalia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;
import com.ellalia.android.ui.SearchableSpinner;
import com.ellalia.android.viewModel.RheoStreamViewModel;

public abstract class ActivityRheoStreamNewBinding extends ViewDataBinding
{
  /**
   * Written only by a subclass's setViewModel and returned unchanged by getViewModel, so it is
   * null until one is set.
   */
  @Bindable
  protected RheoStreamViewModel mViewModel;
  public final EditText gameEditText;
  public final SearchableSpinner gameSpinner;
  public final ImageView gameThumbnailImageView;
  public final LinearLayout primaryLayout;
  public final Button submitButton;
  public final SwitchCompat takeRequestCheckBox;
  public final TextView termsCheckBox;
  public final TextView thumbnailTextView;
  public final Toolbar toolbar;
  public final ConstraintLayout uploadThumbnailHolder;
  /**
   * _localFieldCount is passed to the base class as the number of observable fields a subclass may
   * register listeners on.
   */
  protected ActivityRheoStreamNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText gameEditText, SearchableSpinner gameSpinner,
      ImageView gameThumbnailImageView, LinearLayout primaryLayout, Button submitButton,
      SwitchCompat takeRequestCheckBox, TextView termsCheckBox, TextView thumbnailTextView,
      Toolbar toolbar, ConstraintLayout uploadThumbnailHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gameEditText = gameEditText;
    this.gameSpinner = gameSpinner;
    this.gameThumbnailImageView = gameThumbnailImageView;
    this.primaryLayout = primaryLayout;
    this.submitButton = submitButton;
    this.takeRequestCheckBox = takeRequestCheckBox;
    this.termsCheckBox = termsCheckBox;
    this.thumbnailTextView = thumbnailTextView;
    this.toolbar = toolbar;
    this.uploadThumbnailHolder = uploadThumbnailHolder;
  }

  /**
   * An implementation must store the value in mViewModel for getViewModel to return it.
   */
  public abstract void setViewModel(@Nullable RheoStreamViewModel viewModel);

  @Nullable
  public RheoStreamViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the inflated view is added to root; a non-null root also supplies its
   * layout parameters.
   */
  @NonNull
  public static ActivityRheoStreamNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component as a plain Object.
   */
  @NonNull
  @Deprecated
  public static ActivityRheoStreamNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the binding registered for R.layout.activity_rheo_stream_new being a
    // subclass of this type.
    return ViewDataBinding.<ActivityRheoStreamNewBinding>inflateInternal(inflater, R.layout.activity_rheo_stream_new, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRheoStreamNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component as a plain Object.
   */
  @NonNull
  @Deprecated
  public static ActivityRheoStreamNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false return the view detached, without layout parameters from a parent.
    return ViewDataBinding.<ActivityRheoStreamNewBinding>inflateInternal(inflater, R.layout.activity_rheo_stream_new, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout rather than inflating a new one.
   */
  @NonNull
  public static ActivityRheoStreamNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component as a plain Object.
   */
  @Deprecated
  public static ActivityRheoStreamNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the inherited bind returns the base ViewDataBinding type.
    return (ActivityRheoStreamNewBinding)bind(component, view, R.layout.activity_rheo_stream_new);
  }
}
