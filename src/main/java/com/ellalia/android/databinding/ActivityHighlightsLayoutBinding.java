/*
 * Holds typed references to 17 views of activity_highlights_layout as public final fields. It
 * declares no bound variable, setter or observed field. The static inflate and bind overloads
 * resolve to ViewDataBinding.inflateInternal or bind with this layout's id, using the default
 * DataBindingComponent when none is passed.
 */
package com.ellalia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ellalia.android.R;

/**
 * Abstract base. The subclass maps the inflated views and passes them to the constructor.
 */
public abstract class ActivityHighlightsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView connectedAccount;

  @NonNull
  public final Button downloadBtn;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final ProgressBar exoplayerProgress;

  @NonNull
  public final ProgressBar pageLoading;

  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final ImageView playVideo;

  /**
   * An ExoPlayer PlayerView. The binding only holds the reference and attaches no player.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView processStartedTitle;

  @NonNull
  public final TextView progressPercentage;

  @NonNull
  public final Button shareToYt;

  @NonNull
  public final TextView sizeText;

  /**
   * This is the androidx.appcompat Toolbar, not the platform android.widget.Toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView uploadHeader;

  @NonNull
  public final ImageView videoThumbnail;

  /**
   * Each view argument is stored as passed. _localFieldCount is handed to ViewDataBinding
   * unchanged.
   */
  protected ActivityHighlightsLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout buttonsContainer, TextView cancelButton,
      TextView connectedAccount, Button downloadBtn, ProgressBar downloadProgress,
      ProgressBar exoplayerProgress, ProgressBar pageLoading, ConstraintLayout parent,
      ImageView playVideo, PlayerView playerView, TextView processStartedTitle,
      TextView progressPercentage, Button shareToYt, TextView sizeText, Toolbar toolbar,
      TextView uploadHeader, ImageView videoThumbnail) {
    // The superclass records the component, the root view and the number of local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonsContainer = buttonsContainer;
    this.cancelButton = cancelButton;
    this.connectedAccount = connectedAccount;
    this.downloadBtn = downloadBtn;
    this.downloadProgress = downloadProgress;
    this.exoplayerProgress = exoplayerProgress;
    this.pageLoading = pageLoading;
    this.parent = parent;
    this.playVideo = playVideo;
    this.playerView = playerView;
    this.processStartedTitle = processStartedTitle;
    this.progressPercentage = progressPercentage;
    this.shareToYt = shareToYt;
    this.sizeText = sizeText;
    this.toolbar = toolbar;
    this.uploadHeader = uploadHeader;
    this.videoThumbnail = videoThumbnail;
  }

  @NonNull
  public static ActivityHighlightsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached, with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHighlightsLayoutBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityHighlightsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new view is not added
    // to it.
    return ViewDataBinding.<ActivityHighlightsLayoutBinding>inflateInternal(inflater, R.layout.activity_highlights_layout, root, attachToRoot, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityHighlightsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the root view has no layout parameters from a container.
    return ViewDataBinding.<ActivityHighlightsLayoutBinding>inflateInternal(inflater, R.layout.activity_highlights_layout, null, false, component);
  }

  @NonNull
  public static ActivityHighlightsLayoutBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityHighlightsLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects the view to come from activity_highlights_layout.
    return (ActivityHighlightsLayoutBinding)bind(component, view, R.layout.activity_highlights_layout);
  }
}
