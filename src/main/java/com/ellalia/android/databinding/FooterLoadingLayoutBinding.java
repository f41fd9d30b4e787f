/*
 * Gives the list footer a binding with no fields beyond its root, created through a single inflate
 * factory.
 */
package com.ellalia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;

/**
 * The row shown at the end of a list while its next page loads. No variables.
 */
public abstract class FooterLoadingLayoutBinding extends ViewsOnlyBinding {
  protected FooterLoadingLayoutBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root);
  }

  /**
   * When attachToRoot is true, the row is added to root at once; RecyclerView adapters must pass
   * false.
   */
  @NonNull
  public static FooterLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FooterLoadingLayoutBinding>inflateInternal(inflater, R.layout.footer_loading_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
