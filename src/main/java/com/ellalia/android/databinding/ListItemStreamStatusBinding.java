/*
 * Exposes the four views of the stream-status list row as final fields, which a subclass fills
 * through the protected constructor. Every inflate overload goes to
 * ViewDataBinding.inflateInternal with R.layout.list_item_stream_status, and every bind overload
 * goes to ViewDataBinding.bind with the same id. The overloads that take no component argument
 * pass DataBindingUtil.getDefaultComponent().
 */
package com.ellalia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;

public abstract class ListItemStreamStatusBinding extends ViewDataBinding {
  @NonNull
  public final TextView countImageView;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final TextView infoTextView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The views arrive in this fixed argument order and are stored once, since the fields are final.
   */
  protected ListItemStreamStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView countImageView, TextView headerTextView, TextView infoTextView,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countImageView = countImageView;
    this.headerTextView = headerTextView;
    this.infoTextView = infoTextView;
    this.progressBar = progressBar;
  }

  @NonNull
  public static ListItemStreamStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null. attachToRoot decides whether the new row is added to root right away.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemStreamStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemStreamStatusBinding>inflateInternal(inflater, R.layout.list_item_stream_status, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemStreamStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemStreamStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This passes no parent and no attach, so the caller places the returned root view itself.
    return ViewDataBinding.<ListItemStreamStatusBinding>inflateInternal(inflater, R.layout.list_item_stream_status, null, false, component);
  }

  public static ListItemStreamStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemStreamStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view of this layout rather than inflating one.
    return (ListItemStreamStatusBinding)bind(component, view, R.layout.list_item_stream_status);
  }
}
