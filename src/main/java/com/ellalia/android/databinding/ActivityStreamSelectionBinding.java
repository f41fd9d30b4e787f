/*
 * Declares the stream-selection screen's views as final fields, plus the bindable mImageUrl. The
 * generated Impl passes the views into the constructor and implements setImageUrl, which stores
 * the value and schedules a rebind that loads it into profileImageView.
 */
package com.ellalia.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of activity_stream_selection, the stream platform hub. imageUrl is the only
 * variable: the avatar shows it.
 */
public abstract class ActivityStreamSelectionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView currentBadge;

  @NonNull
  public final View helpButton;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView nextBadge;

  @NonNull
  public final ImageView profileImageView;

  @NonNull
  public final View progressClickableArea;

  @NonNull
  public final ProgressBar streamerProgressBar;

  @NonNull
  public final Group streamerProgressGroup;

  @Bindable
  protected String mImageUrl;

  /**
   * _localFieldCount is the number of observable fields the subclass registers; the Impl passes 0
   * because imageUrl is a plain String.
   */
  protected ActivityStreamSelectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView currentBadge, View helpButton, ProgressBar loading,
      ImageView nextBadge, ImageView profileImageView, View progressClickableArea,
      ProgressBar streamerProgressBar, Group streamerProgressGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentBadge = currentBadge;
    this.helpButton = helpButton;
    this.loading = loading;
    this.nextBadge = nextBadge;
    this.profileImageView = profileImageView;
    this.progressClickableArea = progressClickableArea;
    this.streamerProgressBar = streamerProgressBar;
    this.streamerProgressGroup = streamerProgressGroup;
  }

  public abstract void setImageUrl(@Nullable String imageUrl);

}
