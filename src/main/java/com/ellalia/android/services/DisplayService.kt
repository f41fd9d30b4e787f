/*
 * Runs a foreground service that streams the screen through one RtmpDisplay kept in the companion,
 * puts a camera layer and an overlay layer over it, and reports progress to registered listeners
 * and through local broadcasts. A caller calls init (the service's onCreate also does), shows the
 * consent screen from sendIntent, hands its result to setData, then starts the service with an
 * intent holding "endpoint". onStartCommand sends that intent to startStream and any other intent
 * to control. Connection callbacks post to the main looper, where onLive starts a one-second timer
 * and endTimer freezes the elapsed time. Companion state outlives each service instance, so
 * setters called before a start take effect on the next stream.
 */
package com.ellalia.android.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.PixelFormat
import android.graphics.RectF
import android.hardware.usb.UsbDevice
import android.media.Image
import android.media.ImageReader
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.view.Surface
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ellalia.android.R
import com.ellalia.android.data.BitrateEnum
import com.ellalia.android.data.FPSEnum
import com.ellalia.android.data.ResolutionEnum
import com.ellalia.android.utils.CommonUtils
import com.ellalia.android.utils.Constants
import com.pedro.encoder.Frame
import com.pedro.encoder.input.audio.VolumeManager
import com.pedro.encoder.input.video.Camera2ApiManager
import com.pedro.encoder.utils.PCMUtil
import com.pedro.rtplibrary.rtmp.RtmpDisplay
import com.serenegiant.usb.USBMonitor
import com.serenegiant.usb.UVCCamera
import net.ossrs.rtmp.ConnectCheckerRtmp
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Streams the screen to an RTMP server from the foreground. The start intent carries the endpoint
 * (rtmp_url + "/" + rtmp_key), the resolution, fps, bitrate and screen density; the stream gets the
 * overlay image the user saved and the camera picture where the user placed its preview, and the
 * microphone mixed with the game sound at VolumeManager's levels. Intents with mute_stream,
 * unmute_stream, pause_stream or resume_stream change the running stream and are always answered
 * with the "PAUSE Stream" broadcast. Stopping the service ends the stream with "Stop Stream"
 * (is_intentional_disconnect true); a lost connection ends it with is_intentional_disconnect false.
 */
class DisplayService : Service() {

