/*
 * Holds one game grid cell: its parent layout and a selection tick view, plus the bound
 * GameDetails. Both inflate overloads end in ViewDataBinding.inflateInternal, and the
 * three-argument form fills in the default component. The concrete class implements
 * setGameDetailObj and passes the found views to the protected constructor.
 */
package com.ellalia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;
import com.ellalia.android.model.stream.GameDetails;

/**
 * Holds the views of list_item_game, one game of the game selection grid. gameDetailObj is the
 * only variable: its name and its package's app icon are bound.
 */
public abstract class ListItemGameBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout itemParent;

  @NonNull
  public final ImageView selectedTick;

  /**
   * Null until setGameDetailObj stores a value.
   */
  @Bindable
  protected GameDetails mGameDetailObj;

  /**
   * _localFieldCount is handed to ViewDataBinding unchanged.
   */
  protected ListItemGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout itemParent, ImageView selectedTick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemParent = itemParent;
    this.selectedTick = selectedTick;
  }

  public abstract void setGameDetailObj(@Nullable GameDetails gameDetailObj);

  @NonNull
  public static ListItemGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, so both forms inflate
    // the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is typed as Object and may be null by its annotation. When attachToRoot is
    // false, root only supplies LayoutParams.
    return ViewDataBinding.<ListItemGameBinding>inflateInternal(inflater, R.layout.list_item_game, root, attachToRoot, component);
  }
}
