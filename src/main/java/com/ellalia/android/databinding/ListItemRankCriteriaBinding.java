/*
 * Exposes the five views of the rank-criteria list row as final fields and offers static ways to
 * create the binding. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.list_item_rank_criteria, and every bind overload ends in ViewDataBinding.bind with the
 * same layout id. The overloads that take no component pass DataBindingUtil.getDefaultComponent().
 * Subclasses supply the actual view objects through the protected constructor.
 */
package com.ellalia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;

public abstract class ListItemRankCriteriaBinding extends ViewDataBinding {
  @NonNull
  public final TextView achievementTypeTextView;

  @NonNull
  public final Barrier progressBarrier;

  @NonNull
  public final TextView progressTextView;

  @NonNull
  public final ProgressBar streakProgressBar;

  @NonNull
  public final TextView titleTextView;

  /**
   * The order of the view arguments is set by this signature, not by the views' order in the
   * layout. A subclass must pass each view in its matching position, because the fields are final
   * and assigned only here.
   */
  protected ListItemRankCriteriaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView achievementTypeTextView, Barrier progressBarrier, TextView progressTextView,
      ProgressBar streakProgressBar, TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.achievementTypeTextView = achievementTypeTextView;
    this.progressBarrier = progressBarrier;
    this.progressTextView = progressTextView;
    this.streakProgressBar = streakProgressBar;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static ListItemRankCriteriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated row is added to root at once. root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemRankCriteriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemRankCriteriaBinding>inflateInternal(inflater, R.layout.list_item_rank_criteria, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemRankCriteriaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemRankCriteriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This always inflates with no parent and without attaching, so the caller must add the
    // returned root view to a container itself.
    return ViewDataBinding.<ListItemRankCriteriaBinding>inflateInternal(inflater, R.layout.list_item_rank_criteria, null, false, component);
  }

  public static ListItemRankCriteriaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemRankCriteriaBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view of this layout that is already inflated instead of inflating a new one.
    return (ListItemRankCriteriaBinding)bind(component, view, R.layout.list_item_rank_criteria);
  }
}