    /**
     * State here is shared by every service instance; instance points at the running service so
     * the static callbacks can reach it, and it is null after onDestroy, which turns posted calls
     * into no-ops.
     */
    companion object {
        private const val TAG = "DisplayService"
        private const val CHANNEL_ID = "display service channel"
        private const val NOTIFICATION_ID = 10111
        /**
         * Layer indices for setLayer keep the camera and overlay apart; passing a null bitmap is
         * how this class clears one of them.
         */
        private const val LAYER_CAMERA = 0
        private const val LAYER_OVERLAY = 1
        /**
         * Both the ImageReader and the USB preview use this size, so both camera paths give frames
         * of the same size.
         */
        private const val CAMERA_WIDTH = 640
        private const val CAMERA_HEIGHT = 480

        private val mainHandler = Handler(Looper.getMainLooper())
        /**
         * Copy-on-write lets a listener add or remove itself while forEach is running, and a set
         * keeps a listener added twice only once.
         */
        private val listeners = CopyOnWriteArraySet<DisplayServiceListener>()
        private var rtmpDisplay: RtmpDisplay? = null
        private var instance: DisplayService? = null
        private var previewIntent: Intent? = null
        /**
         * Zero means "not live yet"; endTimer runs directly inside connection callbacks rather
         * than through mainHandler, so these fields are volatile for the timer's reads.
         */
        @Volatile
        private var liveSince = 0L
        /**
         * Zero means "not ended".
         */
        @Volatile
        private var endedAt = 0L
        private var overlayShown = false
        private var currentPostId: String? = null
        private var currentRtmpUrl: String? = null
        private var currentRtmpKey: String? = null
        private var currentPlatform: String? = null
        private var firstStreamDone = false
        private var usingFrontCamera = false
        private var usingUSBCamera = false
        /**
         * Fractions of the stream frame, 0 to 1 on each side, set by setCameraPreviewFrameSize.
         */
        private var cameraArea: RectF? = null

        /**
         * A failure freezes the clock at once and ends the service on the main thread; a plain
         * disconnect only freezes the clock, because onDestroy or onStreamLost sends the stop
         * broadcast.
         */
        private val connectChecker = object : ConnectCheckerRtmp {
            override fun onConnectionSuccessRtmp() {
                mainHandler.post { instance?.onLive() }
            }

            override fun onConnectionFailedRtmp(reason: String) {
                endTimer()
                mainHandler.post { instance?.onStreamLost(reason) }
            }

            override fun onDisconnectRtmp() {
                endTimer()
            }
        }

        /**
         * Only the first context is kept; later calls do nothing while rtmpDisplay exists.
         */
        fun init(context: Context) {
            if (rtmpDisplay == null) {
                rtmpDisplay = RtmpDisplay(context, connectChecker)
            }
        }

        /** The system's screen-capture consent screen; null before init. */
        fun sendIntent(): Intent? = rtmpDisplay?.sendIntent()

        fun setData(resultCode: Int, data: Intent?) {
            rtmpDisplay?.setIntentResult(resultCode, data)
        }

        /** True from the start of a stream (while connecting too) until it ends. */
        fun isStreaming(): Boolean = rtmpDisplay?.isStreaming == true

        /** True while the screen is being sent, that is streaming and not paused. */
        fun isRecording(): Boolean = isStreaming() && instance?.paused != true

        /** Ends the stream but keeps the service for a new start intent. */
        fun stopStream() {
            rtmpDisplay?.stopStream()
        }

        /** Seconds since the stream went live; after it ended, its length. */
        fun getTimeElapsed(): Long = when {
            // Integer division floors: live since 10000 ms and now 75500 ms gives 65 seconds.
            liveSince == 0L -> 0L
            endedAt == 0L -> (System.currentTimeMillis() - liveSince) / 1000
            else -> (endedAt - liveSince) / 1000
        }

        private fun endTimer() {
            // Only the first end counts, so a failure followed by onDestroy keeps the failure
            // time.
            if (liveSince != 0L && endedAt == 0L) {
                endedAt = System.currentTimeMillis()
            }
        }

        /**
         * The service stores the post id and platform but never reads them; startStream overwrites
         * url and key from each start intent.
         */
        fun getPostId(): String? = currentPostId

        fun setPostId(postId: String?) {
            currentPostId = postId
        }

        fun getRtmpUrl(): String? = currentRtmpUrl

        fun setRtmpUrl(rtmpUrl: String?) {
            currentRtmpUrl = rtmpUrl
        }

        fun getRtmpKey(): String? = currentRtmpKey

        fun setRtmpKey(rtmpKey: String?) {
            currentRtmpKey = rtmpKey
        }

        fun getStreamPlatform(): String? = currentPlatform

        fun setStreamPlatform(platform: String?) {
            currentPlatform = platform
        }

        /**
         * Stored for callers; the service itself never reads this flag.
         */
        fun isFirstStreamDone(): Boolean = firstStreamDone

        fun setFirstStreamDone(done: Boolean) {
            firstStreamDone = done
        }

        /** The last start intent, used again when the system restarts the service without one. */
        fun setPreviewIntent(intent: Intent?) {
            // If it holds an endpoint, a restart starts a new stream to the same address.
            previewIntent = intent
        }

        /**
         * Adds to the set rather than replacing earlier listeners.
         */
        fun setDisplayServiceListener(listener: DisplayServiceListener) {
            listeners.add(listener)
        }

        fun removeServiceListener(listener: DisplayServiceListener) {
            listeners.remove(listener)
        }

        /**
         * Where the camera picture goes in the stream: the preview's place on the screen (all in
         * pixels) becomes the same place in the stream's frame.
         */
        fun setCameraPreviewFrameSize(
            isFrontCamera: Boolean, isUSBCamera: Boolean, frameWidth: Int, frameHeight: Int,
            screenWidth: Int, screenHeight: Int, framePositionX: Int, framePositionY: Int
        ) {
            usingFrontCamera = isFrontCamera
            usingUSBCamera = isUSBCamera
            // Example: a 300x400 preview at (700, 100) on a 1080x2340 screen gives left 0.648, top
            // 0.043, right 0.926, bottom 0.214.
            cameraArea = RectF(
                framePositionX.toFloat() / screenWidth, framePositionY.toFloat() / screenHeight,
                (framePositionX + frameWidth).toFloat() / screenWidth, (framePositionY + frameHeight).toFloat() / screenHeight
            )
            // While streaming the camera is rebuilt at once; otherwise startStream picks up the
            // stored values.
            if (isStreaming()) {
                instance?.showCamera()
            }
        }

        fun isUsingFrontCamera(): Boolean = usingFrontCamera

        fun isUsingUSBCamera(): Boolean = usingUSBCamera

        fun isOverlayShown(): Boolean = overlayShown
    }

