/*
 * Binds a list of VolumeType entries to rows that each hold a seek bar, and writes the slider
 * progress straight into the entry's volume. The adapter keeps a Muted/UnMuted state, which is
 * Muted when every volume is zero. It recomputes this on submitList and when a drag ends.
 * onAllMute is called only when a drag changes that state. muteAll and unMuteAll set volumes in
 * bulk and rebind every row.
 */
package com.ellalia.android.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ellalia.android.databinding.ListItemStreamVolumeControlBinding

class StreamSoundAdapter(var onAllMute: () -> Unit) : RecyclerView.Adapter<BaseViewHolder>() {
    var list: List<VolumeType> = VolumeType.defaultList
    /**
     * This is initialized after list, so isMuted checks the default entries. An empty list counts
     * as muted, because all() returns true on an empty list.
     */
    var state: VolumeState = if (isMuted()) VolumeState.Muted else VolumeState.UnMuted

    fun submitList(list: List<VolumeType>) {
        this.list = list
        state = if (isMuted()) VolumeState.Muted else VolumeState.UnMuted
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return VolumeViewHolder(
            ListItemStreamVolumeControlBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind(position)
    }

    inner class VolumeViewHolder(val binding: ListItemStreamVolumeControlBinding) :
        BaseViewHolder(binding.root) {
        override fun onBind(position: Int) {

            val model = list[position]

            Log.i("VolumeType", "Mic: ${model.name} ${model.volume}")

            binding.volumeType = model

            // Each bind replaces the previous listener, so a recycled row always writes to the
            // entry at its current position.
            binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean,
                ) {
                    // Runs on every progress change, whether from the user or from code. The icon
                    // is then reloaded from model.iconId after the volume is set.
                    model.volume = progress

                    with(binding.iconImageView) {
                        setImageDrawable(ContextCompat.getDrawable(context, model.iconId))
                    }

                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                // Checked only when a drag ends, so onAllMute fires once per change of state. It
                // fires going into Muted when every volume reaches zero, and coming out only if
                // the previous state was Muted.
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    if (isMuted()) {
                        state = VolumeState.Muted
                        onAllMute()
                    } else {
                        if (state == VolumeState.Muted) {
                            state = VolumeState.UnMuted
                            onAllMute()
                        }
                    }
                }

            })
        }
    }

    fun isMuted() = list.all { it.volume == 0 }

    fun muteAll() {
        list.forEach {
            it.volume = 0
        }

        // The state is set directly instead of through isMuted. The full rebind that follows makes
        // every seek bar show zero.
        state = VolumeState.Muted

        notifyDataSetChanged()
    }

    /**
     * Only zero volumes become 7; other levels are kept.
     */
    fun unMuteAll() {
        list.forEach {
            if (it.volume == 0) {
                it.volume = 7
            }
        }
        state = VolumeState.UnMuted
        notifyDataSetChanged()
    }

}
