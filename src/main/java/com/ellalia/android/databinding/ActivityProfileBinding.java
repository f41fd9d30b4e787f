/*
 * Base type for the profile screen binding. It keeps the four id-bearing views passed in by the
 * generated subclass and the ProfileViewModel variable. The subclass implements the setter for
 * that variable so that it marks the model dirty and requests a rebind.
 */
package com.ellalia.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.viewModel.ProfileViewModel;

/**
 * Holds the views of activity_profile that the screen wires itself; the cover, avatar and name are
 * bound to the ProfileViewModel.
 */
public abstract class ActivityProfileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView googleSecuritySettingsBtn;

  @NonNull
  public final Button logoutButton;

  @NonNull
  public final TextView termsText;

  /**
   * Null until setViewModel is called; until then the subclass passes null for the cover, the
   * avatar and the name.
   */
  @Bindable
  protected ProfileViewModel mViewModel;

  protected ActivityProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, TextView googleSecuritySettingsBtn, Button logoutButton,
      TextView termsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.googleSecuritySettingsBtn = googleSecuritySettingsBtn;
    this.logoutButton = logoutButton;
    this.termsText = termsText;
  }

  public abstract void setViewModel(@Nullable ProfileViewModel viewModel);
}