    /**
     * Read by the audio callback that prepareAudio registers, so writes from control must be
     * visible to it.
     */
    @Volatile
    private var muted = false
    @Volatile
    private var paused = false
    /**
     * Set once the lost-stream broadcast has gone out, so onDestroy does not send the intentional
     * one as well.
     */
    private var ended = false
    private var camera: Camera2ApiManager? = null
    private var usbMonitor: USBMonitor? = null
    private var uvcCamera: UVCCamera? = null
    private var cameraReader: ImageReader? = null
    private var cameraThread: HandlerThread? = null

    /**
     * Each tick reports the elapsed seconds and schedules the next one until endTimer sets
     * endedAt; onDestroy also removes it.
     */
    private val timer = object : Runnable {
        override fun run() {
            if (liveSince != 0L && endedAt == 0L) {
                listeners.forEach { it.onTimerUpdated(getTimeElapsed()) }
                mainHandler.postDelayed(this, 1000)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        init(this)
        instance = this
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Called on every start command, because Android requires a service started in the
        // foreground to call startForeground soon after it starts.
        goForeground()
        // A sticky restart delivers a null intent, so the stored start intent stands in.
        val start = intent ?: previewIntent
        when {
            start == null -> stopSelf()
            start.hasExtra("endpoint") -> startStream(start)
            else -> control(start)
        }
        return START_STICKY
    }

    private fun startStream(intent: Intent) {
        val rtmpDisplay = rtmpDisplay ?: return
        // A second start intent while streaming is ignored, so new settings apply only after the
        // stream stops.
        if (rtmpDisplay.isStreaming) {
            return
        }
        currentRtmpUrl = intent.getStringExtra("rtmp_url")
        currentRtmpKey = intent.getStringExtra("rtmp_key")
        // Per-stream state is reset so figures from an earlier stream don't leak in.
        liveSince = 0L
        endedAt = 0L
        ended = false
        muted = false
        paused = false
        rtmpDisplay.setVideoPaused(false)
        val width = intent.getIntExtra("resolution_width", ResolutionEnum.getResolutionWidth(null))
        val height = intent.getIntExtra("resolution_height", ResolutionEnum.getResolutionHeight(null))
        // With &&, audio is prepared only if video preparation succeeded.
        val prepared = rtmpDisplay.prepareVideo(
            width, height,
            intent.getIntExtra("fps", FPSEnum.getFPSValue(null)),
            intent.getIntExtra("bitrate", BitrateEnum.getBitrate(null)),
            intent.getIntExtra("density_dpi", resources.displayMetrics.densityDpi)
        ) && rtmpDisplay.prepareAudio { microphone, internal ->
            if (muted || paused) {
                // Zero-filled bytes of the microphone buffer's length give silence of the same
                // duration.
                Frame(ByteArray(microphone.size), 0, microphone.size)
            } else {
                // Volumes are looked up for each buffer, so level changes apply during the stream.
                val volumes = VolumeManager.getInstance(this)
                PCMUtil.mixPCM(microphone, internal, volumes.microphoneVolume, volumes.internalVolume)
            }
        }
        // A failed prepare is treated like a lost connection: broadcast with false, then stop.
        if (!prepared) {
            onStreamLost("no screen capture consent")
            return
        }
        // Both layers are set before startStream so the first frames already carry them.
        showCamera()
        showOverlay(width, height)
        listeners.forEach { it.onStateChange(Constants.STREAM_STATE_CONNECTING) }
        rtmpDisplay.startStream(intent.getStringExtra("endpoint"))
    }

    private fun onLive() {
        // The clock starts when the server accepts the connection, not when startStream is called.
        liveSince = System.currentTimeMillis()
        listeners.forEach { it.onStateChange(Constants.STREAM_STATE_CONNECTED) }
        mainHandler.postDelayed(timer, 1000)
    }

    private fun onStreamLost(reason: String) {
        Log.e(TAG, "stream ended: $reason")
        Toast.makeText(this, "Stream stopped: $reason", Toast.LENGTH_LONG).show()
        closeCamera()
        // Must be set before stopSelf leads to onDestroy, which checks it.
        ended = true
        LocalBroadcastManager.getInstance(this).sendBroadcast(
            Intent(Constants.LOCAL_BROADCAST_ACTION_STOP_STREAM).putExtra("is_intentional_disconnect", false)
        )
        stopSelf()
    }

    /** Pausing sends no picture and silence; resuming also unmutes. */
    private fun control(intent: Intent) {
        // Only the first matching flag is applied; an intent with none still broadcasts the
        // current state.
        when {
            intent.getBooleanExtra("mute_stream", false) -> muted = true
            intent.getBooleanExtra("unmute_stream", false) -> muted = false
            intent.getBooleanExtra("pause_stream", false) -> paused = true
            intent.getBooleanExtra("resume_stream", false) -> {
                paused = false
                muted = false
            }
        }
        // Pausing stops video through the library; the audio callback above supplies the silence.
        rtmpDisplay?.setVideoPaused(paused)
        LocalBroadcastManager.getInstance(this).sendBroadcast(
            Intent(Constants.LOCAL_BROADCAST_ACTION_PAUSE_STREAM)
                .putExtra("stream_paused", paused)
                .putExtra("stream_mute", muted || paused)
        )
        // A control intent arriving with no stream running must not leave an idle foreground
        // service.
        if (!isStreaming()) {
            stopSelf()
        }
    }

    /** The saved overlay image, across the bottom of the frame at its own aspect ratio. */
    private fun showOverlay(width: Int, height: Int) {
        val path = CommonUtils.getOverlayUrl(this)
        // With no saved path or no permission the bitmap is null and setLayer clears the overlay.
        val overlay = if (path != null && CommonUtils.canAddOverlay(this)) BitmapFactory.decodeFile(path) else null
        overlayShown = overlay != null
        // Fraction of frame height that keeps the overlay's aspect ratio at full width: a 1920x200
        // image on a 1280x720 stream gives 200*1280/(1920*720) ≈ 0.185, so it spans 0.815 to 1;
        // tall images are capped at the whole frame.
        val share = if (overlay != null) minOf(1f, overlay.height.toFloat() * width / (overlay.width * height)) else 0f
        rtmpDisplay?.setLayer(LAYER_OVERLAY, overlay, RectF(0f, 1f - share, 1f, 1f))
    }

    private fun showCamera() {
        // Closing first means repeated calls never leave two cameras writing to the stream.
        closeCamera()
        val area = cameraArea ?: return
        // Only the built-in front camera or a USB camera is shown; with neither flag the layer
        // stays cleared.
        if (!usingFrontCamera && !usingUSBCamera) {
            return
        }
        val thread = HandlerThread("display-camera").also { it.start() }
        // The Camera2 path delivers JPEG and the USB path raw RGBA; two buffers let one be decoded
        // while the next arrives.
        val reader = ImageReader.newInstance(
            CAMERA_WIDTH, CAMERA_HEIGHT, if (usingFrontCamera) ImageFormat.JPEG else PixelFormat.RGBA_8888, 2
        )
        reader.setOnImageAvailableListener({ r ->
            r.acquireLatestImage()?.use { image -> image.toBitmap()?.let { rtmpDisplay?.setLayer(LAYER_CAMERA, it, area) } }
        }, Handler(thread.looper))
        cameraThread = thread
        cameraReader = reader
        if (usingFrontCamera) {
            camera = Camera2ApiManager(this).apply {
                prepareCamera(reader.surface)
                openCameraFront()
            }
        } else {
            // Permission is requested for a device already plugged in; onConnect then opens it.
            usbMonitor = USBMonitor(this, usbCameraListener(reader.surface)).apply {
                register()
                deviceList.firstOrNull()?.let { requestPermission(it) }
            }
        }
    }

    private fun Image.toBitmap(): Bitmap? {
        val plane = planes[0]
        // A JPEG image carries its compressed bytes in a single plane.
        if (format == ImageFormat.JPEG) {
            val bytes = ByteArray(plane.buffer.remaining()).also { plane.buffer.get(it) }
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        }
        // Rows may be padded: with a rowStride of 2816 bytes and 4 bytes per pixel the buffer
        // holds 704-pixel rows, which are cropped to the image width of 640.
        val padded = Bitmap.createBitmap(plane.rowStride / plane.pixelStride, height, Bitmap.Config.ARGB_8888)
        padded.copyPixelsFromBuffer(plane.buffer)
        return Bitmap.createBitmap(padded, 0, 0, width, height)
    }

    private fun usbCameraListener(surface: Surface) = object : USBMonitor.OnDeviceConnectListener {
        override fun onAttach(device: UsbDevice) {
            // A camera plugged in during the stream is asked for permission too.
            usbMonitor?.requestPermission(device)
        }

        override fun onConnect(device: UsbDevice, ctrlBlock: USBMonitor.UsbControlBlock, createNew: Boolean) {
            // A new connection replaces any camera opened before.
            uvcCamera?.destroy()
            uvcCamera = UVCCamera().apply {
                open(ctrlBlock)
                // MJPEG is tried first, and the device's default mode is used if it rejects that
                // size and format.
                try {
                    setPreviewSize(CAMERA_WIDTH, CAMERA_HEIGHT, UVCCamera.FRAME_FORMAT_MJPEG)
                } catch (e: IllegalArgumentException) {
                    setPreviewSize(CAMERA_WIDTH, CAMERA_HEIGHT, UVCCamera.DEFAULT_PREVIEW_MODE)
                }
                setPreviewDisplay(surface)
                startPreview()
            }
        }

        override fun onDisconnect(device: UsbDevice, ctrlBlock: USBMonitor.UsbControlBlock) {
            // The camera object stays set until the next connect or closeCamera destroys it.
            uvcCamera?.close()
            rtmpDisplay?.setLayer(LAYER_CAMERA, null, null)
        }

        override fun onDettach(device: UsbDevice) = Unit

        override fun onCancel(device: UsbDevice) = Unit
    }

    /**
     * Releases the picture sources before the reader whose surface they write to, then the thread
     * that decodes its frames, and finally clears the camera layer, which may still show the last
     * frame.
     */
    private fun closeCamera() {
        camera?.closeCamera()
        camera = null
        uvcCamera?.destroy()
        uvcCamera = null
        usbMonitor?.destroy()
        usbMonitor = null
        cameraReader?.close()
        cameraReader = null
        cameraThread?.quitSafely()
        cameraThread = null
        rtmpDisplay?.setLayer(LAYER_CAMERA, null, null)
    }

    private fun goForeground() {
        // Notification channels exist only from Android O; creating the same channel again does no
        // harm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW)
            )
        }
        val open = packageManager.getLaunchIntentForPackage(packageName)
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setOngoing(true)
            .setSmallIcon(R.drawable.ic_app_logo_transparent_bg_42)
            .setContentTitle("Streaming your screen")
            .setContentText("Open Rheo to end the stream")
            .setContentIntent(open?.let { PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_IMMUTABLE) })
            .build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android Q a foreground service that captures the screen must declare the media
            // projection type.
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
    }

    override fun onDestroy() {
        // The timer is removed first so no tick runs during teardown; endTimer covers a stop that
        // raised no disconnect callback, and clearing instance turns still-queued posts into
        // no-ops.
        mainHandler.removeCallbacks(timer)
        closeCamera()
        rtmpDisplay?.stopStream()
        endTimer()
        rtmpDisplay?.setLayer(LAYER_OVERLAY, null, null)
        overlayShown = false
        instance = null
        if (!ended) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                Intent(Constants.LOCAL_BROADCAST_ACTION_STOP_STREAM).putExtra("is_intentional_disconnect", true)
            )
        }
        super.onDestroy()
    }
}
