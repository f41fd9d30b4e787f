/*
 * Builds a video-call helper for the chat-head service and routes its join, leave and disconnect
 * callbacks back into the service. Each callback updates the call flag at once, and view work is
 * posted to the service's message handler.
 */
package com.ellalia.android.services

import com.ellalia.android.utils.AgoraConnectionUtils

class AgoraConnectionUtilsFactory(
    private val service: ChatHeadServiceV2
) : Function0<AgoraConnectionUtils> {
    override fun invoke(): AgoraConnectionUtils {
        val utils = AgoraConnectionUtils()
        utils.initEngineForVideoCall(service)

        utils.setOnVideoCallJoined { uid, channel, requestId, retVal ->
            service.isCallActive = true
            service.messageHandler.post(Runnable {
                service.callStartTime = System.currentTimeMillis()
                service.didCallConnect = true
                service.setupRemoteVideo(uid)
            })
        }
        utils.setOnCallLeft { callUsers ->
            service.isCallActive = false
            service.messageHandler.post(Runnable {
                service.onRemoteUserLeft()
            })
        }
        utils.setOnCallDisconnected {
            service.isCallActive = false
        }
        // The connection start is stamped only after the engine is set up and all three callbacks
        // are registered.
        service.connectionStartTime = System.currentTimeMillis()

        return utils
    }
}
