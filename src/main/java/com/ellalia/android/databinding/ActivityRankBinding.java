package com.ellalia.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

/**
 * Holds the views of activity_rank (both orientations): the back button, the loader and the
 * container the rank page goes into.
 */
public abstract class ActivityRankBinding extends ViewsOnlyBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final FrameLayout rankContainer;

  protected ActivityRankBinding(Object _bindingComponent, View _root,
      ImageView backButton, ProgressBar loader, FrameLayout rankContainer) {
    super(_bindingComponent, _root);
    this.backButton = backButton;
    this.loader = loader;
    this.rankContainer = rankContainer;
  }
}
