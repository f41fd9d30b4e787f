/*
 * Gives each RecyclerView row the same spacing in pixels above it and on both sides, leaving its
 * bottom offset unset.
 */
package com.ellalia.android.services;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ChatItemDecorator extends RecyclerView.ItemDecoration {
    int spacing;

    public ChatItemDecorator(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // With no bottom offset, two rows end up one spacing apart.
        outRect.top = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
