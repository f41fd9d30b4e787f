/*
 * Exposes the upload form's back button, title and description fields, privacy and channel radio
 * groups, and start button as public fields for the screen code. The layout binds nothing, so the
 * constructor only stores the six views after ViewsOnlyBinding's setup.
 */
package com.ellalia.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

/**
 * Holds the views of youtube_video_upload_layout, the YouTube upload details form. No variables.
 */
public abstract class YoutubeVideoUploadLayoutBinding extends ViewsOnlyBinding {
  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final RadioGroup channelsRg;

  @NonNull
  public final EditText description;

  @NonNull
  public final RadioGroup privacyGroup;

  @NonNull
  public final Button startUpload;

  @NonNull
  public final EditText title;

  protected YoutubeVideoUploadLayoutBinding(Object _bindingComponent, View _root,
      ImageView backBtn, RadioGroup channelsRg, EditText description, RadioGroup privacyGroup,
      Button startUpload, EditText title) {
    super(_bindingComponent, _root);
    this.backBtn = backBtn;
    this.channelsRg = channelsRg;
    this.description = description;
    this.privacyGroup = privacyGroup;
    this.startUpload = startUpload;
    this.title = title;
  }
}
