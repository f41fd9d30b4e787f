package com.ellalia.android.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.viewModel.LoginViewModel;

/**
 * Holds the two buttons of activity_login; the avatar, name, helper text and the username entry
 * are bound to the LoginViewModel.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button signInButton;

  @NonNull
  public final Button submitButton;

  @Bindable
  protected LoginViewModel mViewModel;

  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button signInButton, Button submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.signInButton = signInButton;
    this.submitButton = submitButton;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);
}
