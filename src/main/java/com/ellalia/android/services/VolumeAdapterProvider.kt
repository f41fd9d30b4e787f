/*
 * Function object that builds a new StreamSoundAdapter on each invoke; the adapter's callback
 * calls service.handleMuteState(false).
 */
package com.ellalia.android.services

import com.ellalia.android.adapters.StreamSoundAdapter

class VolumeAdapterProvider(private val service: ChatHeadServiceV2): () -> StreamSoundAdapter {

    override fun invoke(): StreamSoundAdapter = StreamSoundAdapter {
        service.handleMuteState(false)
    }
}
