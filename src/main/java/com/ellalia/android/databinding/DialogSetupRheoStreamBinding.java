/*
 * Declares the submit button and the bindable view model for dialog_setup_rheo_stream. The Impl
 * stores the model through setViewModel and watches the model's isLoading field. getViewModel
 * returns whatever was last set, or null.
 */
package com.ellalia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;
import com.ellalia.android.viewModel.RheoStreamViewModel;

/**
 * The panel where the floating controller asks for the live post's title. The submit button is
 * disabled while the view model creates the post.
 */
public abstract class DialogSetupRheoStreamBinding extends ViewDataBinding {
  @NonNull
  public final Button submitButton;

  @Bindable
  protected RheoStreamViewModel mViewModel;

  protected DialogSetupRheoStreamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
  }

  /**
   * Implemented by the subclass, which also moves the isLoading listener to the new model on the
   * next pass.
   */
  public abstract void setViewModel(@Nullable RheoStreamViewModel viewModel);

  @Nullable
  public RheoStreamViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add the returned root to a
   * window or container itself.
   */
  @NonNull
  @Deprecated
  public static DialogSetupRheoStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogSetupRheoStreamBinding>inflateInternal(inflater, R.layout.dialog_setup_rheo_stream, null, false, component);
  }
}
