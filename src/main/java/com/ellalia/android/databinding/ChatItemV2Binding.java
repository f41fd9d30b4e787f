/*
 * Declares the four views of one chat row, plus a factory that inflates chat_item_v2 with the
 * default binding component. The Impl subclass fills the fields from its slot array, and they stay
 * fixed for the binding's life.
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
 * One chat message: the sender's picture and name, and the text or a sticker. No variables.
 */
public abstract class ChatItemV2Binding extends ViewsOnlyBinding {
  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final ImageView profileImageView;

  @NonNull
  public final ImageView stickerImageView;

  @NonNull
  public final TextView userNameTextView;

  protected ChatItemV2Binding(Object _bindingComponent, View _root, TextView messageTextView, ImageView profileImageView, ImageView stickerImageView, TextView userNameTextView) {
    super(_bindingComponent, _root);
    this.messageTextView = messageTextView;
    this.profileImageView = profileImageView;
    this.stickerImageView = stickerImageView;
    this.userNameTextView = userNameTextView;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters and the row is returned
   * unattached. A null root gives the row no layout parameters.
   */
  @NonNull
  public static ChatItemV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ChatItemV2Binding>inflateInternal(inflater, R.layout.chat_item_v2, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
