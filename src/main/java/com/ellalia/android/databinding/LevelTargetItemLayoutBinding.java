/*
 * Holds a level target row's title and its RecyclerView of goal details, and inflates
 * level_target_item_layout. The static inflate builds the concrete binding with the default
 * component, whose constructor passes the two found views up here.
 */
package com.ellalia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ellalia.android.R;

/**
 * Holds the views of level_target_item_layout: a target's title and the list of its measured
 * goals.
 */
public abstract class LevelTargetItemLayoutBinding extends ViewsOnlyBinding {
  @NonNull
  public final RecyclerView targetsDetailsRv;

  @NonNull
  public final TextView title;

  /**
   * targetsDetailsRv comes before title, so the concrete class passes index 2 before index 1.
   */
  protected LevelTargetItemLayoutBinding(Object _bindingComponent, View _root,
      RecyclerView targetsDetailsRv, TextView title) {
    super(_bindingComponent, _root);
    this.targetsDetailsRv = targetsDetailsRv;
    this.title = title;
  }

  @NonNull
  public static LevelTargetItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a parent and attachToRoot false, the row gets LayoutParams from that parent without
    // being added to it.
    return ViewDataBinding.<LevelTargetItemLayoutBinding>inflateInternal(inflater,
        R.layout.level_target_item_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
