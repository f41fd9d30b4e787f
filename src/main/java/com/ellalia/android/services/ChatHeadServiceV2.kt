/*
 * Runs from the game's start until the stream ends, and owns a root window plus, when needed,
 * windows for the start overlay, call cards, co-host video, the screen overlay and drawing.
 * onStartCommand stores the game's extras and builds the root window once. One second later the
 * start overlay appears, and either a new post or the stored ingest address leads to
 * startStreamingService, which starts DisplayService and, on the app's own platform, the chat.
 * Helper classes of this package read its public fields and call its public methods. The stop
 * broadcast ends the service, and onDestroy removes every window and connection.
 */
package com.ellalia.android.services

import android.animation.ValueAnimator
import android.app.AlertDialog
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.ellalia.android.R
import com.ellalia.android.adapters.ChatListAdapter
import com.ellalia.android.adapters.CoHostVideoCallRecyclerAdapter
import com.ellalia.android.data.BitrateEnum
import com.ellalia.android.data.Comments
import com.ellalia.android.data.FPSEnum
import com.ellalia.android.data.ResolutionEnum
import com.ellalia.android.data.VideoCallResponse
import com.ellalia.android.databinding.DrawingViewLayoutBinding
import com.ellalia.android.databinding.LayoutChatHeadV2Binding
import com.ellalia.android.databinding.LayoutFloatingItemBinding
import com.ellalia.android.databinding.LayoutOverlay1Binding
import com.ellalia.android.databinding.LayoutRemoteVideoCallBinding
import com.ellalia.android.databinding.LayoutVideoSurfaceViewBinding
import com.ellalia.android.databinding.NotificationCoHostVideoCallBinding
import com.ellalia.android.databinding.TimerAnimationLayoutBinding
import com.ellalia.android.model.StreamEventResponse
import com.ellalia.android.model.stream.GameDetails
import com.ellalia.android.model.stream.RTMPDetails
import com.ellalia.android.ui.DrawingView
import com.ellalia.android.utils.AppConstants
import com.ellalia.android.utils.AppUtilsKt
import com.ellalia.android.utils.BindingUtils
import com.ellalia.android.utils.CommonUtils
import com.ellalia.android.utils.Constants
import com.ellalia.android.utils.SharedPrefsUtils
import com.ellalia.android.utils.TimeUtils
import com.ellalia.android.utils.helpers.grpc.ChatHelper
import com.ellalia.android.utils.network.NetworkManager
import com.ellalia.android.utils.network.NetworkUtils
import com.ellalia.android.utils.segment.SegmentTracker
import com.ellalia.android.utils.showToast
import com.ellalia.android.viewModel.RheoStreamViewModel
import java.io.IOException
import kotlin.jvm.internal.Ref
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The floating widget of the game flow (GameSelectionActivity starts it with the game): a button
 * over the game whose menu holds the stream controller, the live chat, co-host video calls,
 * drawing on the screen and the sound mix. It also runs the start of the stream: the live post,
 * DisplayService and the "live now" overlay, after which the game is launched. Its windows are
 * added through WindowManager; the other classes of this package are its parts.
 */
class ChatHeadServiceV2 : Service() {
    val TAG: String = ChatHeadServiceV2::class.java.simpleName

    /**
     * Runs the delayed steps: the overlay's first show, the viewer-count poll, the card timeout
     * and the hiding of call buttons. onDestroy clears all of its callbacks.
     */
    val messageHandler: Handler by lazy(MessageHandlerProvider)
    /**
     * Carries only the collapse and dim runnables, so that a touch can cancel them without
     * disturbing messageHandler's tasks.
     */
    val closeChatHeadHandler = Handler(Looper.getMainLooper())

    // After a while without touches the menu closes and the button moves to the nearest edge, then dims.
    val closeChatHeadHandlerAnimation = Runnable {
        collapseView()
        AutoHideWidgetRunnable(this).run()
    }
    /**
     * Posted on closeChatHeadHandler. Each touch-down removes it, so touching the button cancels a
     * pending dim.
     */
    val mDimChatHeadRunnable: Runnable = DimChatHeadRunnable(this)

    /**
     * Stays null until setUpChatHead runs, and becomes null again in onDestroy. onStartCommand
     * reads null as "not built yet", so a later start only refreshes the extras.
     */
    var mRootBinding: LayoutChatHeadV2Binding? = null
    /**
     * Created once by addControllerToMaster; being non-null is what blocks a second controller.
     */
    var mControllerBinding: LayoutFloatingItemBinding? = null
    /**
     * Non-null only after the co-host's video has arrived. showCoHostCallingView checks it to
     * choose between showing the call buttons and showing the calling card.
     */
    var mViewerVideoSurfaceView: LayoutVideoSurfaceViewBinding? = null
    /**
     * Assigned by showStartingStreamAnimation one second after setup. The RTMP answer or onDestroy
     * can come before that, so both check isInitialized.
     */
    lateinit var mTimerAnimationLayoutBinding: TimerAnimationLayoutBinding
    var mWindowManager: WindowManager? = null
    private var mCallingBinding: LayoutRemoteVideoCallBinding? = null
    private var mIncomingCallBinding: NotificationCoHostVideoCallBinding? = null
    private var mOverlayBinding: LayoutOverlay1Binding? = null
    private var mDrawingBinding: DrawingViewLayoutBinding? = null
    /**
     * Kept so that showCoHostCallingView can schedule the call buttons to hide again.
     */
    private var mRemoteVideoTouchListener: RemoteVideoTouchListener? = null

