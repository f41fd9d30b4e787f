/*
 * Connects the list_item_language_selection layout to a LanguageObject. Every static inflate and
 * bind factory ends in the data binding library's inflateInternal or bind, using this layout's
 * resource id. When the caller passes no component, the factory uses the default component. The
 * concrete subclass that is returned implements setLanguage and the view updates. Callers keep the
 * binding to reach the root ConstraintLayout and to push a language in.
 */
package com.ellalia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;
import com.ellalia.android.model.nps.LanguageObject;

public abstract class ListItemLanguageSelectionBinding extends ViewDataBinding {
  /**
   * Root ConstraintLayout of the inflated layout. It is assigned once in the constructor and never
   * reassigned.
   */
  @NonNull
  public final ConstraintLayout parent;

  /**
   * Holds the last value passed to setLanguage, and is null until then. getLanguage returns it
   * unchanged, and the subclass reads it during a binding pass.
   */
  @Bindable
  protected LanguageObject mLanguage;

  protected ListItemLanguageSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout parent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.parent = parent;
  }

  /**
   * The subclass stores the value and schedules a rebind. The views change on a later binding
   * pass, not during this call.
   */
  public abstract void setLanguage(@Nullable LanguageObject language);

  @Nullable
  public LanguageObject getLanguage() {
    return mLanguage;
  }

  /**
   * root supplies the layout parameters. When attachToRoot is true, the inflated view is also
   * added to root.
   */
  @NonNull
  public static ListItemLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemLanguageSelectionBinding>inflateInternal(inflater, R.layout.list_item_language_selection, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemLanguageSelectionBinding>inflateInternal(inflater, R.layout.list_item_language_selection, null, false, component);
  }

  /**
   * The view must have been inflated from list_item_language_selection, because the overload casts
   * the library's result to this type.
   */
  public static ListItemLanguageSelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemLanguageSelectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ListItemLanguageSelectionBinding)bind(component, view, R.layout.list_item_language_selection);
  }
}
