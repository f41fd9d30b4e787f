/*
 * Gives typed access to the views of list_item_overlay_selection and to a nested
 * LayoutOverlayBinding for the included layout_overlay. The views are delete and edit controls, a
 * selection border, a Group, an icon, and a view with id root_view. No variable is declared here,
 * so callers fill the nested overlay binding and set the selection views themselves. The factories
 * resolve through the data binding library with this layout's id. When none is passed, they use
 * the default component.
 */
package com.ellalia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;

public abstract class ListItemOverlaySelectionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView deleteLayoutButton;

  @NonNull
  public final ImageButton editOverlayButton;

  /**
   * The binding of the included layout, owned by this one. The subclass forwards invalidation,
   * pending checks, the lifecycle owner and binding passes to it.
   */
  @NonNull
  public final LayoutOverlayBinding overlay;

  /**
   * This is a child view with id root_view, not the view returned by getRoot.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final View selectedBorder;

  @NonNull
  public final Group selectedGroup;

  @NonNull
  public final ImageView selectedIcon;

  /**
   * Each reference is assigned once here and never changes afterwards.
   */
  protected ListItemOverlaySelectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView deleteLayoutButton, ImageButton editOverlayButton,
      LayoutOverlayBinding overlay, View rootView, View selectedBorder, Group selectedGroup,
      ImageView selectedIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteLayoutButton = deleteLayoutButton;
    this.editOverlayButton = editOverlayButton;
    this.overlay = overlay;
    this.rootView = rootView;
    this.selectedBorder = selectedBorder;
    this.selectedGroup = selectedGroup;
    this.selectedIcon = selectedIcon;
  }

  @NonNull
  public static ListItemOverlaySelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemOverlaySelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemOverlaySelectionBinding>inflateInternal(inflater, R.layout.list_item_overlay_selection, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemOverlaySelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemOverlaySelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemOverlaySelectionBinding>inflateInternal(inflater, R.layout.list_item_overlay_selection, null, false, component);
  }

  /**
   * The view must be a list_item_overlay_selection root, because the result is cast to this type.
   */
  public static ListItemOverlaySelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemOverlaySelectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ListItemOverlaySelectionBinding)bind(component, view, R.layout.list_item_overlay_selection);
  }
}
