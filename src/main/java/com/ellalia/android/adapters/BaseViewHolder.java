/*
 * Abstract RecyclerView view holder whose subclasses fill their own views for an adapter position
 * in onBind.
 */
package com.ellalia.android.adapters;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    abstract public void onBind(int position);
}
