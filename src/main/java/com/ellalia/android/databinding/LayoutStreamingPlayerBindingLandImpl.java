/*
 * Gives the landscape player layout its own binding class by subclassing the portrait one, so both
 * orientations are constructed the same way.
 */
package com.ellalia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The landscape layout (layout-land/layout_streaming_player) holds the same views.
 */
public class LayoutStreamingPlayerBindingLandImpl extends LayoutStreamingPlayerBindingImpl {

  public LayoutStreamingPlayerBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
