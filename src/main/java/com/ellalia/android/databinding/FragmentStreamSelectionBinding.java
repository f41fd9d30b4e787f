/*
 * Holds typed references to the fourteen views of the stream selection layout and creates bindings
 * for it. The inflate overloads inflate R.layout.fragment_stream_selection through
 * ViewDataBinding.inflateInternal, and the bind overloads attach to a view that is already
 * inflated. The overloads without a component supply DataBindingUtil.getDefaultComponent() and
 * forward to the deprecated Object-taking forms, so every creation passes through those. A
 * subclass hands the views to the constructor; this class declares no binding variables.
 */
package com.ellalia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;

public abstract class FragmentStreamSelectionBinding extends ViewDataBinding {
  @NonNull
  public final TextView earnMoney;

  @NonNull
  public final TextView gainFollowers;

  @NonNull
  public final TextView getHighlights;

  @NonNull
  public final ConstraintLayout highlightsLayout;

  @NonNull
  public final TextView learnMoreText;

  @NonNull
  public final TextView otherPlatformTitle;

  @NonNull
  public final ConstraintLayout streamOnOtherContainer;

  @NonNull
  public final TextView streamOnOtherLayout;

  @NonNull
  public final ConstraintLayout streamOnRheoContainer;

  @NonNull
  public final TextView streamOnRheoLayout;

  @NonNull
  public final TextView streamOnRheoSubtitle;

  @NonNull
  public final TextView streamOnRheoTitle;

  @NonNull
  public final ImageView videoThumbnail;

  @NonNull
  public final TextView videoTitle;

  /**
   * Stores the views passed in by a subclass. _localFieldCount goes to ViewDataBinding as the
   * number of observed fields.
   */
  protected FragmentStreamSelectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView earnMoney, TextView gainFollowers, TextView getHighlights,
      ConstraintLayout highlightsLayout, TextView learnMoreText, TextView otherPlatformTitle,
      ConstraintLayout streamOnOtherContainer, TextView streamOnOtherLayout,
      ConstraintLayout streamOnRheoContainer, TextView streamOnRheoLayout,
      TextView streamOnRheoSubtitle, TextView streamOnRheoTitle, ImageView videoThumbnail,
      TextView videoTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.earnMoney = earnMoney;
    this.gainFollowers = gainFollowers;
    this.getHighlights = getHighlights;
    this.highlightsLayout = highlightsLayout;
    this.learnMoreText = learnMoreText;
    this.otherPlatformTitle = otherPlatformTitle;
    this.streamOnOtherContainer = streamOnOtherContainer;
    this.streamOnOtherLayout = streamOnOtherLayout;
    this.streamOnRheoContainer = streamOnRheoContainer;
    this.streamOnRheoLayout = streamOnRheoLayout;
    this.streamOnRheoSubtitle = streamOnRheoSubtitle;
    this.streamOnRheoTitle = streamOnRheoTitle;
    this.videoThumbnail = videoThumbnail;
    this.videoTitle = videoTitle;
  }

  @NonNull
  public static FragmentStreamSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated tree is added to root; with a null root nothing is
    // attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentStreamSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStreamSelectionBinding>inflateInternal(inflater, R.layout.fragment_stream_selection, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStreamSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentStreamSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the tree comes back detached.
    return ViewDataBinding.<FragmentStreamSelectionBinding>inflateInternal(inflater, R.layout.fragment_stream_selection, null, false, component);
  }

  public static FragmentStreamSelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentStreamSelectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects this layout's binding, so the view must have been inflated from
    // fragment_stream_selection for the cast to hold.
    return (FragmentStreamSelectionBinding)bind(component, view, R.layout.fragment_stream_selection);
  }
}
