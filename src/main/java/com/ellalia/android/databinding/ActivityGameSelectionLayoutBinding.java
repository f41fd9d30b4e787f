/*
 * Exposes the views of activity_game_selection_layout as public final fields and holds the
 * GameSelectionViewModel variable. A subclass supplies setViewModel and the logic that observes
 * the model. The static inflate and bind overloads all end in ViewDataBinding.inflateInternal or
 * bind with this layout's id, using the default DataBindingComponent when none is passed.
 */
package com.ellalia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ellalia.android.R;
import com.ellalia.android.viewModel.GameSelectionViewModel;

/**
 * Abstract base. The subclass maps the inflated views, passes them up through the constructor, and
 * implements the variable setter.
 */
public abstract class ActivityGameSelectionLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final Guideline buttonGuideline;

  @NonNull
  public final RecyclerView gamesRv;

  @NonNull
  public final ProgressBar loadingGamesProgress;

  @NonNull
  public final EditText searchAutocomplete;

  @NonNull
  public final ConstraintLayout settingsLayout;

  @NonNull
  public final TextView settingsText;

  @NonNull
  public final TextView settingsValueTextView;

  @NonNull
  public final TextView startGameBtn;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final ImageView userIcon;

  /**
   * The subclass's setter writes this field. It stays null until a view model is set.
   */
  @Bindable
  protected GameSelectionViewModel mViewModel;

  /**
   * _localFieldCount is how many observable fields the subclass may register. The view arguments
   * are stored as passed and are never looked up here.
   */
  protected ActivityGameSelectionLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backBtn, Guideline buttonGuideline, RecyclerView gamesRv,
      ProgressBar loadingGamesProgress, EditText searchAutocomplete,
      ConstraintLayout settingsLayout, TextView settingsText, TextView settingsValueTextView,
      TextView startGameBtn, LinearLayout toolbar, ImageView userIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.buttonGuideline = buttonGuideline;
    this.gamesRv = gamesRv;
    this.loadingGamesProgress = loadingGamesProgress;
    this.searchAutocomplete = searchAutocomplete;
    this.settingsLayout = settingsLayout;
    this.settingsText = settingsText;
    this.settingsValueTextView = settingsValueTextView;
    this.startGameBtn = startGameBtn;
    this.toolbar = toolbar;
    this.userIcon = userIcon;
  }

  /**
   * The subclass's version stores the model, marks it changed and requests a rebind. Null is
   * accepted.
   */
  public abstract void setViewModel(@Nullable GameSelectionViewModel viewModel);

  @Nullable
  public GameSelectionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityGameSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached, with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGameSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityGameSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new view is not added
    // to it.
    return ViewDataBinding.<ActivityGameSelectionLayoutBinding>inflateInternal(inflater, R.layout.activity_game_selection_layout, root, attachToRoot, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityGameSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the root view has no layout parameters from a container.
    return ViewDataBinding.<ActivityGameSelectionLayoutBinding>inflateInternal(inflater, R.layout.activity_game_selection_layout, null, false, component);
  }

  @NonNull
  public static ActivityGameSelectionLayoutBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityGameSelectionLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects the view to come from activity_game_selection_layout.
    return (ActivityGameSelectionLayoutBinding)bind(component, view, R.layout.activity_game_selection_layout);
  }
}
