package com.ellalia.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.viewModel.ManualStreamViewModel;

/**
 * Holds the views of activity_manual_stream. The RTMP url and key fields are bound both ways to
 * the view model's rtmUrl and rtmKey.
 */
public abstract class ActivityManualStreamBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Button continueButton;

  @Bindable
  protected ManualStreamViewModel mViewModel;

  protected ActivityManualStreamBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backButton, Button continueButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.continueButton = continueButton;
  }

  public abstract void setViewModel(@Nullable ManualStreamViewModel viewModel);
}
