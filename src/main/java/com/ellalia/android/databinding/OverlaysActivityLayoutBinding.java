/*
 * Exposes the back button and the overlay list for the screen code to wire up. The constructor
 * stores both views after ViewsOnlyBinding has tagged the root and queued its empty binding pass.
 */
package com.ellalia.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of overlays_activity_layout, the overlay design list. No variables.
 */
public abstract class OverlaysActivityLayoutBinding extends ViewsOnlyBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView overlaysRv;

  protected OverlaysActivityLayoutBinding(Object _bindingComponent, View _root,
      ImageView backButton, RecyclerView overlaysRv) {
    super(_bindingComponent, _root);
    this.backButton = backButton;
    this.overlaysRv = overlaysRv;
  }
}
