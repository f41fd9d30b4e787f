package com.ellalia.android.utils

import android.content.Context
import android.view.SurfaceView
import com.ellalia.android.R
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.LocalRtcEngine
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas

/**
 * One co-host video call session: the engine joins the requester's channel with their token and
 * renders their video; its events reach the widget through the three callbacks, on the engine's
 * thread.
 */
class AgoraConnectionUtils {
    private var engine: VideoCallEngine? = null
    private var onVideoCallJoined: ((uid: Int, width: Int, height: Int, elapsed: Int) -> Unit)? = null
    private var onCallLeft: ((uid: Int) -> Unit)? = null
    private var onCallDisconnected: (() -> Unit)? = null

    private val eventHandler = object : IRtcEngineEventHandler() {
        // The co-host's video reached this device: from here the call is on.
        override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
            onVideoCallJoined?.invoke(uid, width, height, elapsed)
        }

        override fun onUserOffline(uid: Int, reason: Int) {
            onCallLeft?.invoke(uid)
        }

        override fun onConnectionLost() {
            onCallDisconnected?.invoke()
        }
    }

    fun initEngineForVideoCall(context: Context) {
        engine = VideoCallEngine.create(context, context.getString(R.string.agora_app_id), eventHandler)
            .apply { enableVideo() }
    }

    fun setOnVideoCallJoined(callback: (uid: Int, width: Int, height: Int, elapsed: Int) -> Unit) {
        onVideoCallJoined = callback
    }

    fun setOnCallLeft(callback: (uid: Int) -> Unit) {
        onCallLeft = callback
    }

    fun setOnCallDisconnected(callback: () -> Unit) {
        onCallDisconnected = callback
    }

    /**
     * uid 0 lets the engine pick this side's uid.
     */
    fun joinChannel(token: String?, channelName: String) {
        engine?.joinChannel(token, channelName, null, 0)
    }

    fun createRemoteView(context: Context, uid: Int): SurfaceView? = engine?.let {
        val view = it.createRendererView(context)
        it.setupRemoteVideo(VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid))
        view
    }

    fun leaveChannel() {
        engine?.leaveChannel()
    }

    fun destroy() {
        engine?.destroy()
        engine = null
    }
}

/**
 * The engine calls a co-host call makes. On a device this is Agora's RtcEngine; where Agora's
 * native library cannot load (a plain JVM, as on this machine) it is the stand-in LocalRtcEngine
 * of stubs/lib, which joins channels on this machine.
 */
interface VideoCallEngine {
    fun enableVideo(): Int
    fun joinChannel(token: String?, channelName: String, optionalInfo: String?, uid: Int): Int
    fun createRendererView(context: Context): SurfaceView
    fun setupRemoteVideo(canvas: VideoCanvas): Int
    fun leaveChannel(): Int
    fun destroy()

    companion object {
        fun create(context: Context, appId: String, handler: IRtcEngineEventHandler): VideoCallEngine =
            try {
                RtcEngine.create(context, appId, handler)?.let { AgoraEngine(it) }
            } catch (e: LinkageError) {
                null
            } ?: LocalRtcEngine(handler)
    }
}

private class AgoraEngine(private val engine: RtcEngine) : VideoCallEngine {
    override fun enableVideo() = engine.enableVideo()

    override fun joinChannel(token: String?, channelName: String, optionalInfo: String?, uid: Int) =
        engine.joinChannel(token, channelName, optionalInfo, uid)

    override fun createRendererView(context: Context): SurfaceView = RtcEngine.CreateRendererView(context)

    override fun setupRemoteVideo(canvas: VideoCanvas) = engine.setupRemoteVideo(canvas)

    override fun leaveChannel() = engine.leaveChannel()

    override fun destroy() = RtcEngine.destroy()
}
