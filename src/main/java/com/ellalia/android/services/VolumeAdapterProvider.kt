package com.ellalia.android.services

import com.ellalia.android.adapters.StreamSoundAdapterAdapter

class VolumeAdapterProvider(private val service: ChatHeadServiceV2): () -> StreamSoundAdapterAdapter {

    /**
     * Each call builds a new adapter whose callback unmutes through handleMuteState(false).
     */
    override fun invoke(): StreamSoundAdapterAdapter = StreamSoundAdapterAdapter {
        service.handleMuteState(false)
    }
}
