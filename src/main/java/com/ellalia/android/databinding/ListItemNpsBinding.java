/*
 * Connects the list_item_nps layout, whose root is a CheckBox, to a String. Every inflate and bind
 * factory resolves through the data binding library with this layout's id. When no component is
 * supplied, the factory uses the default component. The subclass implements setItemText and the
 * update of the CheckBox text.
 */
package com.ellalia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;

public abstract class ListItemNpsBinding extends ViewDataBinding {
  /**
   * The CheckBox is the layout's root and is also where the bound text is shown.
   */
  @NonNull
  public final CheckBox checkBox;

  /**
   * Holds the text last passed to setItemText, and is null until then. getItemText and the binding
   * pass both read it.
   */
  @Bindable
  protected String mItemText;

  protected ListItemNpsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
  }

  /**
   * The implementation stores the text and schedules a rebind, so the label changes on the next
   * pass.
   */
  public abstract void setItemText(@Nullable String itemText);

  @Nullable
  public String getItemText() {
    return mItemText;
  }

  /**
   * When attachToRoot is true, the inflated CheckBox is also added to root. Otherwise root only
   * supplies layout parameters.
   */
  @NonNull
  public static ListItemNpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemNpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemNpsBinding>inflateInternal(inflater, R.layout.list_item_nps, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemNpsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemNpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemNpsBinding>inflateInternal(inflater, R.layout.list_item_nps, null, false, component);
  }

  /**
   * The view must be an inflated list_item_nps root, because the result is cast to this type.
   */
  public static ListItemNpsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemNpsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemNpsBinding)bind(component, view, R.layout.list_item_nps);
  }
}
