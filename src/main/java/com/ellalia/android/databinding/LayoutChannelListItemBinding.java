/*
 * Holds one channel row's radio button as a final field, filled by the Impl from slot 1, and
 * inflates layout_channel_list_item with the default binding component.
 */
package com.ellalia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;

/**
 * Holds the radio button of layout_channel_list_item, one YouTube channel row. No variables.
 */
public abstract class LayoutChannelListItemBinding extends ViewsOnlyBinding {
  @NonNull
  public final RadioButton radioBtn;

  protected LayoutChannelListItemBinding(Object _bindingComponent, View _root, RadioButton radioBtn) {
    super(_bindingComponent, _root);
    this.radioBtn = radioBtn;
  }

  /**
   * Pass the list as root with attachToRoot false to get layout params without adding the row to
   * the list.
   */
  @NonNull
  public static LayoutChannelListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LayoutChannelListItemBinding>inflateInternal(inflater, R.layout.layout_channel_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
