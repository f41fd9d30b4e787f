/*
 * Stands in for the engine of Agora's RTC SDK (io.agora.rtc:full-sdk 3.4.0, RtcEngine): that engine
 * is a native library with Agora's cloud behind it and cannot run on this machine. The served
 * SDK's own classes (IRtcEngineEventHandler, VideoCanvas, Constants) are used as they are; this
 * stand-in sits behind the app's VideoCallEngine seam. Channels live in this process: engines
 * that join the same channel name meet there, and each is told through its handler when the
 * others join (with their video, if enabled) and leave. Nothing is rendered.
 */
package io.agora.rtc

import android.content.Context
import android.view.SurfaceView
import com.ellalia.android.utils.VideoCallEngine
import io.agora.rtc.video.VideoCanvas
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

class LocalRtcEngine(private val handler: IRtcEngineEventHandler) : VideoCallEngine {
    var uid = 0
        private set
    private var channel: String? = null
    private var videoEnabled = false

    override fun enableVideo(): Int {
        videoEnabled = true
        return 0
    }

    override fun joinChannel(token: String?, channelName: String, optionalInfo: String?, uid: Int): Int {
        if (channel != null) return ERR_REFUSED
        this.uid = if (uid != 0) uid else nextUid.getAndIncrement()
        channel = channelName
        events.execute {
            val others = synchronized(channels) {
                val members = channels.getOrPut(channelName) { mutableListOf() }
                members.toList().also { members.add(this) }
            }
            handler.onJoinChannelSuccess(channelName, this.uid, 0)
            others.forEach { other ->
                meet(other)
                other.meet(this)
            }
        }
        return 0
    }

    private fun meet(other: LocalRtcEngine) {
        handler.onUserJoined(other.uid, 0)
        if (other.videoEnabled) handler.onFirstRemoteVideoDecoded(other.uid, VIDEO_WIDTH, VIDEO_HEIGHT, 0)
    }

    override fun createRendererView(context: Context) = SurfaceView(context)

    /**
     * Only a user in this engine's channel can be shown.
     */
    override fun setupRemoteVideo(canvas: VideoCanvas): Int {
        val members = synchronized(channels) { channel?.let { channels[it]?.toList() } } ?: return ERR_INVALID_ARGUMENT
        return if (members.any { it !== this && it.uid == canvas.uid }) 0 else ERR_INVALID_ARGUMENT
    }

    override fun leaveChannel(): Int {
        val name = channel ?: return 0
        channel = null
        events.execute {
            val others = synchronized(channels) {
                channels[name]?.let { members ->
                    members.remove(this)
                    if (members.isEmpty()) channels.remove(name)
                    members.toList()
                }
            } ?: emptyList()
            others.forEach { it.handler.onUserOffline(uid, Constants.USER_OFFLINE_QUIT) }
            handler.onLeaveChannel(IRtcEngineEventHandler.RtcStats().apply { users = others.size })
        }
        return 0
    }

    override fun destroy() {
        leaveChannel()
    }

    companion object {
        private const val ERR_INVALID_ARGUMENT = -2
        private const val ERR_REFUSED = -5
        private const val VIDEO_WIDTH = 640
        private const val VIDEO_HEIGHT = 360
        private val channels = HashMap<String, MutableList<LocalRtcEngine>>()
        private val nextUid = AtomicInteger(1000)

        // The engine's event thread: handlers are called there, as Agora calls them off the main thread.
        private val events: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "LocalRtcEngine events").apply { isDaemon = true }
        }
    }
}
