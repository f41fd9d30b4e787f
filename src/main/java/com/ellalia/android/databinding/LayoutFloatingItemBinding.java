/*
 * Holds the six controller views of layout_floating_item as public final fields and inflates that
 * layout. The static inflate goes through ViewDataBinding.inflateInternal with the default
 * component, which builds the concrete binding. That binding's constructor passes the found views
 * up to the protected constructor here, which forwards the component and root to ViewsOnlyBinding.
 */
package com.ellalia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;

/**
 * The floating widget's stream controller: time, viewers, mute, pause and end. No variables.
 */
public abstract class LayoutFloatingItemBinding extends ViewsOnlyBinding {
  @NonNull
  public final ImageView endStreamButton;

  @NonNull
  public final TextView liveCountLabel;

  @NonNull
  public final TextView liveCountTextView;

  @NonNull
  public final ImageView micToggleButton;

  @NonNull
  public final ImageView recordToggleButton;

  @NonNull
  public final TextView streamTimeTextView;

  /**
   * Parameters are in alphabetical field order, and LayoutFloatingItemBindingImpl casts its
   * indices 1 to 6 in this same order; reordering here means reordering there.
   */
  protected LayoutFloatingItemBinding(
      Object _bindingComponent, View _root, ImageView endStreamButton, TextView liveCountLabel,
      TextView liveCountTextView, ImageView micToggleButton, ImageView recordToggleButton,
      TextView streamTimeTextView) {
    super(_bindingComponent, _root);
    this.endStreamButton = endStreamButton;
    this.liveCountLabel = liveCountLabel;
    this.liveCountTextView = liveCountTextView;
    this.micToggleButton = micToggleButton;
    this.recordToggleButton = recordToggleButton;
    this.streamTimeTextView = streamTimeTextView;
  }

  @NonNull
  public static LayoutFloatingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true, the inflated layout is added to root as a child; when false, root
    // only supplies LayoutParams, and a null root supplies none.
    return ViewDataBinding.<LayoutFloatingItemBinding>inflateInternal(inflater, R.layout.layout_floating_item, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
