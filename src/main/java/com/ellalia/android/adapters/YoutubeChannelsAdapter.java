/*
 * Creates channel list rows from a generated view binding. Each holder takes its position through
 * BaseViewHolder.onBind, which onBindViewHolder calls for every row it binds.
 */
package com.ellalia.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ellalia.android.databinding.LayoutChannelListItemBinding;

public class YoutubeChannelsAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Starts at -1, which is outside the valid positions 0 and up.
     */
    int selectedPos = -1;

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent but does not attach to it (false), because RecyclerView adds
        // the row view itself.
        LayoutChannelListItemBinding binding = LayoutChannelListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ChannelItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public class ChannelItemViewHolder extends BaseViewHolder {
        LayoutChannelListItemBinding mBinding;

        public ChannelItemViewHolder(LayoutChannelListItemBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        /**
         * Sets a new click listener on the row's radio button on each bind, which replaces any
         * listener left from an earlier position.
         */
        @Override
        public void onBind(int position) {
            mBinding.radioBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

        }
    }


}
