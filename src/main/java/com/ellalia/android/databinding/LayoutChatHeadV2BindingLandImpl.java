package com.ellalia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * layout-land/layout_chat_head_v2 holds the same views under the same ids as the portrait layout,
 * so it binds the same way.
 */
public class LayoutChatHeadV2BindingLandImpl extends LayoutChatHeadV2BindingImpl {

    public LayoutChatHeadV2BindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
