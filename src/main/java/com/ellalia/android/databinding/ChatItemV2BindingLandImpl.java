/*
 * Reuses the portrait mapping unchanged, because the landscape layout resolves to the same ids and
 * slots; the constructor only forwards its arguments.
 */
package com.ellalia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The landscape layout (layout-land/chat_item_v2) holds the same views.
 */
public class ChatItemV2BindingLandImpl extends ChatItemV2BindingImpl {

  public ChatItemV2BindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
