package com.ellalia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;

/**
 * The panel where the floating controller asks for an RTMP URL and key. Its views are looked up by
 * id. No variables.
 */
public abstract class DialogEnterRtmpDetailsLayoutBinding extends ViewsOnlyBinding {
  protected DialogEnterRtmpDetailsLayoutBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root);
  }

  @NonNull
  @Deprecated
  public static DialogEnterRtmpDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogEnterRtmpDetailsLayoutBinding>inflateInternal(inflater, R.layout.dialog_enter_rtmp_details_layout, null, false, component);
  }
}
