/*
 * Forwards the component and root to the base unchanged; no slots, tags or flags are handled here.
 */
package com.ellalia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class FooterLoadingLayoutBindingImpl extends FooterLoadingLayoutBinding {

  public FooterLoadingLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
