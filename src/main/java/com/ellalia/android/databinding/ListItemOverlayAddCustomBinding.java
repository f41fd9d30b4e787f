/*
 * Holds typed references to the views of list_item_overlay_add_custom. These are two TextViews, a
 * border view, a Group, an icon ImageView, and a view with id root_view. No bindable variable is
 * declared, so callers set text and visibility on these fields themselves. The inflate and bind
 * factories resolve through the data binding library with this layout's id. When no component is
 * given, they use the default component.
 */
package com.ellalia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;

public abstract class ListItemOverlayAddCustomBinding extends ViewDataBinding {
  @NonNull
  public final TextView addCustomSubtitle;

  @NonNull
  public final TextView addCustomTitle;

  /**
   * This is a child view with id root_view. It is not the binding's root, which getRoot returns.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final View selectedBorder;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references.
   */
  @NonNull
  public final Group selectedGroup;

  @NonNull
  public final ImageView selectedIcon;

  /**
   * Each view is assigned once here and stays the same for the life of the binding.
   */
  protected ListItemOverlayAddCustomBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addCustomSubtitle, TextView addCustomTitle, View rootView,
      View selectedBorder, Group selectedGroup, ImageView selectedIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addCustomSubtitle = addCustomSubtitle;
    this.addCustomTitle = addCustomTitle;
    this.rootView = rootView;
    this.selectedBorder = selectedBorder;
    this.selectedGroup = selectedGroup;
    this.selectedIcon = selectedIcon;
  }

  @NonNull
  public static ListItemOverlayAddCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemOverlayAddCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemOverlayAddCustomBinding>inflateInternal(inflater, R.layout.list_item_overlay_add_custom, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemOverlayAddCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemOverlayAddCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemOverlayAddCustomBinding>inflateInternal(inflater, R.layout.list_item_overlay_add_custom, null, false, component);
  }

  /**
   * The view must have been inflated from list_item_overlay_add_custom, because the result is cast
   * to this type.
   */
  public static ListItemOverlayAddCustomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemOverlayAddCustomBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ListItemOverlayAddCustomBinding)bind(component, view, R.layout.list_item_overlay_add_custom);
  }
}
