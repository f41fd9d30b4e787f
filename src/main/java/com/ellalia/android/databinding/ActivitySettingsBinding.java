package com.ellalia.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of activity_settings: the back button and the list of settings rows.
 */
public abstract class ActivitySettingsBinding extends ViewsOnlyBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView settingsRecyclerView;

  protected ActivitySettingsBinding(Object _bindingComponent, View _root,
      ImageView backButton, RecyclerView settingsRecyclerView) {
    super(_bindingComponent, _root);
    this.backButton = backButton;
    this.settingsRecyclerView = settingsRecyclerView;
  }
}
