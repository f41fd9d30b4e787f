/*
 * Gives typed access to the views of the fragment_rank layout and to one bindable String,
 * rewardDefinition. It holds twenty views: twelve TextViews, three TableLayouts, two
 * RecyclerViews, two ConstraintLayouts and one FrameLayout. The static inflate and bind methods
 * hand R.layout.fragment_rank to ViewDataBinding, whose concrete subclass passes those views to
 * the protected constructor. The setter is abstract, so that subclass decides how a new value is
 * stored and shown, while the getter reads the shared protected field.
 */
package com.ellalia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ellalia.android.R;

public abstract class FragmentRankBinding extends ViewDataBinding {
  @NonNull
  public final TextView bonusPlanTitle;

  @NonNull
  public final TableLayout bonusTable;

  @NonNull
  public final TextView columnBonus;

  @NonNull
  public final TextView columnWatchHour;

  @NonNull
  public final RecyclerView criteriaRv;

  @NonNull
  public final TextView currentLevelInfo;

  @NonNull
  public final TextView currentWatchHour;

  @NonNull
  public final TextView earnAsYouGrowBody;

  @NonNull
  public final TextView earnAsYouGrowTitle;

  @NonNull
  public final FrameLayout levelAccomplishmentLayout;

  @NonNull
  public final TextView levelAchievementBody;

  @NonNull
  public final TableLayout levelAchievementTable;

  @NonNull
  public final TextView levelAchievementTitle;

  @NonNull
  public final TextView levelRequirementHeader;

  @NonNull
  public final ConstraintLayout levelRequirementLayout;

  /**
   * This TextView shares its name with the bindable mRewardDefinition string; this field is the
   * view, and the string is read through getRewardDefinition.
   */
  @NonNull
  public final TextView rewardDefinition;

  @NonNull
  public final ConstraintLayout rewardLayout;

  @NonNull
  public final TextView rewardLayoutHeader;

  @NonNull
  public final RecyclerView targetsRv;

  @NonNull
  public final TableLayout watchHourTable;

  @Bindable
  protected String mRewardDefinition;

  /**
   * The parameters follow the field order, which is alphabetical by field name. Several share the
   * TextView type, so swapping two still compiles, and callers must keep the order exactly.
   */
  protected FragmentRankBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bonusPlanTitle, TableLayout bonusTable, TextView columnBonus,
      TextView columnWatchHour, RecyclerView criteriaRv, TextView currentLevelInfo,
      TextView currentWatchHour, TextView earnAsYouGrowBody, TextView earnAsYouGrowTitle,
      FrameLayout levelAccomplishmentLayout, TextView levelAchievementBody,
      TableLayout levelAchievementTable, TextView levelAchievementTitle,
      TextView levelRequirementHeader, ConstraintLayout levelRequirementLayout,
      TextView rewardDefinition, ConstraintLayout rewardLayout, TextView rewardLayoutHeader,
      RecyclerView targetsRv, TableLayout watchHourTable) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bonusPlanTitle = bonusPlanTitle;
    this.bonusTable = bonusTable;
    this.columnBonus = columnBonus;
    this.columnWatchHour = columnWatchHour;
    this.criteriaRv = criteriaRv;
    this.currentLevelInfo = currentLevelInfo;
    this.currentWatchHour = currentWatchHour;
    this.earnAsYouGrowBody = earnAsYouGrowBody;
    this.earnAsYouGrowTitle = earnAsYouGrowTitle;
    this.levelAccomplishmentLayout = levelAccomplishmentLayout;
    this.levelAchievementBody = levelAchievementBody;
    this.levelAchievementTable = levelAchievementTable;
    this.levelAchievementTitle = levelAchievementTitle;
    this.levelRequirementHeader = levelRequirementHeader;
    this.levelRequirementLayout = levelRequirementLayout;
    this.rewardDefinition = rewardDefinition;
    this.rewardLayout = rewardLayout;
    this.rewardLayoutHeader = rewardLayoutHeader;
    this.targetsRv = targetsRv;
    this.watchHourTable = watchHourTable;
  }

  /**
   * Left abstract so the subclass decides how a new string reaches the views.
   */
  public abstract void setRewardDefinition(@Nullable String rewardDefinition);

  @Nullable
  public String getRewardDefinition() {
    return mRewardDefinition;
  }

  @NonNull
  public static FragmentRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, then inflates through the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentRankBinding>inflateInternal(inflater, R.layout.fragment_rank, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout parameters from XML are not applied and the view stays
    // detached.
    return ViewDataBinding.<FragmentRankBinding>inflateInternal(inflater, R.layout.fragment_rank, null, false, component);
  }

  public static FragmentRankBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRankBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on a view already inflated from fragment_rank and returns its binding cast to this
    // type.
    return (FragmentRankBinding)bind(component, view, R.layout.fragment_rank);
  }
}