    val mChatAdapter: ChatListAdapter? by lazy(ChatAdapterFactory(this))
    var mChatLayoutManager: LinearLayoutManager? = null
    val mCoHostAdapter: CoHostVideoCallRecyclerAdapter by lazy(CoHostAdapterFactory(this))
    private val mAppUtilityAdapter by lazy(AppUtilityRecyclerAdapterFactory(this))
    private val mVolumeAdapter by lazy(VolumeAdapterProvider(this))
    /**
     * The lazy delegate is kept as an object so that endActiveCall and onDestroy can check
     * isInitialized() and avoid creating the call connection just to leave or destroy it.
     */
    private val agoraConnection = lazy(AgoraConnectionUtilsFactory(this))
    private val mAgoraConnectionUtils by agoraConnection
    /**
     * The root window's layout, shared by the touch listener, setUpChatHead and
     * onConfigurationChanged. Changes to it reach the screen only through updateViewLayout.
     */
    private val mChatHeadParams by lazy(LayoutParamsProvider)

    /**
     * Null until a countdown is created. rtmpDetailsObserver reads null as "no countdown", and
     * onDestroy cancels any countdown still running.
     */
    var mCountDownTimer: CountDownTimer? = null
    var collapsedDrawable: Int? = null
    /**
     * When set, the next touch-down calls restoreWidget, which clears it again.
     */
    var isViewStateChanged = false
    /**
     * showStreamStatus shows these in order of priority: a paused stream reads "Paused" even when
     * it is also muted.
     */
    var isStreamPaused = false
    var isStreamMute = false
    /**
     * Set by canChangeStreamState. While it is true, no further mute or pause command is sent.
     */
    var isStreamStateChanging = false
    /**
     * Decides which start path runs, whether the chat and viewer count run, and who launches the
     * game.
     */
    var isStreamOnRheo = false
    var isVideoCallingEnabled = false
    var isCallActive = false
    var didCallConnect = false
    var callStartTime = 0L
    var connectionStartTime = 0L
    var isCallButtonsVisible = false
    /**
     * The time between these two decides whether a release counts as a tap.
     */
    var clickStartTime = 0L
    var clickEndTime = 0L
    /**
     * Both comment callbacks clear it, whether the request succeeded or failed.
     */
    var isLoading = false
    /**
     * The next page's address from the last answer. When it is null, fetchCommentsFromUrl does
     * nothing.
     */
    var commentNextUrl: String? = null
    /**
     * Shown with a cap by setUnreadCount.
     */
    var newChatCount = 0
    var maxConcurrentViewers = 0
    val rheoHeartMessage = "rheo_457_heart"
    var userPaginationUrl: String? = null
    /**
     * Set only from a post's RTMP details. On the other-platform start it stays null, so the end
     * receiver then stores no id and calls no streamEnded.
     */
    var postId: String? = null
    var streamTitle: String? = null
    var gameDetails: GameDetails? = null
    /**
     * Decoded into the multipart "file" part of the post when the start overlay opens.
     */
    private var uploadedImageUri: Uri? = null

    private var isChatHeadViewExpanded = false
    /**
     * The overlay is removed only when both this flag and isRTMPDataReceived are true, whichever
     * becomes true last.
     */
    private var isTimerDone = false
    private var isRTMPDataReceived = false
    /**
     * The Call badge's count; it grows by one for each new request in state "1".
     */
    private var videoActionCount = 0
    /**
     * Holds at most one call. While it is set, acceptVideoCall refuses another call.
     */
    private var mActiveCall: StreamEventResponse? = null
    /**
     * Kept so that onDestroy can remove the observeForever observer, which is not tied to any
     * lifecycle and would otherwise keep calling this service.
     */
    private var rheoStreamViewModel: RheoStreamViewModel? = null

    // Set by the start with surround-sound capture, whose game launch waits for the overlay's end.
    private val skipNoiseCancellation = Ref.BooleanRef()

    private val chatListener = ChatHeadServiceV2Listener(this)
    private val displayServiceListener = ChatHeadDisplayServiceListener(this)
    private val streamStateReceiver = StreamStateReceiver(this)

