/*
 * Connects the list_item_platform layout, an icon ImageView and a title TextView, to a Platform.
 * The subclass implements setPlatform and the mapping of platform data onto the two views. Every
 * static inflate and bind factory resolves through the data binding library with this layout's id.
 * When none is supplied, the factory uses the default component.
 */
package com.ellalia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;
import com.ellalia.android.model.nps.Platform;

public abstract class ListItemPlatformBinding extends ViewDataBinding {
  /**
   * The icon and title views are assigned once in the constructor and are never reassigned.
   */
  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView platformTitleTextView;

  /**
   * Holds the Platform last passed to setPlatform, and is null until then. getPlatform returns it
   * unchanged, and the subclass reads it when binding.
   */
  @Bindable
  protected Platform mPlatform;

  protected ListItemPlatformBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImageView, TextView platformTitleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImageView = iconImageView;
    this.platformTitleTextView = platformTitleTextView;
  }

  /**
   * The subclass stores the value and schedules a rebind, so the views update on a later pass
   * rather than during this call.
   */
  public abstract void setPlatform(@Nullable Platform platform);

  @Nullable
  public Platform getPlatform() {
    return mPlatform;
  }

  /**
   * When attachToRoot is true, the inflated view is also added to root. Otherwise root only
   * supplies layout parameters.
   */
  @NonNull
  public static ListItemPlatformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPlatformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemPlatformBinding>inflateInternal(inflater, R.layout.list_item_platform, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemPlatformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPlatformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemPlatformBinding>inflateInternal(inflater, R.layout.list_item_platform, null, false, component);
  }

  /**
   * The view must have been inflated from list_item_platform, because the library's result is cast
   * to this type.
   */
  public static ListItemPlatformBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemPlatformBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemPlatformBinding)bind(component, view, R.layout.list_item_platform);
  }
}
