/*
 * Broadcast receiver that copies pause and mute state from intent extras into the service, then
 * refreshes the controller on the service's messageHandler. An extra that is absent leaves its
 * field unchanged. Icons are chosen from the service fields, so they match the stored state. The
 * controller binding may be null, and then only showStreamStatus runs.
 */
package com.ellalia.android.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import com.ellalia.android.R

class StreamStateReceiver(private val service: ChatHeadServiceV2): BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if(intent.hasExtra("stream_paused")) {
            service.isStreamPaused = intent.getBooleanExtra("stream_paused", false)
            // Resuming always clears mute, though a stream_mute extra in the same intent is
            // applied next and overrides it.
            if(!service.isStreamPaused) {
                service.isStreamMute = false
            }
        }
        if(intent.hasExtra("stream_mute")) {
            service.isStreamMute = intent.getBooleanExtra("stream_mute", false)
        }
        // Cleared on every broadcast, even one carrying neither extra.
        service.isStreamStateChanging = false
        service.messageHandler.post {
            service.showStreamStatus()
            service.mControllerBinding?.micToggleButton?.setImageResource(
                if (service.isStreamMute)
                    R.drawable.avd_mute
                else
                    R.drawable.avd_unmute
            )
            service.mControllerBinding?.recordToggleButton?.setImageResource(
                if (service.isStreamPaused)
                    R.drawable.avd_play
                else
                    R.drawable.avd_pause
            )
            // Live count views are hidden when not streaming on Rheo, but nothing here shows them
            // again.
            if(!service.isStreamOnRheo) {
                service.mControllerBinding?.liveCountTextView?.visibility = View.GONE
                service.mControllerBinding?.liveCountLabel?.visibility = View.GONE
            }
        }
    }
}