    /**
     * Overlay windows need TYPE_APPLICATION_OVERLAY from Android 8 on, and TYPE_PHONE before that.
     * Every window here uses it, and so does the end dialog, because a service has no activity
     * window.
     */
    private val overlayType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
    } else {
        @Suppress("DEPRECATION")
        WindowManager.LayoutParams.TYPE_PHONE
    }

    /**
     * When connectivity returns, joins the post's chat again with the same postId and listener.
     */
    val networkStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (NetworkUtils.isNetworkConnected(context)) {
                connectChatClient()
            }
        }
    }

    /**
     * postId must be set before startStreamingService, because startChatConnection uses it to join
     * the chat and fetch comments.
     */
    private val rtmpDetailsObserver = Observer<RTMPDetails> { details ->
        postId = details.postId
        startStreamingService(details)
        isRTMPDataReceived = true
        // The start without surround sound has no countdown: its overlay goes once the post is made.
        if (mCountDownTimer == null) {
            isTimerDone = true
        }
        removeTimerAnimLayoutAfterCheck()
    }

    /**
     * The stream is over (ended here or lost): the end screen's data is kept for the app's start
     * screen, the app opens and the widget goes.
     */
    private val streamEndReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // These values are read before the app is relaunched and stopSelf runs, so the end
            // screen gets this stream's length and platform.
            val streamLength = DisplayService.getTimeElapsed()
            val platform = DisplayService.getStreamPlatform()
            CommonUtils.setLastStreamDuration(streamLength)
            CommonUtils.setLastStreamPlatform(platform)
            CommonUtils.setStreamEndScreenShowPending(true)
            // With no post there is neither a stored id nor a backend call, and only the duration
            // and platform are kept.
            postId?.let {
                CommonUtils.setLastStreamPostId(it)
                NetworkManager.getInstance().apiService.streamEnded(hashMapOf("post_id" to it)).enqueue(endStreamCallback)
            }
            SegmentTracker.getInstance(context).trackEvent(
                Constants.EVENT_END_STREAM,
                hashMapOf<String, Any?>(
                    "post_id" to postId,
                    "stream_duration" to streamLength,
                    "is_first_stream" to !DisplayService.isFirstStreamDone()
                )
            )
            // The app's start screen opens the end screen, as the pending flag asks.
            packageManager.getLaunchIntentForPackage(packageName)?.let {
                startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            }
            // onDestroy then removes the widget's windows and connections.
            stopSelf()
        }
    }

    // The backend's end of the post; nothing waits for its answer.
    private val endStreamCallback = object : Callback<ResponseBody> {
        // The answer is ignored, even when it is an error code.
        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) = Unit

        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            Log.e(TAG, "End of stream not recorded: ${t.message}")
        }
    }

    private val utilityButtonTouchListener = object : View.OnTouchListener {
        private var initialX = 0
        private var initialY = 0
        private var initialTouchX = 0f
        private var initialTouchY = 0f

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    clickStartTime = System.currentTimeMillis()
                    // The starting window position and finger position are stored so a move can
                    // apply the finger's offset. For example, x 0 with a touch moving from rawX
                    // 100 to 160 gives x 60.
                    initialX = mChatHeadParams.x
                    initialY = mChatHeadParams.y
                    initialTouchX = event.rawX
                    initialTouchY = event.rawY
                    // A pending collapse or dim must not fire while the finger is down.
                    closeChatHeadHandler.removeCallbacks(closeChatHeadHandlerAnimation)
                    closeChatHeadHandler.removeCallbacks(mDimChatHeadRunnable)
                    if (isViewStateChanged) {
                        restoreWidget()
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    mChatHeadParams.x = initialX + (event.rawX - initialTouchX).toInt()
                    mChatHeadParams.y = initialY + (event.rawY - initialTouchY).toInt()
                    mRootBinding?.root?.let {
                        // updateViewLayout throws for a view that is not attached, hence the
                        // check.
                        if (it.isAttachedToWindow) mWindowManager?.updateViewLayout(it, mChatHeadParams)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    clickEndTime = System.currentTimeMillis()
                    // A press of 200 ms or less is a tap; it opens or closes the menu.
                    if (clickEndTime - clickStartTime <= 200L) {
                        if (isChatHeadViewExpanded) collapseView() else expandView()
                    }
                    // Only a collapsed menu schedules the return to the edge; an open menu stays
                    // until it is tapped again.
                    if (!isChatHeadViewExpanded) {
                        scheduleChatCollapseAnimation(5000L)
                    }
                }
                else -> return false
            }
            return true
        }
    }

    override fun onCreate() {
        super.onCreate()
        // From its creation the service runs in the foreground with an ongoing notification.
        startForeground(NOTIFICATION_ID, buildNotification())
        // These local broadcasts reach only receivers inside the app. The pause and stop actions
        // come in through them.
        LocalBroadcastManager.getInstance(this).apply {
            registerReceiver(streamStateReceiver, IntentFilter(Constants.LOCAL_BROADCAST_ACTION_PAUSE_STREAM))
            registerReceiver(streamEndReceiver, IntentFilter(Constants.LOCAL_BROADCAST_ACTION_STOP_STREAM))
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, or one without "game_object", keeps the values stored before.
        if (intent != null && intent.hasExtra("game_object")) {
            gameDetails = intent.getParcelableExtra("game_object")
            isStreamOnRheo = intent.getBooleanExtra("is_stream_on_rheo", false)
            isVideoCallingEnabled = intent.getBooleanExtra("is_video_calling_enabled", false)
            streamTitle = intent.getStringExtra("title")
            uploadedImageUri = intent.getParcelableExtra("uploaded_image_uri")
        }
        // The widget is built only once, however many times the service is started.
        if (mRootBinding == null) {
            setUpChatHead()
        }
        // After being killed, the service is not restarted.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    private fun setUpChatHead() {
        val windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        mWindowManager = windowManager
        val binding = LayoutChatHeadV2Binding.inflate(LayoutInflater.from(this))
        mRootBinding = binding
        binding.utilityIconRecyclerview.layoutManager = LinearLayoutManager(this)
        binding.utilityIconRecyclerview.adapter = mAppUtilityAdapter
        // Reversed: the newest message is item 0, at the bottom.
        mChatLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true)
        binding.chatRecyclerView.layoutManager = mChatLayoutManager
        binding.chatRecyclerView.adapter = mChatAdapter
        binding.unreadCommentGroup.setOnClickListener(NewChatButtonClickListener(binding, this))
        val callLayoutManager = LinearLayoutManager(this)
        binding.callRecyclerView.layoutManager = callLayoutManager
        binding.callRecyclerView.adapter = mCoHostAdapter
        binding.callRecyclerView.addOnScrollListener(ChatHeadScrollListener(callLayoutManager, this))
        binding.soundRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.soundRecyclerView.adapter = mVolumeAdapter
        binding.appUtilityButton.setOnTouchListener(utilityButtonTouchListener)
        // x is taken from the left edge, y from the middle of the screen, as the edge snapping expects.
        mChatHeadParams.apply {
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            type = overlayType
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            format = PixelFormat.TRANSLUCENT
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            x = 0
            y = 0
        }
        // The root window is added before the overlay, and the overlay's one-second delay lets the
        // button show first.
        windowManager.addView(binding.root, mChatHeadParams)
        messageHandler.postDelayed({ showStartingStreamAnimation() }, 1000L)
    }

    /**
     * FLAG_NOT_FOCUSABLE keeps key input with the game while the window still takes its own
     * touches. TRANSLUCENT allows the see-through parts.
     */
    private fun windowParams(width: Int, height: Int, gravity: Int) =
        WindowManager.LayoutParams(
            width, height, overlayType, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
        ).also { it.gravity = gravity }

    /**
     * Incoming-call and calling cards sit at the top centre, sized to their content.
     */
    private fun addCardWindow(view: View) {
        mWindowManager?.addView(
            view,
            windowParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Gravity.TOP or Gravity.CENTER_HORIZONTAL
            )
        )
    }

    /**
     * A null parent means the view is not attached, and removeView would throw for it. This makes
     * repeated or early removals do nothing.
     */
    private fun removeWindow(view: View?) {
        if (view?.parent != null) {
            mWindowManager?.removeView(view)
        }
    }

    fun scheduleChatCollapseAnimation(delay: Long) {
        // postDelayed adds a post without removing earlier ones; the next touch-down clears them
        // all.
        closeChatHeadHandler.postDelayed(closeChatHeadHandlerAnimation, delay)
    }

    private fun expandView() {
        val binding = mRootBinding ?: return
        isChatHeadViewExpanded = true
        binding.utilityIconRecyclerview.visibility = View.VISIBLE
        binding.controllerContainer.visibility = View.VISIBLE
        binding.unreadCommentCountClosedChatHead.visibility = View.GONE
        // The adapter's own reselect runs each time the menu opens.
        mAppUtilityAdapter.reselect()
    }

    fun collapseView() {
        val binding = mRootBinding ?: return
        isChatHeadViewExpanded = false
        // Hides the menu and every section it may have opened. Unread comments then show as a
        // badge on the closed button.
        listOf(
            binding.utilityIconRecyclerview, binding.controllerContainer, binding.chatContainer,
            binding.videoCallGroup, binding.soundControlGroup
        ).forEach { it.visibility = View.GONE }
        if (newChatCount > 0) {
            binding.unreadCommentCountClosedChatHead.visibility = View.VISIBLE
            setUnreadCount(binding.unreadCommentCountClosedChatHead)
        }
    }

    /**
     * Undoes the edge snapping and dimming when the button is touched again.
     */
    private fun restoreWidget() {
        val binding = mRootBinding ?: return
        isViewStateChanged = false
        collapsedDrawable = null
        binding.appUtilityButton.setImageResource(R.drawable.avd_rheo_widget)
        binding.appUtilityButton.animate().alpha(1f).start()
        binding.streamStatusTextView.animate().alpha(1f).start()
        binding.unreadCommentCountClosedChatHead.animate().alpha(1f).start()
        // The button's width is animated from its current size back to 48 dp.
        binding.appUtilityButton.layoutParams?.let { params ->
            ValueAnimator.ofFloat(params.width.toFloat(), AppUtilsKt.dpToPx(48).toFloat()).apply {
                addUpdateListener(SizeAnimatorUpdateListener(params, binding))
                start()
            }
        }
    }

    fun showView(view: View, callback: (() -> Unit)? = null) {
        // Starts transparent and fades in over 300 ms. The callback runs through
        // ShowViewAnimatorListener.
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(300L).setListener(ShowViewAnimatorListener(callback)).start()
    }

    fun hideView(view: View, callback: (() -> Unit)? = null) {
        // Fades to transparent over 300 ms. HideViewAnimatorListener receives the view and the
        // callback.
        view.animate().alpha(0f).setDuration(300L).setListener(HideViewAnimatorListener(view, callback)).start()
    }

    /**
     * The full-screen overlay of the stream's start. On Rheo it offers the start with or without
     * the surround-sound capture, each of which makes the live post; on another platform the
     * stream starts at once with the RTMP address set up before.
     */
    private fun showStartingStreamAnimation() {
        // A new ViewModel is made for each overlay. Its RTMP details reach rtmpDetailsObserver,
        // which starts the stream.
        val viewModel = RheoStreamViewModel(NetworkManager.getInstance().apiService)
        viewModel.setGameDetailsObject(gameDetails)
        viewModel.rtmDetail.observeForever(rtmpDetailsObserver)
        rheoStreamViewModel = viewModel
        val binding = TimerAnimationLayoutBinding.inflate(LayoutInflater.from(this), null)
        mTimerAnimationLayoutBinding = binding
        mWindowManager?.addView(
            binding.root,
            windowParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, Gravity.CENTER)
        )
        // The image part is boxed in a Ref so the click listeners, which make the post, read
        // whatever was decoded. If decoding fails it stays null and the post is made without an
        // image.
        val imagePart = Ref.ObjectRef<MultipartBody.Part?>()
        uploadedImageUri?.let { uri ->
            try {
                imagePart.element = CommonUtils.decodeSampledBitmapFromUri(this, uri)
                    ?.let { CommonUtils.getMultiPartFile(this, it, "file") }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        if (isStreamOnRheo) {
            binding.actionGroup.visibility = View.VISIBLE
            binding.startStreamButton.setOnClickListener(
                StartStreamClickListener(this, skipNoiseCancellation, viewModel, imagePart)
            )
            binding.startWithoutNoiseButton.setOnClickListener(
                StartStreamWithoutNoiseClickListener(this, viewModel, imagePart)
            )
        } else {
            binding.actionGroup.visibility = View.GONE
            binding.noiseFilterTitleTextView.text = "Setting up your stream"
            showView(binding.noiseFilterTitleTextView)
            showCommonViewsForStream()
            // A 4000 ms countdown with 1000 ms ticks. The stored RTMP address stands in for the
            // post, so only the countdown holds the overlay.
            mCountDownTimer = StartingStreamTimer(this, 4000L, 1000L)
            startStreamingService(RTMPDetails().apply {
                key = DisplayService.getRtmpKey()
                base_url = DisplayService.getRtmpUrl()
            })
            isRTMPDataReceived = true
        }
    }

    fun showCommonViewsForStream() {
        addControllerToMaster()
        showStreamStatus()
    }

    /**
     * One second after this call, the countdown counts as done and the overlay is removed if the
     * RTMP details are also in.
     */
    fun startTimerRemovingHandler() {
        messageHandler.postDelayed({
            isTimerDone = true
            removeTimerAnimLayoutAfterCheck()
        }, 1000L)
    }

    /**
     * The overlay goes when both the countdown and the RTMP details are done, whichever is last;
     * then the game is launched, unless the start without surround sound did it on its click, and
     * the widget goes to the edge after a while.
     */
    private fun removeTimerAnimLayoutAfterCheck() {
        if (!isTimerDone || !isRTMPDataReceived || !::mTimerAnimationLayoutBinding.isInitialized) return
        val overlay = mTimerAnimationLayoutBinding.root
        // The overlay has already been removed, so a second caller neither removes it again nor
        // launches the game twice.
        if (overlay.parent == null) return
        removeWindow(overlay)
        scheduleChatCollapseAnimation(5000L)
        if (!isStreamOnRheo || skipNoiseCancellation.element) {
            // Sent as an ordinary broadcast, not through LocalBroadcastManager, under
            // AppConstants.START_GAME_INTENT_FILTER.
            sendBroadcast(Intent(AppConstants.START_GAME_INTENT_FILTER))
        }
    }

    private fun startStreamingService(rtmpDetails: RTMPDetails) {
        // The post id, which is null for the stored-address start, and the platform are stored in
        // DisplayService, where the end receiver reads the platform.
        DisplayService.setPostId(rtmpDetails.postId)
        DisplayService.setStreamPlatform(if (isStreamOnRheo) Constants.PLATFORM_RHEO else Constants.PLATFORM_OTHER)
        // The quality preferences are read on each start. For example, base_url B and key K give
        // the endpoint "B/K".
        val prefs = SharedPrefsUtils()
        val resolution = prefs.getStringPreference(this, getString(R.string.key_resolution))
        val intent = Intent(this, DisplayService::class.java)
            .putExtra("endpoint", rtmpDetails.base_url + "/" + rtmpDetails.key)
            .putExtra("rtmp_url", rtmpDetails.base_url)
            .putExtra("rtmp_key", rtmpDetails.key)
            .putExtra("density_dpi", resources.displayMetrics.densityDpi)
            .putExtra("fps", FPSEnum.getFPSValue(prefs.getStringPreference(this, getString(R.string.key_fps))))
            .putExtra("bitrate", BitrateEnum.getBitrate(prefs.getStringPreference(this, getString(R.string.key_bitrate))))
            .putExtra("resolution_width", ResolutionEnum.getResolutionWidth(resolution))
            .putExtra("resolution_height", ResolutionEnum.getResolutionHeight(resolution))
        // The listener and the preview intent are set before the start, so DisplayService has them
        // when it runs.
        DisplayService.setDisplayServiceListener(displayServiceListener)
        DisplayService.setPreviewIntent(intent)
        ContextCompat.startForegroundService(this, intent)
        startChatConnection()
    }

    fun setTimeText(seconds: Long) {
        // Runs through messageHandler rather than on the caller's thread, and refreshes the status
        // label with each tick.
        messageHandler.post {
            mControllerBinding?.streamTimeTextView?.text = TimeUtils.getTimeForLong(seconds)
            showStreamStatus()
        }
    }

    fun showStreamStatus() {
        val status = mRootBinding?.streamStatusTextView ?: return
        status.text = when {
            isStreamPaused -> "Paused"
            isStreamMute -> "Muted"
            else -> "Live"
        }
        // The label shows only while DisplayService is streaming, whatever the pause or mute flags
        // say.
        status.isVisible = DisplayService.isStreaming()
    }

    /**
     * The stream controller of the menu: time, viewers, mute, pause and end.
     */
    fun addControllerToMaster() {
        val root = mRootBinding ?: return
        if (mControllerBinding != null) return
        val controller = LayoutFloatingItemBinding.inflate(LayoutInflater.from(this), root.controllerContainer, true)
        controller.micToggleButton.setOnClickListener { handleMuteState(true) }
        controller.recordToggleButton.setOnClickListener { handlePauseState() }
        controller.endStreamButton.setOnClickListener { showStopStreamAlert() }
        // The viewer count appears only for a stream on the app's own platform, where
        // setUpViewersRequest fills it.
        controller.liveCountTextView.isVisible = isStreamOnRheo
        controller.liveCountLabel.isVisible = isStreamOnRheo
        mControllerBinding = controller
    }

    /**
     * Mutes or unmutes the stream; from the controller's mic button the sound mix follows. The
     * controls stay locked until DisplayService answers with "PAUSE Stream".
     */
    fun handleMuteState(updateSoundControls: Boolean) {
        if (!canChangeStreamState()) return
        if (updateSoundControls) {
            // The sound mix is switched to match the current isStreamMute before the command is
            // sent. The flag itself is not changed here.
            if (isStreamMute) mVolumeAdapter.unMuteAll() else mVolumeAdapter.muteAll()
        }
        sendStreamControl(if (isStreamMute) "unmute_stream" else "mute_stream")
    }

    private fun handlePauseState() {
        if (!canChangeStreamState()) return
        sendStreamControl(if (isStreamPaused) "resume_stream" else "pause_stream")
    }

    /**
     * Claims the change lock and returns true, or shows why not and returns false; it returns
     * false when nothing is streaming or a change is already pending.
     */
    private fun canChangeStreamState(): Boolean {
        when {
            !DisplayService.isStreaming() -> showToast("Stream not started yet.")
            isStreamStateChanging -> showToast("Action already in progress. Please wait..")
            else -> {
                isStreamStateChanging = true
                return true
            }
        }
        return false
    }

    private fun sendStreamControl(control: String) {
        // Each command is a boolean extra on an Intent to DisplayService. canChangeStreamState has
        // already checked that the service is streaming.
        ContextCompat.startForegroundService(this, Intent(this, DisplayService::class.java).putExtra(control, true))
    }

    private fun showStopStreamAlert() {
        val dialog = AlertDialog.Builder(this, R.style.AlertDialogDarkBackgroundStyle)
            .setTitle("End Stream")
            .setMessage("Do you want to end the stream?")
            .setPositiveButton("Yes") { dialogInterface, _ ->
                stopService(Intent(this, DisplayService::class.java))
                dialogInterface.dismiss()
            }
            .setNegativeButton("Cancel", DismissDialogListener)
            .create()
        // The dialog's window takes the overlay type, because it is shown from a service over the
        // game.
        dialog.window?.setType(overlayType)
        dialog.show()
    }

    /**
     * The user's overlay design over the screen, for when DisplayService does not draw it into
     * the stream itself.
     */
    fun showHideOverlay(show: Boolean) {
        if (!show) {
            removeWindow(mOverlayBinding?.root)
            mOverlayBinding = null
            return
        }
        val url = CommonUtils.getOverlayUrl(this)
        // Shows at most one overlay, and only when it is allowed and has an image address.
        if (mOverlayBinding != null || !CommonUtils.canAddOverlay(this) || url.isNullOrEmpty()) return
        val binding = LayoutOverlay1Binding.inflate(LayoutInflater.from(this))
        BindingUtils.setImageUrl(binding.overlayImageView, url)
        val params = windowParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, Gravity.CENTER)
        // FLAG_NOT_TOUCHABLE passes every touch through to the game underneath.
        params.flags = params.flags or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        mWindowManager?.addView(binding.root, params)
        mOverlayBinding = binding
    }

    private fun startChatConnection() {
        // Chat, viewer count and comments exist only for the app's own platform.
        if (!isStreamOnRheo) return
        connectChatClient()
        setUpViewersRequest()
        NetworkManager.getInstance().apiService.getComments(postId).enqueue(commentsCallback(true))
    }

    fun connectChatClient() {
        ChatHelper.getInstance(this).setPostChatJoinTask(postId, chatListener)
    }

    /**
     * The viewer count is asked for every 5 s: each answer schedules the next question.
     */
    fun setUpViewersRequest() {
        // The first question goes out 5 s after the stream starts.
        messageHandler.postDelayed({ ChatHelper.getInstance(this).getTotal(postId, chatListener) }, 5000L)
    }

    fun fetchCommentsFromUrl() {
        // A null address means the last page has been loaded.
        val url = commentNextUrl ?: return
        NetworkManager.getInstance().apiService.getPagedCommentsFromUrl(url).enqueue(commentsCallback(false))
    }

    /**
     * firstPage is true only for the request from startChatConnection. An empty first page adds
     * the bot's entry so the chat is not blank.
     */
    private fun commentsCallback(firstPage: Boolean) = object : Callback<Comments> {
        override fun onResponse(call: Call<Comments>, response: Response<Comments>) {
            isLoading = false
            mChatAdapter?.showLoading = false
            // An unsuccessful answer has no body. Only the loading flags are cleared then, and
            // commentNextUrl keeps its value, so the page can be asked for again.
            val comments = response.body() ?: return
            commentNextUrl = comments.next
            val results = comments.results.orEmpty()
            mChatAdapter?.addItems(results)
            if (firstPage && results.isEmpty()) {
                mChatAdapter?.addRheoBot()
            }
        }

        override fun onFailure(call: Call<Comments>, t: Throwable) {
            isLoading = false
            mChatAdapter?.showLoading = false
            Log.e(TAG, "Comments not loaded: ${t.message}")
        }
    }

    fun showNewChatButton() {
        val binding = mRootBinding ?: return
        binding.unreadCommentGroup.visibility = View.VISIBLE
        setUnreadCount(binding.unreadCommentCountTextView)
    }

    fun setUnreadCount(view: TextView) {
        // For example, 50 shows "50" and 51 shows "50+".
        view.text = if (newChatCount > 50) "50+" else newChatCount.toString()
    }

    fun fetchVideoCallList() {
        messageHandler.post(FetchVideoCallListRunnable(this))
    }

    fun setVideoActionCount(count: Int) {
        // Keeps the field and the Call badge in the utility adapter in step.
        videoActionCount = count
        mAppUtilityAdapter.setVideoCallCount(count)
    }

    private fun positionOf(request: StreamEventResponse) =
        (0 until mCoHostAdapter.itemCount).firstOrNull { mCoHostAdapter.getItem(it)?.userName == request.userName } ?: -1

    /**
     * A call request or a change of one, as it comes through the chat. A new request counts on
     * the Call badge and shows the incoming-call card.
     */
    fun handleCoHostVideoCall(response: StreamEventResponse) {
        // A request is counted, and gets a card, only when addItem returns true and the state is
        // "1".
        if (mCoHostAdapter.addItem(response) && response.state == "1") {
            setVideoActionCount(videoActionCount + 1)
            showIncomingCallCard(response)
        }
    }

    private fun showIncomingCallCard(request: StreamEventResponse) {
        // Only one card shows at a time: a new request replaces the previous one.
        removeWindow(mIncomingCallBinding?.root)
        val card = NotificationCoHostVideoCallBinding.inflate(LayoutInflater.from(this))
        card.eventResponse = request
        card.acceptCallButton.setOnClickListener {
            removeWindow(card.root)
            // The row's position is looked up at the moment of the click, not when the card was
            // shown.
            acceptVideoCall(request, positionOf(request))
        }
        card.denyCallButton.setOnClickListener {
            removeWindow(card.root)
            denyVideoCall(request, VideoCallAction.Deny, positionOf(request))
        }
        addCardWindow(card.root)
        mIncomingCallBinding = card
        // The card goes after 10 s; if a click has removed it already, removeWindow does nothing.
        messageHandler.postDelayed({ removeWindow(card.root) }, 10000L)
    }

    private fun manageCall(item: StreamEventResponse, action: VideoCallAction, onDone: (VideoCallResponse?) -> Unit) {
        // A null user id is sent as 0. onDone gets the parsed answer, or null.
        NetworkManager.getInstance().apiService.manageVideoCalls(item.userId ?: 0, postId, action.value)
            .enqueue(PerformCallActionCallback(onDone))
    }

    /**
     * One call at a time: the accepted co-host's channel is joined and the calling card shows
     * until their video arrives.
     */
    fun acceptVideoCall(item: StreamEventResponse, position: Int) {
        if (mActiveCall != null) {
            showToast("End the current call first.")
            return
        }
        // Without a channel id nothing is sent.
        val channel = item.channelId ?: return
        manageCall(item, VideoCallAction.Accept) { response ->
            item.state = response?.state ?: "2"
            mCoHostAdapter.selectedItem = position
            mCoHostAdapter.notifyDataSetChanged()
            mActiveCall = item
            mAgoraConnectionUtils.joinChannel(item.requesterAgoraToken, channel)
            showCoHostCallingView()
        }
    }

    fun denyVideoCall(item: StreamEventResponse, action: VideoCallAction, position: Int) {
        manageCall(item, action) { response ->
            item.state = response?.state ?: if (action == VideoCallAction.End) "4" else "5"
            if (mCoHostAdapter.selectedItem == position) {
                mCoHostAdapter.selectedItem = -1
            }
            mCoHostAdapter.notifyDataSetChanged()
            // An identity check: only the very object held as the active call ends it.
            if (item === mActiveCall) {
                endActiveCall()
            }
        }
    }

    fun refundCall(item: StreamEventResponse, action: VideoCallAction, position: Int) {
        manageCall(item, action) { response ->
            item.state = response?.state ?: "6"
            mCoHostAdapter.notifyItemChanged(position)
        }
    }

    /**
     * Works when no call is active, as in onDestroy, because every step accepts nulls and the lazy
     * connection is left uncreated.
     */
    private fun endActiveCall() {
        mActiveCall = null
        isCallActive = false
        if (agoraConnection.isInitialized()) {
            mAgoraConnectionUtils.leaveChannel()
        }
        removeWindow(mCallingBinding?.root)
        mCallingBinding = null
        removeWindow(mViewerVideoSurfaceView?.root)
        mViewerVideoSurfaceView = null
        mRemoteVideoTouchListener = null
    }

    /**
     * The co-host hung up: the call ends here and on the backend.
     */
    fun onRemoteUserLeft() {
        val call = mActiveCall ?: return
        // Runs first, so mActiveCall is null when denyVideoCall answers, and its identity check
        // does not end the call a second time.
        endActiveCall()
        denyVideoCall(call, VideoCallAction.End, positionOf(call))
    }

    /**
     * The calling card while the call connects; once the video is there, its buttons again.
     */
    fun showCoHostCallingView() {
        val call = mActiveCall ?: return
        val video = mViewerVideoSurfaceView
        // Once the video has arrived, this shows the call buttons again and schedules them to hide
        // in 5 s.
        if (video != null) {
            video.resizeButton.visibility = View.VISIBLE
            video.callEndButton.visibility = View.VISIBLE
            isCallButtonsVisible = true
            mRemoteVideoTouchListener?.let { messageHandler.postDelayed(HideCallButtonsRunnable(it), 5000L) }
        } else if (mCallingBinding == null) {
            val card = LayoutRemoteVideoCallBinding.inflate(LayoutInflater.from(this))
            card.userNameTextView.text = "Calling ${call.userName}…"
            BindingUtils.setImageUrlCircular(card.profileImageView, call.profilePic)
            card.callEndButton.setOnClickListener { denyVideoCall(call, VideoCallAction.End, positionOf(call)) }
            addCardWindow(card.root)
            mCallingBinding = card
        }
    }

    /**
     * The co-host's video in a window that can be dragged; its resize and end buttons hide
     * after 5 s and come back on a tap.
     */
    fun setupRemoteVideo(uid: Int) {
        // Only one video window is added per active call.
        if (mActiveCall == null || mViewerVideoSurfaceView != null) return
        removeWindow(mCallingBinding?.root)
        mCallingBinding = null
        val binding = LayoutVideoSurfaceViewBinding.inflate(LayoutInflater.from(this))
        mAgoraConnectionUtils.createRemoteView(this, uid)?.let { binding.videoContainer.addView(it) }
        // The window is a square, one third of the screen width. For example, a 1080 px wide
        // screen gives 360 px, and the resize button switches between 360 and 540.
        val smallSize = (AppUtilsKt.screenWidthInPx / 3).toInt()
        val params = windowParams(smallSize, smallSize, Gravity.TOP or Gravity.START)
        // The touch listener gets the same params so it can move the window.
        val touchListener = RemoteVideoTouchListener(this, params)
        binding.root.setOnTouchListener(touchListener)
        binding.resizeButton.setOnClickListener {
            params.width = if (params.width == smallSize) smallSize * 3 / 2 else smallSize
            params.height = params.width
            mWindowManager?.updateViewLayout(binding.root, params)
        }
        binding.callEndButton.setOnClickListener {
            mActiveCall?.let { denyVideoCall(it, VideoCallAction.End, positionOf(it)) }
        }
        mWindowManager?.addView(binding.root, params)
        mViewerVideoSurfaceView = binding
        mRemoteVideoTouchListener = touchListener
        // Starts with the buttons showing; they hide 5 s later.
        isCallButtonsVisible = true
        messageHandler.postDelayed(HideCallButtonsRunnable(touchListener), 5000L)
    }

    fun hideCallButtons() {
        mViewerVideoSurfaceView?.resizeButton?.visibility = View.GONE
        mViewerVideoSurfaceView?.callEndButton?.visibility = View.GONE
        isCallButtonsVisible = false
    }

    fun addDrawingView() {
        // Only one drawing surface exists at a time.
        if (mDrawingBinding != null) return
        val binding = DrawingViewLayoutBinding.inflate(LayoutInflater.from(this))
        // The close and clear buttons are looked up by id and are skipped if the layout lacks
        // them.
        binding.root.findViewById<View>(R.id.cross_btn)?.setOnClickListener { removeDrawingView() }
        binding.root.findViewById<View>(R.id.refresh_canvas_btn)?.setOnClickListener(ClearCanvasClickListener(binding))
        binding.pencilBtn.setOnClickListener(PencilClickListener(binding, this))
        binding.eraserBtn.setOnClickListener(EraserClickListener(binding, this))
        binding.colorBtn1.setOnClickListener(ColorClickListener1(binding, this))
        binding.colorBtn2.setOnClickListener(ColorClickListener2(binding, this))
        binding.colorBtn3.setOnClickListener(ColorClickListener3(binding, this))
        binding.colorBtn4.setOnClickListener(ColorClickListener4(binding, this))
        binding.colorBtn5.setOnClickListener(ColorClickListener5(binding, this))
        // Full screen and without FLAG_NOT_TOUCHABLE, so the window takes the touches for drawing
        // until it is closed.
        mWindowManager?.addView(
            binding.root,
            windowParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, Gravity.CENTER)
        )
        mDrawingBinding = binding
    }

    fun removeDrawingView() {
        removeWindow(mDrawingBinding?.root)
        mDrawingBinding = null
    }

    fun onEraserClicked(drawingView: DrawingView, pencilBtn: ImageView, eraserBtn: ImageView) {
        drawingView.enableEraser()
        // The eraser is drawn as the active tool.
        handleViewSizeChange(eraserBtn, pencilBtn)
    }

    fun onPencilClicked(drawingView: DrawingView, pencilBtn: ImageView, eraserBtn: ImageView) {
        drawingView.enablePencil()
        handleViewSizeChange(pencilBtn, eraserBtn)
    }

    /**
     * The active tool is drawn at 32 dp and the other at 24 dp.
     */
    private fun handleViewSizeChange(selected: ImageView, other: ImageView) {
        (selected.layoutParams as ConstraintLayout.LayoutParams).let {
            it.width = AppUtilsKt.dpToPx(32)
            it.height = AppUtilsKt.dpToPx(32)
            // Assigning the params back requests a new layout at the new size.
            selected.layoutParams = it
        }
        (other.layoutParams as ConstraintLayout.LayoutParams).let {
            it.width = AppUtilsKt.dpToPx(24)
            it.height = AppUtilsKt.dpToPx(24)
            other.layoutParams = it
        }
    }

    fun onColorSelected(
        drawingView: DrawingView, selectedBtn: ImageView, unselectedBtn1: ImageView, unselectedBtn2: ImageView,
        unselectedBtn3: ImageView, unselectedBtn4: ImageView, color: Int
    ) {
        drawingView.setPaintColor(color)
        selectedBtn.setBackgroundResource(R.drawable.drawing_color_selector_circle)
        // Background resource 0 removes the selection ring from the other four colours.
        listOf(unselectedBtn1, unselectedBtn2, unselectedBtn3, unselectedBtn4).forEach { it.setBackgroundResource(0) }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // After a rotation the menu closes and the button goes back to x 0, y 0, which is the
        // middle of the left edge for the new screen size.
        collapseView()
        mChatHeadParams.x = 0
        mChatHeadParams.y = 0
        mRootBinding?.root?.let {
            if (it.isAttachedToWindow) mWindowManager?.updateViewLayout(it, mChatHeadParams)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).apply {
            unregisterReceiver(streamStateReceiver)
            unregisterReceiver(streamEndReceiver)
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered.
        try {
            unregisterReceiver(networkStateReceiver)
        } catch (e: IllegalArgumentException) {
            // registered only after the chat lost the network
        }
        DisplayService.removeServiceListener(displayServiceListener)
        ChatHelper.getInstance(this).closeConnection()
        messageHandler.removeCallbacksAndMessages(null)
        closeChatHeadHandler.removeCallbacksAndMessages(null)
        mCountDownTimer?.cancel()
        // Listeners, handlers and the countdown are stopped first, so no callback adds a window
        // while the windows are being removed.
        rheoStreamViewModel?.rtmDetail?.removeObserver(rtmpDetailsObserver)
        // The call is left before the connection is destroyed.
        endActiveCall()
        if (agoraConnection.isInitialized()) {
            mAgoraConnectionUtils.destroy()
        }
        showHideOverlay(false)
        removeDrawingView()
        removeWindow(mIncomingCallBinding?.root)
        if (::mTimerAnimationLayoutBinding.isInitialized) {
            removeWindow(mTimerAnimationLayoutBinding.root)
        }
        // The root window goes last, and the null binding marks the widget as gone.
        removeWindow(mRootBinding?.root)
        mRootBinding = null
    }

    private fun buildNotification(): Notification {
        // Low importance keeps the ongoing notification quiet; the channel's name is its id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_ID, NotificationManager.IMPORTANCE_LOW)
            )
        }
        return NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
            .setOngoing(true)
            .setContentTitle("Rheo widget is on")
            .setSmallIcon(R.drawable.avd_rheo_widget)
            .build()
    }

    companion object {
        private const val NOTIFICATION_ID = 10111
        private const val NOTIFICATION_CHANNEL_ID = "chat head notification channel"
    }
}
