/*
 * Runs a foreground service that draws a floating stream controller over other apps through
 * WindowManager and drives a separate DisplayService with intents for start, pause, resume, mute
 * and unmute. onStartCommand reads the intent extras first, then calls setUpChatHead, which
 * inflates the controller and wires its buttons; this happens once while the static
 * isServiceRunning flag is set. Setup overlays, a countdown overlay and a drawing overlay are
 * added as extra windows, and onDestroy removes any that are still attached. Chat traffic flows
 * through ChatHelper into the listener field, which posts view changes through messageHandler.
 * Local broadcasts carry the pause, mute and stop state back, clear the isStreamStateChanging
 * guard and finally stop the service.
 */
package com.ellalia.android.services;

import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationCompat;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ellalia.android.R;
import com.ellalia.android.activities.StreamEndedActivity;
import com.ellalia.android.adapters.ChatListAdapter;
import com.ellalia.android.data.BitrateEnum;
import com.ellalia.android.data.CommentChat;
import com.ellalia.android.data.Comments;
import com.ellalia.android.data.FPSEnum;
import com.ellalia.android.data.ResolutionEnum;
import com.ellalia.android.databinding.DialogEnterRtmpDetailsLayoutBinding;
import com.ellalia.android.databinding.DialogSetupRheoStreamBinding;
import com.ellalia.android.databinding.TimerAnimationLayoutBinding;
import com.ellalia.android.model.stream.GameDetails;
import com.ellalia.android.model.stream.RTMPDetails;
import com.ellalia.android.ui.DrawingView;
import com.ellalia.android.utils.AppUtils;
import com.ellalia.android.utils.CommonUtils;
import com.ellalia.android.utils.Constants;
import com.ellalia.android.utils.SharedPrefsUtils;
import com.ellalia.android.utils.TimeUtils;
import com.ellalia.android.utils.helpers.grpc.ChatHelper;
import com.ellalia.android.utils.network.NetworkManager;
import com.ellalia.android.utils.network.NetworkUtils;
import com.ellalia.android.utils.segment.SegmentTracker;
import com.ellalia.android.viewModel.RheoStreamViewModel;

import goChat.Services;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatHeadService extends Service {
    /**
     * Used both as the channel ID and as the user-visible channel name for the ongoing
     * notification built in showNotification.
     */
    public String HEADER_NOTIFICATION_CHANNEL_ID = "chat head notification channel";
    /**
     * Channel ID and name for the full-screen notification that showStreamEndNotification posts
     * when a stream ends.
     */
    public String FULL_SCREEN_NOTIFICATION_CHANNEL_ID = "full screen notification channel";
    NotificationManager notificationManager;
    /**
     * Static so other components can check isServiceRunning(). It is set in setUpChatHead and
     * cleared at the end of onDestroy.
     */
    static boolean isServiceRunning = false;
    /**
     * Static, so it keeps its last value after the service is destroyed; it is set only in
     * addItemsInChat and is read through getCommentCount.
     */
    private static int commentCount;
    private final String TAG = ChatHeadService.class.getSimpleName();
    private View mChatHeadView;
    private WindowManager mWindowManager;
    /**
     * Window type chosen once in setUpChatHead from the SDK level; every later overlay window
     * reuses it, so setUpChatHead must run before any of them is added.
     */
    int LAYOUT_FLAG;
    /**
     * Static peak of the viewer counts reported to updateLivePeople; onCreate resets it to 0, and
     * getMaxConcurrentViewers keeps returning it after the service ends.
     */
    private static int maxConcurrentViewers;
    ChatListAdapter chatListAdapter;
    /**
     * Counts chat messages that arrived while the newest message was out of view; it resets to 0
     * when the list scrolls to position 0 or the unread badge is tapped, and badges show "50+"
     * once it passes 50.
     */
    int newChatCount = 0;
    View chatHeadRVView;
    RecyclerView chatRV;
    View chatHeadBtn;
    TextView unreadCommentCount;
    LinearLayout unreadCommentLayout;
    InputMethodManager imm;
    boolean isStreamOnRheo;
    DisplayMetrics metrics;
    LinearLayoutManager chatLayoutManager;
    /**
     * Stamped on ACTION_DOWN and compared with clickEndTime on ACTION_UP to tell a tap from a drag
     * on the chat head.
     */
    long clickStartTime;
    long clickEndTime;
    GameDetails gameDetails;
    /**
     * isTimerDone and isRTMPDataReceived must both be true before removeTimerAnimLayoutAfterCheck
     * takes the countdown overlay off screen; whichever becomes true second does the removal.
     */
    boolean isTimerDone;
    boolean isRTMPDataReceived;
    ImageView startStopStreamIV, startStopStreamIVExpanded;
    TextView startStopStreamTV, startStopStreamTVExpanded;
    TextView streamPausedAlert;
    ImageView pauseStreamIV, pauseStreamIVExpanded, muteStreamIV, muteStreamIVExpanded, showChatIV, drawBtnIV;
    TextView pauseStreamTV, pauseStreamTVExpanded, muteStreamTV, muteStreamTVExpanded, showChatTV, drawBtnTV;
    View setUpRheoStreamLayout, setUpManualStreamLayout;
    View startingStreamTimerLayout;
    View liveViewersLayout;
    private View chatInteractionView;
    private TextView liveViewerCount;
    private EditText commentET;
    Uri uploadedImageUri;
    /**
     * Holds the controller's full height, recorded at the start of each collapse;
     * expandViewAnimation grows back to it. Because isChatHeadViewExpanded starts true, the first
     * toggle is always a collapse, so the value is set before any expand reads it.
     */
    int chatHeadButtonHeight;
    /**
     * Set while a page of older comments is being fetched, so scrolling cannot start a second
     * request for the same page.
     */
    boolean isLoading;
    /**
     * URL of the next page of comments from the last response; while it is null the scroll
     * listener requests no more pages.
     */
    String commentNextUrl;
    /**
     * setUpChatRvWithData runs every time the chat opens, so this flag keeps the spacing
     * decoration from being added again and stacking.
     */
    boolean isItemDecorationAdded;
    private String postId;
    /**
     * Incoming chat messages whose text equals this value, ignoring case, are neither added to the
     * list nor counted as unread.
     */
    private String rheoHeartMessage = "rheo_457_heart";
    View drawingViewLayout;
    private boolean isStreamPaused = false;
    private boolean isStreamMute = false;
    /**
     * Set when a pause or mute intent goes to DisplayService and cleared only in
     * streamStateReceiver; while it is true, further pause and mute taps only show a toast.
     */
    boolean isStreamStateChanging = false;
    /**
     * Created in onStartCommand before setUpChatHead, so every callback that posts to it finds it
     * set; chat, timer and DisplayService callbacks post view updates through it.
     */
    Handler messageHandler;
    /**
     * The manual RTMP key and URL mirror what was typed in the manual setup dialog, so closing and
     * reopening that dialog keeps the entries.
     */
    String manualRTMPKey;
    String manualRtmpUrl;
    /**
     * Starts true because the controller is first shown expanded; it flips only in the animation
     * end callbacks, so during an animation it still holds the old state.
     */
    boolean isChatHeadViewExpanded = true;
    /**
     * Carries only the delayed auto-collapse runnable; callers remove it before rescheduling so
     * that just one collapse is pending.
     */
    Handler closeChatHeadHandler = new Handler();
    private TextView unreadCommentCountClosed;
    private TextView unreadCommentCountClosedChatHead;
    /**
     * Ensures networkStateReceiver is registered at most once, however many times the chat asks to
     * reconnect while offline.
     */
    boolean isRegisteredReceiverForNetworkChange;

    /**
     * Does not clear a collapse that is already pending; callers that must not run two timers call
     * removeCallbacks first.
     */
    public void scheduleChatCollapseAnimation(long duration) {
        closeChatHeadHandler.postDelayed(closeChatHeadHandlerAnimation, duration);
    }

    /**
     * Collapses only when the controller is expanded, and passes false so that no chat window
     * opens afterwards.
     */
    Runnable closeChatHeadHandlerAnimation = new Runnable() {
        @Override
        public void run() {
            if (isChatHeadViewExpanded) {
                collapseAnimation(chatInteractionView, false);
            }
        }
    };

    public static boolean isServiceRunning() {
        return isServiceRunning;
    }

    /**
     * DisplayService reports elapsed time and state changes here; the timer text replaces the
     * Start/Stop label on both button layouts.
     */
    DisplayServiceListener displayServiceListener = new DisplayServiceListener() {
        @Override
        public void onTimerUpdated(long mills) {
            setTimeText(mills);
        }

        @Override
        public void onStateChange(int state) {
            // Only state 0 causes a refresh; the button states are re-read from DisplayService and
            // the current postId is handed back to it, with the view work posted through
            // messageHandler.
            if (state == 0) {
                messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleMuteBtnState();
                        handlePauseResumeBtnState();
                        handleChatBtnState();
                        handleDrawBtnState();
                        DisplayService.Companion.setPostId(postId);
                    }
                });
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Promotes the service to the foreground at once with the ongoing notification, before any
        // receiver is registered or any view is built.
        startForeground(10110, showNotification());
        // Resets the static peak because it outlives earlier instances of the service.
        maxConcurrentViewers = 0;
        // Both local receivers live for the whole service and are unregistered in onDestroy;
        // pause/mute state and stream end arrive through them.
        LocalBroadcastManager.getInstance(this).registerReceiver(streamStateReceiver, new IntentFilter(Constants.LOCAL_BROADCAST_ACTION_PAUSE_STREAM));
        LocalBroadcastManager.getInstance(this).registerReceiver(streamEndReceiver, new IntentFilter(Constants.LOCAL_BROADCAST_ACTION_STOP_STREAM));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        messageHandler = new Handler();
        // The game object comes with its own isStreamOnRheo flag, and the title and uploaded image
        // are read only when a title extra is present.
        if (intent != null && intent.hasExtra("game_object")) {
            gameDetails = intent.getParcelableExtra("game_object");
            isStreamOnRheo = intent.getBooleanExtra("is_stream_on_rheo", false);
            if (intent.hasExtra("title")) {
                streamTitle = intent.getStringExtra("title");
                uploadedImageUri = intent.getParcelableExtra("uploaded_image_uri");
            }
        }
        // A post_id extra overrides the earlier flag: for example, an intent with
        // is_stream_on_rheo false and post_id "p1" leaves isStreamOnRheo true, while a post_id
        // extra holding null sets it false.
        if (intent != null && intent.hasExtra("post_id")) {
            postId = intent.getStringExtra("post_id");
            isStreamOnRheo = postId != null;
        }
        // postId may still be null here when no post_id extra came in; the event is tracked with
        // that null value.
        HashMap<String, Object> map = new HashMap<>();
        map.put("post_id", postId);
        SegmentTracker.getInstance(this).trackEvent(Constants.EVENT_SCREEN_NAME_CHAT_HEAD, map);
        // Later start commands only refresh the fields above; the controller window is built only
        // while the static flag is false, so a second copy is never added.
        if (!isServiceRunning) {
            setUpChatHead();
        }
        return START_STICKY;
    }

    public void setUpChatHead() {
        // Set before any view work so another start command that arrives during setup does not
        // build a second controller.
        isServiceRunning = true;
        mChatHeadView = LayoutInflater.from(this).inflate(R.layout.layout_chat_head, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
        }
        metrics = getResources().getDisplayMetrics();
        // FLAG_NOT_FOCUSABLE keeps the compact controller from taking key focus, so the app
        // underneath keeps the keyboard and key events.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = 0;
        // Places the head at the left edge just above the vertical middle: with heightPixels 2000
        // and density 2.0, 24 dp is 48 px, so y = 1000 - 48 = 952.
        params.y = metrics.heightPixels / 2 - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, metrics);
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mWindowManager.addView(mChatHeadView, params);
        chatHeadRVView = mChatHeadView.findViewById(R.id.chat_head_rv);
        chatHeadBtn = mChatHeadView.findViewById(R.id.chat_head_btn);
        chatInteractionView = mChatHeadView.findViewById(R.id.anchor_view);
        liveViewerCount = mChatHeadView.findViewById(R.id.anchor_view_text);
        liveViewersLayout = mChatHeadView.findViewById(R.id.viewers_layout);
        startStopStreamIV = mChatHeadView.findViewById(R.id.start_stop_stream_iv);
        startStopStreamTV = mChatHeadView.findViewById(R.id.start_stop_stream_tv);
        startStopStreamIVExpanded = mChatHeadView.findViewById(R.id.start_stop_stream_iv_expanded);
        startStopStreamTVExpanded = mChatHeadView.findViewById(R.id.start_stop_stream_tv_expanded);
        showChatIV = mChatHeadView.findViewById(R.id.show_chat_iv);
        showChatTV = mChatHeadView.findViewById(R.id.show_chat_tv);
        drawBtnIV = mChatHeadView.findViewById(R.id.draw_on_screen_btn_iv);
        drawBtnTV = mChatHeadView.findViewById(R.id.draw_on_screen_btn_tv);
        // The start/stop buttons are labelled from the current stream state, so a controller
        // rebuilt during a running stream shows "Stop".
        if (DisplayService.Companion.isStreaming()) {
            startStopStreamIV.setImageResource(R.drawable.avd_record_pause);
            startStopStreamIVExpanded.setImageResource(R.drawable.avd_record_pause);
            startStopStreamTV.setText("Stop");
            startStopStreamTVExpanded.setText("Stop");
        } else {
            startStopStreamIV.setImageResource(R.drawable.avd_record);
            startStopStreamIVExpanded.setImageResource(R.drawable.avd_record);
            startStopStreamTV.setText("Start");
            startStopStreamTVExpanded.setText("Start");
        }
        // The compact and expanded variants of each button call the same handler; the boolean only
        // sets the expanded_view field in analytics.
        mChatHeadView.findViewById(R.id.start_stop_stream_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                streamStartEndControl(false);
            }
        });
        mChatHeadView.findViewById(R.id.start_stop_stream_btn_expanded).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                streamStartEndControl(true);
            }
        });
        streamPausedAlert = mChatHeadView.findViewById(R.id.stream_paused_alert);
        streamPausedAlert.setVisibility(View.GONE);
        pauseStreamIV = mChatHeadView.findViewById(R.id.pause_stream_iv);
        pauseStreamTV = mChatHeadView.findViewById(R.id.pause_stream_tv);
        pauseStreamIVExpanded = mChatHeadView.findViewById(R.id.pause_stream_iv_expanded);
        pauseStreamTVExpanded = mChatHeadView.findViewById(R.id.pause_stream_tv_expanded);
        muteStreamIV = mChatHeadView.findViewById(R.id.mute_stream_iv);
        muteStreamTV = mChatHeadView.findViewById(R.id.mute_stream_tv);
        muteStreamIVExpanded = mChatHeadView.findViewById(R.id.mute_stream_iv_expanded);
        muteStreamTVExpanded = mChatHeadView.findViewById(R.id.mute_stream_tv_expanded);
        mChatHeadView.findViewById(R.id.mute_stream_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleMuteStreamControl(false);
            }
        });
        mChatHeadView.findViewById(R.id.mute_stream_btn_expanded).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleMuteStreamControl(true);
            }
        });
        mChatHeadView.findViewById(R.id.pause_stream_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlePauseResumeStreamControl(false);
            }
        });
        mChatHeadView.findViewById(R.id.pause_stream_btn_expanded).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlePauseResumeStreamControl(true);
            }
        });
        // The chat button is shown and wired only when isStreamOnRheo is true; it opens the chat
        // by collapsing the controller first.
        if (isStreamOnRheo) {
            mChatHeadView.findViewById(R.id.show_chat_btn).setVisibility(View.VISIBLE);
            mChatHeadView.findViewById(R.id.show_chat_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DisplayService.Companion.isStreaming()) {
                        handleChatHeadButtonClick(true);
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("post_id", postId);
                        map.put("stream_length", DisplayService.Companion.getTimeElapsed());
                        SegmentTracker.getInstance(ChatHeadService.this).trackEvent(Constants.EVENT_STREAM_CONTROLLER_SHOW_CHAT_CLICKED, map);
                    } else {
                        Toast.makeText(ChatHeadService.this, "Stream has not started yet", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            mChatHeadView.findViewById(R.id.show_chat_btn).setVisibility(View.GONE);
        }
        mChatHeadView.findViewById(R.id.draw_on_screen_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleDrawScreenBtnClick(false);
            }
        });
        mChatHeadView.findViewById(R.id.draw_on_screen_btn_expanded).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleDrawScreenBtnClick(true);
            }
        });
        chatRV = mChatHeadView.findViewById(R.id.chat_rv);
        unreadCommentLayout = mChatHeadView.findViewById(R.id.unread_comment_layout);
        unreadCommentCount = mChatHeadView.findViewById(R.id.unread_comment_count);
        unreadCommentCountClosed = mChatHeadView.findViewById(R.id.unread_comment_count_closed);
        unreadCommentCountClosedChatHead = mChatHeadView.findViewById(R.id.unread_comment_count_closed_chat_head);
        ImageView closeIV = mChatHeadView.findViewById(R.id.close_chat_rv);
        // Returns the window to its compact state: WRAP_CONTENT height, left-middle position, no
        // dimming, chat list and unread badge hidden, head button back, and a fresh 5 s collapse
        // timer.
        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.x = 0;
                params.y = metrics.heightPixels / 2 - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, metrics);
                unreadCommentLayout.setVisibility(View.GONE);
                unreadCommentCount.setText("0");
                chatHeadRVView.setVisibility(View.GONE);
                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                mWindowManager.updateViewLayout(mChatHeadView, params);
                chatHeadBtn.setVisibility(View.VISIBLE);
                closeChatHeadHandler.removeCallbacks(closeChatHeadHandlerAnimation);
                scheduleChatCollapseAnimation(5000);
            }
        });
        commentET = mChatHeadView.findViewById(R.id.comment_et);
        mChatHeadView.findViewById(R.id.sendButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("post_id", postId);
                SegmentTracker.getInstance(ChatHeadService.this).trackEvent(Constants.EVENT_CHAT_SEND_CLICKED, map);
                // Sends the trimmed text of the comment box with the current postId; listener
                // receives the chat callbacks.
                ChatHelper.getInstance(ChatHeadService.this).sendMessage(commentET.getText().toString().trim(), postId, listener);
            }
        });
        ImageView chatHeadProfileIV = mChatHeadView.findViewById(R.id.chat_head_profile_iv);
        chatHeadProfileIV.setOnTouchListener(new View.OnTouchListener() {
            private int initialX, initialY, lastAction;
            private float initialTouchX, initialTouchY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Records the window origin and the raw touch point for dragging, and cancels
                    // the pending auto-collapse while the finger is down.
                    case MotionEvent.ACTION_DOWN:
                        clickStartTime = System.currentTimeMillis();
                        initialX = params.x;
                        initialY = params.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        lastAction = event.getAction();
                        closeChatHeadHandler.removeCallbacks(closeChatHeadHandlerAnimation);
                        return true;
                    case MotionEvent.ACTION_UP:

                        clickEndTime = System.currentTimeMillis();
                        // A press of at most 200 ms counts as a tap and toggles the controller:
                        // down at 1000 ms and up at 1150 ms gives 150, a tap. A longer press only
                        // restarts the 5 s collapse timer.
                        if ((clickEndTime - clickStartTime) <= 200) {
                            handleChatHeadButtonClick(false);
                        } else {
                            scheduleChatCollapseAnimation(5000);
                        }

                        lastAction = event.getAction();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        //Calculate the X and Y coordinates of the view.
                        params.x = initialX + (int) (event.getRawX() - initialTouchX);
                        params.y = initialY + (int) (event.getRawY() - initialTouchY);

                        //Update the layout with new X & Y coordinate
                        mWindowManager.updateViewLayout(mChatHeadView, params);
                        lastAction = event.getAction();
                        return true;
                }
                // Other actions are not consumed, so they fall through to the view's default
                // handling.
                return false;
            }
        });
        // Unless a stream is already running, the countdown overlay appears 1 s after setup. The
        // controller auto-collapses after 5 s.
        if (DisplayService.Companion.isStreaming()) {
            // When a stream is already running, the DisplayService listener and the chat
            // connection are re-attached instead of showing the countdown.
            DisplayService.Companion.setDisplayServiceListener(displayServiceListener);
            startChatConnection();
        } else {
            showAddDetailsViewAfterDelay(1000);
        }
        scheduleChatCollapseAnimation(5000);
        // Enables or disables the pause, mute, chat and draw buttons according to whether
        // DisplayService is streaming.
        handlePauseResumeBtnState();
        handleMuteBtnState();
        handleChatBtnState();
        handleDrawBtnState();
    }

    /**
     * Adds a full-screen drawing overlay and then toggles the controller with showChat false,
     * which collapses it when it is expanded; before streaming starts it only shows a toast.
     */
    private void handleDrawScreenBtnClick(boolean expandedView) {
        if (DisplayService.Companion.isStreaming()) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("post_id", postId);
            map.put("expanded_view", expandedView);
            map.put("stream_length", DisplayService.Companion.getTimeElapsed());
            SegmentTracker.getInstance(ChatHeadService.this).trackEvent(Constants.EVENT_STREAM_CONTROLLER_DRAW_CLICKED, map);
            addDrawingView();
            closeChatHeadHandler.removeCallbacks(closeChatHeadHandlerAnimation);
            handleChatHeadButtonClick(false);
        } else {
            Toast.makeText(this, "Stream has not started yet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The chat, draw, mute and pause state methods all enable their views only while
     * DisplayService reports streaming; they run again after a stream starts and on state 0.
     */
    private void handleChatBtnState() {
        if (DisplayService.Companion.isStreaming()) {
            showChatIV.setEnabled(true);
            showChatTV.setEnabled(true);
        } else {
            showChatIV.setEnabled(false);
            showChatTV.setEnabled(false);
        }
    }

    private void handleDrawBtnState() {
        if (DisplayService.Companion.isStreaming()) {
            drawBtnIV.setEnabled(true);
            drawBtnTV.setEnabled(true);
        } else {
            drawBtnIV.setEnabled(false);
            drawBtnTV.setEnabled(false);
        }
    }

    private void handleMuteBtnState() {
        if (DisplayService.Companion.isStreaming()) {
            muteStreamIV.setEnabled(true);
            muteStreamIVExpanded.setEnabled(true);
            muteStreamTV.setEnabled(true);
            muteStreamTVExpanded.setEnabled(true);
        } else {
            muteStreamIV.setEnabled(false);
            muteStreamIVExpanded.setEnabled(false);
            muteStreamTV.setEnabled(false);
            muteStreamTVExpanded.setEnabled(false);
        }


    }

    /**
     * Shows the countdown overlay after delay ms, using a new main-thread handler for each call.
     */
    private void showAddDetailsViewAfterDelay(int delay) {
        Handler timerHandler = new Handler();
        timerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showStartingStreamAnimation();
            }
        }, delay);
    }

    /**
     * Opens the manual RTMP setup dialog after delay ms.
     */
    private void showAddOtherPlatformDetailsViewAfterDelay(int delay) {
        Handler timerHandler = new Handler();
        timerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                addOtherPlatformStreamDetailsView();
            }
        }, delay);
    }

    public void handlePauseResumeBtnState() {
        if (DisplayService.Companion.isStreaming()) {
            pauseStreamIV.setEnabled(true);
            pauseStreamIVExpanded.setEnabled(true);
            pauseStreamTV.setEnabled(true);
            pauseStreamTVExpanded.setEnabled(true);
        } else {
            pauseStreamIV.setEnabled(false);
            pauseStreamIVExpanded.setEnabled(false);
            pauseStreamTV.setEnabled(false);
            pauseStreamTVExpanded.setEnabled(false);
        }


    }

    /**
     * The labels and isStreamMute change before DisplayService confirms; streamStateReceiver later
     * overwrites the flag from the broadcast and clears the in-flight guard. Each call restarts
     * the collapse timer, even when it was rejected.
     */
    private void handleMuteStreamControl(boolean expandedView) {
        if (DisplayService.Companion.isStreaming()) {
            if (!isStreamStateChanging) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("post_id", postId);
                map.put("expanded_view", expandedView);
                map.put("stream_length", DisplayService.Companion.getTimeElapsed());

                isStreamStateChanging = true;
                Intent startIntent = new Intent(ChatHeadService.this, DisplayService.class);
                if (!isStreamMute) {
                    muteStreamIV.setImageResource(R.drawable.widget_unmute_btn_selector);
                    muteStreamTV.setText("Unmute");
                    muteStreamIVExpanded.setImageResource(R.drawable.widget_unmute_btn_selector);
                    muteStreamTVExpanded.setText("Unmute");
                    startIntent.putExtra("mute_stream", true);
                    SegmentTracker.getInstance(ChatHeadService.this).trackEvent(Constants.EVENT_STREAM_CONTROLLER_MUTE_CLICKED, map);
                    isStreamMute = true;
                } else {
                    muteStreamIV.setImageResource(R.drawable.widget_mute_btn_selector);
                    muteStreamTV.setText("Mute");
                    muteStreamIVExpanded.setImageResource(R.drawable.widget_mute_btn_selector);
                    muteStreamTVExpanded.setText("Mute");
                    startIntent.putExtra("unmute_stream", true);
                    SegmentTracker.getInstance(ChatHeadService.this).trackEvent(Constants.EVENT_STREAM_CONTROLLER_UNMUTE_CLICKED, map);
                    isStreamMute = false;
                }
                // On Android O and later a background start of DisplayService has to go through
                // startForegroundService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ChatHeadService.this.startForegroundService(startIntent);
                } else {
                    ChatHeadService.this.startService(startIntent);
                }
            } else {
                Toast.makeText(this, "Action already in progress. Please wait..", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Stream not started yet.", Toast.LENGTH_SHORT).show();
        }
        closeChatHeadHandler.removeCallbacks(closeChatHeadHandlerAnimation);
        scheduleChatCollapseAnimation(5000);
    }

    /**
     * Pausing also switches the mute controls to their muted state, and resuming switches them
     * back, through changeMuteBtnState; a paused stream is therefore always shown as muted.
     */
    private void handlePauseResumeStreamControl(boolean expandedView) {
        if (DisplayService.Companion.isStreaming()) {
            if (!isStreamStateChanging) {
                isStreamStateChanging = true;
                Intent startIntent = new Intent(ChatHeadService.this, DisplayService.class);
                HashMap<String, Object> map = new HashMap<>();
                map.put("post_id", postId);
                map.put("expanded_view", expandedView);
                map.put("stream_length", DisplayService.Companion.getTimeElapsed());
                if (!isStreamPaused) {
                    pauseStreamIV.setImageResource(R.drawable.widget_resume_btn_selector);
                    pauseStreamTV.setText("Resume");
                    pauseStreamIVExpanded.setImageResource(R.drawable.widget_resume_btn_selector);
                    pauseStreamTVExpanded.setText("Resume");
                    startIntent.putExtra("pause_stream", true);
                    isStreamPaused = true;
                    SegmentTracker.getInstance(ChatHeadService.this).trackEvent(Constants.EVENT_STREAM_CONTROLLER_PAUSE_CLICKED, map);
                    changeMuteBtnState(true);
                } else {
                    pauseStreamIV.setImageResource(R.drawable.widget_pause_btn_selector);
                    pauseStreamTV.setText("Pause");
                    pauseStreamIVExpanded.setImageResource(R.drawable.widget_pause_btn_selector);
                    pauseStreamTVExpanded.setText("Pause");
                    startIntent.putExtra("resume_stream", true);
                    isStreamPaused = false;
                    SegmentTracker.getInstance(ChatHeadService.this).trackEvent(Constants.EVENT_STREAM_CONTROLLER_RESUME_CLICKED, map);
                    changeMuteBtnState(false);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ChatHeadService.this.startForegroundService(startIntent);
                } else {
                    ChatHeadService.this.startService(startIntent);
                }
            } else {
                Toast.makeText(this, "Action already in progress. Please wait..", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Stream not started yet.", Toast.LENGTH_SHORT).show();
        }
        closeChatHeadHandler.removeCallbacks(closeChatHeadHandlerAnimation);
        scheduleChatCollapseAnimation(5000);
    }

    /**
     * Changes only the labels, icons and isStreamMute; it sends no intent to DisplayService.
     */
    private void changeMuteBtnState(boolean isCurrentlyMute) {
        if (isCurrentlyMute) {
            muteStreamIV.setImageResource(R.drawable.widget_unmute_btn_selector);
            muteStreamTV.setText("Unmute");
            muteStreamIVExpanded.setImageResource(R.drawable.widget_unmute_btn_selector);
            muteStreamTVExpanded.setText("Unmute");
            isStreamMute = true;
        } else {
            muteStreamIV.setImageResource(R.drawable.widget_mute_btn_selector);
            muteStreamTV.setText("Mute");
            muteStreamIVExpanded.setImageResource(R.drawable.widget_mute_btn_selector);
            muteStreamTVExpanded.setText("Mute");
            isStreamMute = false;
        }
    }

    /**
     * While streaming, a confirmation dialog is shown before stopping; otherwise the setup dialog
     * for the chosen platform opens, and the collapse timer restarts.
     */
    private void streamStartEndControl(boolean expandedView) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("expanded_view", expandedView);
        if (DisplayService.Companion.isStreaming()) {
            showStopStreamAlert();
            map.put("post_id", postId);
            map.put("stream_length", DisplayService.Companion.getTimeElapsed());
            SegmentTracker.getInstance(ChatHeadService.this).trackEvent(Constants.EVENT_STREAM_CONTROLLER_STOP_CLICKED, map);
        } else {
            SegmentTracker.getInstance(ChatHeadService.this).trackEvent(Constants.EVENT_STREAM_CONTROLLER_START_CLICKED, map);
            closeChatHeadHandler.removeCallbacks(closeChatHeadHandlerAnimation);
            scheduleChatCollapseAnimation(5000);
            if (isStreamOnRheo) {
                addStreamDetailsView();
            } else {
                addOtherPlatformStreamDetailsView();
            }
        }
    }

    /**
     * Called after a collapse with showChatWindow true: the window grows to full screen height at
     * the top left with the screen behind dimmed to 50%, and the chat list is then laid out and
     * loaded.
     */
    public void showChatWindow() {
        chatHeadBtn.setVisibility(View.GONE);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) mChatHeadView.getLayoutParams();
        params.height = metrics.heightPixels;
        params.x = 0;
        params.y = 0;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.5f;
        mWindowManager.updateViewLayout(mChatHeadView, params);
        unreadCommentCountClosed.setVisibility(View.GONE);
        showChatRv();
    }

    private void showStopStreamAlert() {
        // A dialog started from a service has no activity window, so it is given an overlay window
        // type before show(). "Yes" stops DisplayService only; this service is not stopped here.
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.AlertDialogDarkBackgroundStyle)
                .setTitle("End Stream")
                .setMessage("Do you want to end the stream?")
                .setPositiveButton("Yes", (dialogInterface, i) -> {
                    stopService(new Intent(ChatHeadService.this, DisplayService.class));
                    dialogInterface.dismiss();
                })
                .setNegativeButton("Cancel", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                }).create();
        if (alertDialog.getWindow() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                //noinspection deprecation
                alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }
        alertDialog.show();
    }

    public void expandViewAnimation(final View v) {
        // The height grows from the current measured height to chatHeadButtonHeight and ends at
        // WRAP_CONTENT: with 144 px start and 624 px target, t = 0.5 gives 384 px, and at density
        // 3 the duration is (624 - 144) / 3 = 160 ms.
        final int initialHeight = v.getMeasuredHeight();
        v.getLayoutParams().width = AppUtils.convertDpToPx(ChatHeadService.this, 48);
        v.setVisibility(View.VISIBLE);
        Animation expandAnimation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                Log.i("ExpandAnim", interpolatedTime + "::" + chatHeadButtonHeight);
                v.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) ((chatHeadButtonHeight - initialHeight) * interpolatedTime) + initialHeight;
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        expandAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The expanded state is set only when the animation ends, then the 5 s collapse
                // timer restarts and the head's unread badge is hidden.
                isChatHeadViewExpanded = true;
                closeChatHeadHandler.removeCallbacks(closeChatHeadHandlerAnimation);
                scheduleChatCollapseAnimation(5000);
                unreadCommentCountClosedChatHead.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // one dp per millisecond
        expandAnimation.setDuration((int) ((chatHeadButtonHeight - initialHeight) / getResources().getDisplayMetrics().density));
        v.startAnimation(expandAnimation);
    }

    public void collapseAnimation(final View v, boolean showChatWindow) {
        // Records the full height before shrinking to 48 dp: from 624 px to 144 px at density 3
        // takes 160 ms. The height ends at a fixed 48 dp, not WRAP_CONTENT.
        chatHeadButtonHeight = v.getMeasuredHeight();
        final int prefHeight = AppUtils.convertDpToPx(ChatHeadService.this, 48);
        Animation collapseAnimation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                v.getLayoutParams().height = chatHeadButtonHeight - (int) ((chatHeadButtonHeight - prefHeight) * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        collapseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clears the pending collapse, and when showChatWindow is true opens the chat
                // window only after the controller has reached its compact size.
                isChatHeadViewExpanded = false;
                closeChatHeadHandler.removeCallbacks(closeChatHeadHandlerAnimation);
                if (showChatWindow) {
                    showChatWindow();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // one dp per millisecond
        collapseAnimation.setDuration((int) ((chatHeadButtonHeight - prefHeight) / getResources().getDisplayMetrics().density));
        v.startAnimation(collapseAnimation);
    }

    private void addOtherPlatformStreamDetailsView() {
        // Any previous copy of the dialog is removed before a new one is inflated, so only one
        // manual setup window is attached.
        if (setUpManualStreamLayout != null && setUpManualStreamLayout.isAttachedToWindow()) {
            mWindowManager.removeView(setUpManualStreamLayout);
        }

        setUpManualStreamLayout = DialogEnterRtmpDetailsLayoutBinding.inflate(LayoutInflater.from(this), null).getRoot();

        EditText urlText = setUpManualStreamLayout.findViewById(R.id.link_text_view);
        // The URL is prefilled from what was typed in this session, or else from the last URL
        // saved by CommonUtils; the key is prefilled only from this session.
        if (manualRtmpUrl != null) {
            urlText.setText(manualRtmpUrl);
        } else if (CommonUtils.getLastStreamedRtmpUrl(this) != null) {
            urlText.setText(CommonUtils.getLastStreamedRtmpUrl(this));
        }
        // Both watchers copy the trimmed text into fields, so the values survive the dialog being
        // closed and rebuilt.
        urlText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    manualRtmpUrl = s.toString().trim();
                }
            }
        });
        EditText rtmpKey = setUpManualStreamLayout.findViewById(R.id.key_text_view);
        if (manualRTMPKey != null) {
            rtmpKey.setText(manualRTMPKey);
        }
        rtmpKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    manualRTMPKey = s.toString().trim();
                }
            }
        });
        setUpManualStreamLayout.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWindowManager.removeView(setUpManualStreamLayout);
            }
        });
        setUpManualStreamLayout.findViewById(R.id.continue_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is checked before the URL; on success the URL is saved as the last
                // streamed one, streaming starts with a details object that has no post id, and
                // the dialog is removed.
                if (rtmpKey.getText() != null && rtmpKey.getText().toString().trim().length() > 0) {
                    if (urlText.getText() != null && urlText.getText().toString().trim().length() > 0) {
                        RTMPDetails rtmpDetails = new RTMPDetails();
                        CommonUtils.setLastStreamedRtmpUrl(ChatHeadService.this, urlText.getText().toString().trim());
                        rtmpDetails.setBase_url(urlText.getText().toString().trim());
                        rtmpDetails.setKey(rtmpKey.getText().toString().trim());
                        startStreamingService(rtmpDetails);
                        mWindowManager.removeView(setUpManualStreamLayout);
                    } else {
                        Toast.makeText(ChatHeadService.this, " Please add a valid rtmp url", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ChatHeadService.this, " Please add a valid rtmp key", Toast.LENGTH_SHORT).show();
                }

            }
        });
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width, height;
        // Landscape uses two thirds of the width and the full height less 48 dp; portrait uses
        // full width and half height. For 2400x1080 at density 3 that is 1600x936 with x = 400,
        // which centers the dialog horizontally.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = (metrics.widthPixels) * 4 / 6;
            height = metrics.heightPixels - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, metrics);

        } else {
            width = metrics.widthPixels;
            height = metrics.heightPixels / 2;

        }
        // Without FLAG_NOT_FOCUSABLE the dialog can take the keyboard for its text fields, and
        // FLAG_NOT_TOUCH_MODAL passes touches outside it to the windows behind.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                width,
                height,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = metrics.widthPixels / 6;
        params.y = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, metrics);
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mWindowManager.addView(setUpManualStreamLayout, params);
        animateSetupStreamLayout(setUpManualStreamLayout);

    }

    /**
     * Filled from the "title" extra; an empty string is sent as the title when it is null.
     */
    String streamTitle;

    /**
     * The countdown and the RTMP request run side by side: a 4 s countdown, then 1 s of "live now"
     * text, while the post is created. The overlay comes off only after both are done.
     */
    private void showStartingStreamAnimation() {
        RheoStreamViewModel model = new RheoStreamViewModel(NetworkManager.getInstance().getApiService());
        model.setGameDetailsObject(gameDetails);
        startingStreamTimerLayout = TimerAnimationLayoutBinding.inflate(LayoutInflater.from(this), null).getRoot();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        final TextView countDownTimerText = startingStreamTimerLayout.findViewById(R.id.countdown_text);
        final TextView liveNowText = startingStreamTimerLayout.findViewById(R.id.live_now_text);

        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                width,
                height,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = metrics.widthPixels / 6;
        params.y = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, metrics);

        // Fires when the view model publishes RTMP details: postId is taken from them, streaming
        // starts, and the received flag is set before removal is tried.
        model.rtmDetail.observeForever(new Observer<RTMPDetails>() {
            @Override
            public void onChanged(RTMPDetails rtmpDetails) {
                postId = rtmpDetails.getPostId();
                startStreamingService(rtmpDetails);
                DisplayService.Companion.setPostId(postId);
                isRTMPDataReceived = true;
                removeTimerAnimLayoutAfterCheck();
            }
        });

        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mWindowManager.addView(startingStreamTimerLayout, params);

        CountDownTimer splashTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 2950 ms remaining shows "2".
                long seconds = millisUntilFinished / 1000;
                Log.i("TimeTick", seconds + "");
                countDownTimerText.setText(seconds + "");
            }

            @Override
            public void onFinish() {
                // Swaps the countdown digits for the live text, then waits one more second before
                // marking the timer done.
                messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        countDownTimerText.setVisibility(View.GONE);
                        liveNowText.setVisibility(View.VISIBLE);
                    }
                });
                startTimerRemovingHandler();
            }
        };
        splashTimer.start();

        // The optional cover image is decoded and wrapped as a multipart part named "file"; when
        // decoding fails or returns null, the post is created without an image.
        MultipartBody.Part filePart = null;
        if (uploadedImageUri != null) {
            try {
                Bitmap bitmap = CommonUtils.decodeSampledBitmapFromUri(this, uploadedImageUri);
                if (bitmap != null) {
                    filePart = CommonUtils.getMultiPartFile(this, bitmap, "file");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // When isStreamOnRheo is true the live post is created asynchronously and its details
        // arrive through the observer above; otherwise the RTMP URL and key held by DisplayService
        // are used at once, so only the timer gates removal.
        if (isStreamOnRheo) {
            model.createLivePostAndGetRTMPURL(streamTitle != null ? streamTitle : "", gameDetails.getId(), filePart, false);
        } else {
            RTMPDetails rtmpDetails = new RTMPDetails();
            rtmpDetails.setKey(DisplayService.Companion.getRtmpKey());
            rtmpDetails.setBase_url(DisplayService.Companion.getRtmpUrl());
            startStreamingService(rtmpDetails);
            isRTMPDataReceived = true;
            removeTimerAnimLayoutAfterCheck();
        }
    }

    /**
     * Marks the countdown finished 1 s after the timer ends and attempts the overlay removal.
     */
    private void startTimerRemovingHandler() {
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isTimerDone = true;
                removeTimerAnimLayoutAfterCheck();
            }
        }, 1000);
    }

    /**
     * Both completion paths call this; the attachment check makes a second call do nothing, and a
     * failing removeView is reported to Crashlytics instead of crashing the service.
     */
    public void removeTimerAnimLayoutAfterCheck() {
        if (isTimerDone && isRTMPDataReceived && mWindowManager != null && startingStreamTimerLayout != null && startingStreamTimerLayout.isAttachedToWindow()) {
            try {
                mWindowManager.removeView(startingStreamTimerLayout);
            } catch (Exception ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
                ex.printStackTrace();
            }
        }
    }

    /**
     * Will be called when opting for rheo to stream
     */
    private void addStreamDetailsView() {
        // Only one setup panel can be attached; a new view model and binding are built for each
        // opening.
        if (setUpRheoStreamLayout != null && setUpRheoStreamLayout.isAttachedToWindow()) {
            mWindowManager.removeView(setUpRheoStreamLayout);
        }
        final RheoStreamViewModel viewModel = new RheoStreamViewModel(NetworkManager.getInstance().getApiService());
        viewModel.setGameDetailsObject(gameDetails);
        DialogSetupRheoStreamBinding dialogSetupRheoStreamBinding = DialogSetupRheoStreamBinding.inflate(LayoutInflater.from(this), null);
        dialogSetupRheoStreamBinding.setViewModel(viewModel);
        setUpRheoStreamLayout = dialogSetupRheoStreamBinding.getRoot();
        viewModel.rtmDetail.observeForever(new Observer<RTMPDetails>() {
            @Override
            public void onChanged(RTMPDetails rtmpDetails) {
                postId = rtmpDetails.getPostId();
                startStreamingService(rtmpDetails);
                DisplayService.Companion.setPostId(postId);
                // The setup panel closes only when RTMP details arrive, not when submit is tapped,
                // unless it was closed already.
                if (setUpRheoStreamLayout.isAttachedToWindow()) {
                    mWindowManager.removeView(setUpRheoStreamLayout);
                }
            }
        });
        final EditText titleET = setUpRheoStreamLayout.findViewById(R.id.game_edit_text);
        setUpRheoStreamLayout.findViewById(R.id.close_window).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWindowManager.removeView(setUpRheoStreamLayout);
            }
        });
        final Switch customRoomEnabled = setUpRheoStreamLayout.findViewById(R.id.take_request_check_box);
        setUpRheoStreamLayout.findViewById(R.id.submit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A title is required after trimming, but it is sent untrimmed; take-request is
                // set only when the switch is checked, so an unchecked switch leaves the new view
                // model's default.
                if (titleET.getText() != null && titleET.getText().toString().trim().length() > 0) {
                    viewModel.customRoomFeatureAvailable.set(gameDetails.isCustomRoomEnabled());
                    if (customRoomEnabled.isChecked()) {
                        viewModel.takeGameRequest.set(customRoomEnabled.isChecked());
                    }
                    viewModel.createLivePostAndGetRTMPURL(titleET.getText().toString(), gameDetails.getId(), null, false);
                } else {
                    Toast.makeText(ChatHeadService.this, "Please add a title", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Same sizing rules as the manual dialog: two thirds of the width in landscape, full width
        // and half height in portrait, offset by a sixth of the width.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width, height;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = (metrics.widthPixels) * 4 / 6;
            height = metrics.heightPixels - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, metrics);
        } else {
            width = metrics.widthPixels;
            height = metrics.heightPixels / 2;
        }
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                width,
                height,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = metrics.widthPixels / 6;
        params.y = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, metrics);
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mWindowManager.addView(setUpRheoStreamLayout, params);
        animateSetupStreamLayout(setUpRheoStreamLayout);
    }

    /**
     * Fades the newly added window in from transparent to opaque over 300 ms.
     */
    private void animateSetupStreamLayout(View v) {
        float alphaTarget = 1.0f;
        float alphaFrom = 0.0f;
        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(v, View.ALPHA, alphaFrom, alphaTarget);
        alphaAnimation.setDuration(300);
        alphaAnimation.start();
    }

    private void startStreamingService(RTMPDetails rtmpDetails) {
        // Hands the post id and platform to DisplayService before the start intent is sent.
        DisplayService.Companion.setPostId(rtmpDetails.getPostId());
        DisplayService.Companion.setStreamPlatform(isStreamOnRheo ? Constants.PLATFORM_RHEO : Constants.PLATFORM_OTHER);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        SharedPrefsUtils sharedPrefsUtils = new SharedPrefsUtils();

        // Saved preference strings for resolution, bitrate and fps are turned into numbers by the
        // enum helpers and passed as intent extras.
        String streamResolutionInString = sharedPrefsUtils.getStringPreference(this, getString(R.string.key_resolution));
        String bitrate = sharedPrefsUtils.getStringPreference(this, getString(R.string.key_bitrate));
        int fps = FPSEnum.getFPSValue(sharedPrefsUtils.getStringPreference(this, getString(R.string.key_fps)));
        int bitrateValue = BitrateEnum.getBitrate(bitrate);
        int resolutionWidth = ResolutionEnum.getResolutionWidth(streamResolutionInString);
        int resolutionHeight = ResolutionEnum.getResolutionHeight(streamResolutionInString);

        Log.i("ChatHeadService", "FPS=" + fps + ", Bitrate=" + bitrateValue + ", Resolution=" + resolutionWidth + "x" + resolutionHeight);


        Intent intent = new Intent(ChatHeadService.this, DisplayService.class);
        // The endpoint joins base URL and key with a slash: base "B" and key "K" give "B/K"; the
        // parts are also sent separately.
        intent.putExtra("endpoint", rtmpDetails.getBase_url() + "/" + rtmpDetails.getKey());
        intent.putExtra("rtmp_url", rtmpDetails.getBase_url());
        intent.putExtra("rtmp_key", rtmpDetails.getKey());
        intent.putExtra("density_dpi", displayMetrics.densityDpi);
        intent.putExtra("fps", fps);
        intent.putExtra("bitrate", bitrateValue);
        intent.putExtra("resolution_width", resolutionWidth);
        intent.putExtra("resolution_height", resolutionHeight);

        // The listener and preview intent are set on DisplayService before the service is started.
        DisplayService.Companion.setDisplayServiceListener(displayServiceListener);
        DisplayService.Companion.setPreviewIntent(intent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ChatHeadService.this.startForegroundService(intent);
        } else {
            ChatHeadService.this.startService(intent);
        }
        // The controller switches to its streaming labels, the chat connects, and the buttons
        // re-read the stream state; state 0 from DisplayService refreshes them again.
        setStreamStartedState();
        startChatConnection();
        handlePauseResumeBtnState();
        handleMuteBtnState();
        handleChatBtnState();
        handleDrawBtnState();
    }


    /**
     * Runs only when isStreamOnRheo is true: joins the post's chat, then 500 ms later schedules a
     * viewer count that waits a further 3000 ms, so the first count is requested about 3.5 s after
     * the call.
     */
    public void startChatConnection() {
        if (isStreamOnRheo) {
            connectChatClient();
            new Handler().postDelayed(() -> startLiveViewerCountFetch(), 500);
        }
    }


    /**
     * Replaces the "Stop" text on both layouts with the formatted elapsed time on every timer
     * update.
     */
    private void setTimeText(long mills) {
        startStopStreamTVExpanded.setText(TimeUtils.getTimeForLong(mills));
        startStopStreamTV.setText(TimeUtils.getTimeForLong(mills));
    }

    public void setStreamStartedState() {
        startStopStreamIV.setImageResource(R.drawable.avd_record_pause);
        startStopStreamTV.setText("Stop");
        startStopStreamIVExpanded.setImageResource(R.drawable.avd_record_pause);
        startStopStreamTVExpanded.setText("Stop");

    }

    private void addDrawingView() {
        // Each call inflates and adds a new full-screen drawing layer; the cross button removes
        // the layer that drawingViewLayout points to.
        drawingViewLayout = LayoutInflater.from(this).inflate(R.layout.drawing_view_layout, null);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = 0;
        params.y = 0;
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mWindowManager.addView(drawingViewLayout, params);
        drawingViewLayout.findViewById(R.id.cross_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWindowManager.removeView(drawingViewLayout);
            }
        });
        DrawingView drawingView = drawingViewLayout.findViewById(R.id.drawing_view);
        final ImageView pencilBtn = drawingViewLayout.findViewById(R.id.pencil_btn);
        final ImageView eraserBtn = drawingViewLayout.findViewById(R.id.eraser_btn);
        final ImageView refreshCanvasBtn = drawingViewLayout.findViewById(R.id.refresh_canvas_btn);
        // The pencil and eraser handlers switch the drawing mode and resize the two tool buttons;
        // the refresh button clears the canvas.
        pencilBtn.setOnClickListener(v -> onPencilClicked(drawingView, pencilBtn, eraserBtn));
        drawingViewLayout.findViewById(R.id.pencil_btn).setOnClickListener(v -> onPencilClicked(drawingView, pencilBtn, eraserBtn));
        eraserBtn.setOnClickListener(v -> onEraserClicked(drawingView, pencilBtn, eraserBtn));
        refreshCanvasBtn.setOnClickListener(v -> drawingView.clearCanvas());
        final ImageView colorBtn1 = drawingViewLayout.findViewById(R.id.color_btn_1);
        final ImageView colorBtn2 = drawingViewLayout.findViewById(R.id.color_btn_2);
        final ImageView colorBtn3 = drawingViewLayout.findViewById(R.id.color_btn_3);
        final ImageView colorBtn4 = drawingViewLayout.findViewById(R.id.color_btn_4);
        final ImageView colorBtn5 = drawingViewLayout.findViewById(R.id.color_btn_5);
        // Each color button passes itself as the selected one and the other four as unselected,
        // together with its color resource.
        colorBtn1.setOnClickListener(v -> onColorSelected(drawingView, colorBtn1, colorBtn2, colorBtn3, colorBtn4, colorBtn5, getResources().getColor(R.color.draw_on_screen_color_1)));
        colorBtn2.setOnClickListener(v -> onColorSelected(drawingView, colorBtn2, colorBtn1, colorBtn3, colorBtn4, colorBtn5, getResources().getColor(R.color.draw_on_screen_color_2)));
        colorBtn3.setOnClickListener(v -> onColorSelected(drawingView, colorBtn3, colorBtn1, colorBtn2, colorBtn4, colorBtn5, getResources().getColor(R.color.draw_on_screen_color_3)));
        colorBtn4.setOnClickListener(v -> onColorSelected(drawingView, colorBtn4, colorBtn1, colorBtn2, colorBtn3, colorBtn5, getResources().getColor(R.color.draw_on_screen_color_4)));
        colorBtn5.setOnClickListener(v -> onColorSelected(drawingView, colorBtn5, colorBtn1, colorBtn2, colorBtn3, colorBtn4, getResources().getColor(R.color.draw_on_screen_color_5)));

    }

    private void onEraserClicked(DrawingView drawingView, ImageView pencilBtn, ImageView eraserBtn) {
        drawingView.enableEraser();
        handleViewSizeChange(eraserBtn, pencilBtn);
    }

    private void onPencilClicked(DrawingView drawingView, ImageView pencilBtn, ImageView eraserBtn) {
        drawingView.enablePencil();
        handleViewSizeChange(pencilBtn, eraserBtn);
    }

    /**
     * Shows the active tool at 32 dp and the other at 24 dp.
     */
    private void handleViewSizeChange(ImageView selected, ImageView other) {
        ConstraintLayout.LayoutParams selectedParams = (ConstraintLayout.LayoutParams) selected.getLayoutParams();
        selectedParams.width = AppUtils.convertDpToPx(this, 32);
        selectedParams.height = AppUtils.convertDpToPx(this, 32);
        selected.setLayoutParams(selectedParams);
        ConstraintLayout.LayoutParams otherParams = (ConstraintLayout.LayoutParams) other.getLayoutParams();
        otherParams.width = AppUtils.convertDpToPx(this, 24);
        otherParams.height = AppUtils.convertDpToPx(this, 24);
        other.setLayoutParams(otherParams);
    }

    /**
     * Sets the paint color, rings the chosen button with the selector background, and clears the
     * others with resource 0, which removes their background.
     */
    private void onColorSelected(DrawingView drawingView, ImageView selectedBtn, ImageView unselectedBtn1, ImageView unselectedBtn2, ImageView unselectedBtn3, ImageView unselectedBtn4, int color) {
        drawingView.setPaintColor(color);
        selectedBtn.setBackgroundResource(R.drawable.drawing_color_selector_circle);
        unselectedBtn1.setBackgroundResource(0);
        unselectedBtn2.setBackgroundResource(0);
        unselectedBtn3.setBackgroundResource(0);
        unselectedBtn4.setBackgroundResource(0);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The countdown overlay is fitted to the new screen; showing it again would add a second
        // overlay and a second live post.
        if (startingStreamTimerLayout != null && startingStreamTimerLayout.isAttachedToWindow()) {
            // Only the countdown overlay's size and x offset are updated here; its y and content
            // stay as they were.
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager.LayoutParams timerParams = (WindowManager.LayoutParams) startingStreamTimerLayout.getLayoutParams();
            timerParams.width = metrics.widthPixels;
            timerParams.height = metrics.heightPixels;
            timerParams.x = metrics.widthPixels / 6;
            mWindowManager.updateViewLayout(startingStreamTimerLayout, timerParams);
        }
        // An open chat keeps its full-height dimmed layout and is rebuilt for the new orientation,
        // which reloads the first page of comments; a closed chat moves back to the left middle
        // without dimming.
        if (chatHeadRVView != null && chatHeadBtn != null) {
            if (chatHeadRVView.isShown()) {
                chatHeadBtn.setVisibility(View.GONE);
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) mChatHeadView.getLayoutParams();
                params.height = metrics.heightPixels;
                params.x = 0;
                params.y = 0;
                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                params.dimAmount = 0.5f;
                mWindowManager.updateViewLayout(mChatHeadView, params);
                unreadCommentCountClosed.setVisibility(View.GONE);
                showChatRv();
            } else {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) mChatHeadView.getLayoutParams();
                params.x = 0;
                params.y = metrics.heightPixels / 2 - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, metrics);
                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                mWindowManager.updateViewLayout(mChatHeadView, params);
            }

        }
    }

    ChatHelper.OnChatMessageReceivedListener listener = new ChatHelper.OnChatMessageReceivedListener() {
        @Override
        public void onMessageReceived(final Services.ChatMessage note) {
            // Receives chat traffic from ChatHelper and posts every view change through
            // messageHandler.
            Log.d(TAG, "Message : " + note.getMessage());
            messageHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Messages without a sender are dropped. "deleted" and "blocked" types remove
                    // the item that matches the message text and sender; other messages, unless
                    // they are the heart message, count as unread.
                    if (note != null && note.getSender() != null && !note.getSender().isEmpty()) {
                        Log.i(getClass().getName(), "first_chat_update " + note.getSender());
                        if (note.getMsgType().equalsIgnoreCase("deleted") || note.getMsgType().equalsIgnoreCase("blocked")) {
                            String message = note.getMessage();
                            String userId = note.getSender();
                            if (chatListAdapter != null) {
                                chatListAdapter.removeChatItem(message, userId);
                            }
                        } else if (!note.getMessage().equalsIgnoreCase(rheoHeartMessage)) {
                            CommentChat commentChat = new CommentChat("", note.getMessage(), note.getSender(), note.getProfilePic());
                            newChatCount++;
                            // With the list visible, a new message is added at position 0; when
                            // the newest item is not in view, the unread badge appears instead of
                            // scrolling.
                            if (chatHeadRVView.isShown() && chatListAdapter != null) {
                                chatListAdapter.addItem(commentChat);
                                if (chatLayoutManager.findFirstVisibleItemPosition() != 0) {
                                    showNewChatButton();
                                } else {
                                    scrollChat();
                                }
                            } else {
                                // With the chat closed, the head badge shows only when the
                                // controller is collapsed: 51 messages show "50+" and 7 show "7".
                                if (!isChatHeadViewExpanded) {
                                    unreadCommentCountClosedChatHead.setVisibility(View.VISIBLE);
                                    unreadCommentCountClosedChatHead.setText(newChatCount > 50 ? "50+" : "" + newChatCount);
                                }
                                unreadCommentCountClosed.setVisibility(View.VISIBLE);
                                unreadCommentCountClosed.setText(newChatCount <= 50 ? "" + newChatCount : "50+");
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void waitAndRequestReconnection() {
            // Offline, it waits for connectivity by registering networkStateReceiver once; online,
            // it rejoins the chat at once.
            if (!NetworkUtils.isNetworkConnected(ChatHeadService.this)) {
                if (!isRegisteredReceiverForNetworkChange) {
                    registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                    isRegisteredReceiverForNetworkChange = true;
                }
            } else {
                connectChatClient();
            }
        }

        /*
        Reconnects the chat client after a short delay while the stream is still running
         */
        @Override
        public void onConnectionComplete() {
            // The stream check runs when the 2000 ms delay ends on the main looper, not when the
            // delay is scheduled.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i("ChatConnection", "Checking to reconnect chat client");
                    if (DisplayService.Companion.isStreaming()) {
                        connectChatClient();
                    }
                }
            }, 2000);

        }

        @Override
        public void updateLivePeople(int count) {
            // The peak is updated on the calling thread before the label is posted: a count of 1
            // shows "1 Viewer", and 0 or 2 show "Viewers".
            if (maxConcurrentViewers < count) {
                maxConcurrentViewers = count;
            }
            ChatHeadService.this.messageHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (liveViewerCount != null) {
                        liveViewersLayout.setVisibility(View.VISIBLE);
                        liveViewerCount.setVisibility(View.VISIBLE);
                        liveViewerCount.setText(count + (count == 1 ? " Viewer" : " Viewers"));

                    }
                }
            });

        }

        @Override
        public void setUpViewersRequest() {
            ChatHeadService.this.setUpViewersRequest();
        }
    };

    /**
     * Joins the chat of the current postId; ChatHelper reports back through listener.
     */
    private void connectChatClient() {
        ChatHelper.getInstance(this).setPostChatJoinTask(postId, listener);
    }

    public void setUpViewersRequest() {
        /*
        We will be adding delay here for getting the viewers count
         */
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ChatHelper.getInstance(ChatHeadService.this).getTotal(postId, listener);
            }
        }, 5000);
    }

    public static int getMaxConcurrentViewers() {
        return maxConcurrentViewers;
    }

    /**
     * Shows the unread count inside the open chat; tapping it scrolls to the newest message and
     * resets the counter.
     */
    private void showNewChatButton() {
        if (unreadCommentLayout != null) {
            unreadCommentLayout.setVisibility(View.VISIBLE);
            unreadCommentCount.setText(newChatCount <= 50 ? "" + newChatCount : "50+");
            unreadCommentLayout.setOnClickListener(view -> {
                scrollChat();
                newChatCount = 0;
                unreadCommentLayout.setVisibility(View.GONE);
            });
        }
    }

    /**
     * Position 0 is the newest message, because the layout manager is built with reverseLayout
     * true.
     */
    private void scrollChat() {
        chatRV.scrollToPosition(0);
    }

    /**
     * Toggles the controller; a collapse with showChat true opens the chat window afterwards, and
     * stream_length is tracked only while streaming.
     */
    private void handleChatHeadButtonClick(boolean showChat) {
        HashMap<String, Object> map = new HashMap<>();
        if (DisplayService.Companion.isStreaming()) {
            map.put("stream_length", DisplayService.Companion.getTimeElapsed());
        }
        if (isChatHeadViewExpanded) {
            SegmentTracker.getInstance(ChatHeadService.this).trackEvent(Constants.EVENT_STREAM_CONTROLLER_COLLAPSED, map);
            collapseAnimation(chatInteractionView, showChat);
        } else {
            SegmentTracker.getInstance(ChatHeadService.this).trackEvent(Constants.EVENT_STREAM_CONTROLLER_EXPANDED, map);
            expandViewAnimation(chatInteractionView);
        }

    }

    /**
     * The chat panel is 272 dp wide; in portrait it is the screen height less the navigation bar,
     * for example 2400 - 126 = 2274 px, and in landscape less 12 dp.
     */
    private void showChatRv() {
        int orientation = getResources().getConfiguration().orientation;

        chatHeadRVView.setVisibility(View.VISIBLE);
        metrics = getResources().getDisplayMetrics();

        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 272, metrics);
        int height = (orientation == Configuration.ORIENTATION_PORTRAIT) ?
                metrics.heightPixels - getNavBarHeight() :
                metrics.heightPixels - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, metrics);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);

        lp.topMargin = 0;
        lp.setMarginStart(0);
        lp.setMarginEnd(0);
        lp.bottomMargin = 0;

        chatHeadRVView.setLayoutParams(lp);
        chatHeadRVView.invalidate();
        setUpChatRV();
    }

    /**
     * Looks up the system navigation bar height resource by name and returns 0 when the resource
     * is not found.
     */
    public int getNavBarHeight() {
        Resources resources = getResources();
        int id = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        if (id > 0) {
            return resources.getDimensionPixelSize(id);
        }

        return 0;
    }

    private void setUpChatRV() {
        makePostRequest();
    }

    /**
     * Loads the first page of comments; a response without a body changes nothing, and a failure
     * is only logged.
     */
    private void makePostRequest() {
        NetworkManager.getInstance().getApiService().getComments(postId).enqueue(new Callback<Comments>() {
            @Override
            public void onResponse(@NonNull Call<Comments> call, @NonNull Response<Comments> response) {
                if (response != null && response.body() != null) {
                    commentNextUrl = response.body().getNext();
                    setUpChatRvWithData(response.body().getResults());

                }
            }

            @Override
            public void onFailure(@NonNull Call<Comments> call, @NonNull Throwable t) {
                Log.e(ChatHeadService.class.getSimpleName(), t.getMessage());

            }
        });
    }

    /**
     * The reversed vertical layout keeps the newest message at index 0 and at the bottom of the
     * screen.
     */
    private void setUpChatRvWithData(List<CommentChat> chatResults) {
        chatLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        chatRV.setLayoutManager(chatLayoutManager);
        if (!isItemDecorationAdded) {
            chatRV.addItemDecoration(new ChatItemDecorator((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics())));
            isItemDecorationAdded = true;
        }
        chatListAdapter = new ChatListAdapter(chatResults);
        // Sticker size is half the screen width, less 24 dp, split into three: with 1080 px width
        // at density 3 that is (540 - 72) / 3 = 156 px.
        chatListAdapter.setChatStickerSize((((getResources().getDisplayMetrics().widthPixels / 2) - (int) (2.0 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()))) / 3));
        chatRV.setAdapter(chatListAdapter);
        // An empty result, but not a null one, gets a bot entry so the list is not blank.
        if (chatResults != null && chatResults.isEmpty()) {
            chatListAdapter.addRheoBot();
        }
        chatRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = chatLayoutManager.getChildCount();
                int totalItemCount = chatLayoutManager.getItemCount();
                int firstVisibleItemPosition = chatLayoutManager.findFirstVisibleItemPosition();
                if (!isLoading && commentNextUrl != null) {
                    // The oldest loaded item is in view when first + visible reaches the total,
                    // for example 12 + 8 >= 20, which fetches the next page; an empty list gives a
                    // first position of -1 and skips this.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                            && firstVisibleItemPosition >= 0) {
                        isLoading = true;
                        chatListAdapter.setShowLoading(true);
                        fetchCommentsFromUrl();
                    }
                }
                // Reaching the newest item counts as reading everything, so the unread counter and
                // badge reset.
                if (firstVisibleItemPosition == 0) {
                    newChatCount = 0;
                    if (unreadCommentLayout != null) {
                        unreadCommentLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void fetchCommentsFromUrl() {
        // Each page appends to the adapter and advances commentNextUrl; a null next link ends
        // paging. A failure clears isLoading and shows the error text in a toast.
        NetworkManager.getInstance().getApiService().getPagedCommentsFromUrl(commentNextUrl).enqueue(new Callback<Comments>() {
            @Override
            public void onResponse(@NonNull Call<Comments> call, @NonNull Response<Comments> response) {
                if (response != null && response.body() != null && response.body().getResults() != null) {
                    addItemsInChat(response.body().getResults());
                    commentNextUrl = response.body().getNext();
                } else {
                    // An error status ends the loading too, so a later scroll can retry.
                    isLoading = false;
                    chatListAdapter.setShowLoading(false);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Comments> call, @NonNull Throwable t) {
                isLoading = false;
                Log.i(ChatHeadService.class.getCanonicalName(), t.getMessage());
                Toast.makeText(ChatHeadService.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Clears isLoading and stores the item count minus one, with 0 or 1 clamped to 0: 25 items
     * give 24 and 2 items give 0.
     */
    private void addItemsInChat(List<CommentChat> newItems) {
        isLoading = false;
        chatListAdapter.addItems(newItems);
        commentCount = chatListAdapter.getItemCount() - 1;
        if (commentCount <= 1) commentCount = 0;

    }

    public static int getCommentCount() {
        return commentCount;
    }

    /**
     * Registered only after a reconnect request found no network; each connectivity change that
     * brings the network back rejoins the chat.
     */
    BroadcastReceiver networkStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetworkUtils.isNetworkConnected(context)) {
                connectChatClient();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // streamEndReceiver skips its tracking and end notification whenever this flag is true.
        isStopStreamCalled = true;
        // The controller window is removed before the other overlays that are still attached.
        if (mChatHeadView != null) {
            mWindowManager.removeView(mChatHeadView);
        }
        // So are the other overlay windows still on screen.
        for (View overlay : new View[]{drawingViewLayout, setUpRheoStreamLayout, setUpManualStreamLayout, startingStreamTimerLayout}) {
            if (overlay != null && overlay.isAttachedToWindow()) {
                mWindowManager.removeView(overlay);
            }
        }
        // Chat is closed and both local receivers are unregistered, so no callback reaches the
        // service after this point.
        ChatHelper.getInstance(this).closeConnection();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(streamStateReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(streamEndReceiver);
        // unregisterReceiver throws when the receiver was never registered, which is the case when
        // chat never lost the network; the catch absorbs that.
        if (networkStateReceiver != null) {
            try {
                unregisterReceiver(networkStateReceiver);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        DisplayService.Companion.removeServiceListener(displayServiceListener);
        // Cleared last, so the next start command builds the controller again.
        isServiceRunning = false;
    }

    /**
     * Started-only service; binding is not supported.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Builds the ongoing notification; on O and later an existing channel is reused or a
     * high-importance channel is created, with the default notification sound set on the channel.
     */
    public Notification showNotification() {
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setOngoing(true)
                .setContentTitle("Chat is Live")
                .setSmallIcon(R.drawable.ic_app_logo_transparent_bg_42)
                .setTicker("You are watching live chat")
                .setSound(defaultSoundUri);
        NotificationManager notificationManager = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = notificationManager.getNotificationChannel(HEADER_NOTIFICATION_CHANNEL_ID);
            if (channel == null)
                channel = new NotificationChannel(HEADER_NOTIFICATION_CHANNEL_ID, HEADER_NOTIFICATION_CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(defaultSoundUri, null);
            builder.setChannelId(HEADER_NOTIFICATION_CHANNEL_ID);
            notificationManager.createNotificationChannel(channel);
        }
        return builder.build();
    }

    boolean isStopStreamCalled;

    /**
     * Each flag is updated only when its extra is present, and the in-flight guard is always
     * cleared; "Paused" takes priority over "Mute", so with both true the alert reads "Paused".
     */
    BroadcastReceiver streamStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("stream_paused")) {
                isStreamPaused = intent.getBooleanExtra("stream_paused", false);
            }
            if (intent.hasExtra("stream_mute")) {
                isStreamMute = intent.getBooleanExtra("stream_mute", false);
            }
            isStreamStateChanging = false;
            if (streamPausedAlert != null) {
                if (isStreamPaused) {
                    streamPausedAlert.setText("Paused");
                    streamPausedAlert.setVisibility(View.VISIBLE);
                    liveViewersLayout.setVisibility(View.VISIBLE);
                } else if (isStreamMute) {
                    streamPausedAlert.setText("Mute");
                    streamPausedAlert.setVisibility(View.VISIBLE);
                    liveViewersLayout.setVisibility(View.VISIBLE);
                } else {
                    streamPausedAlert.setVisibility(View.GONE);
                    // Back in the normal state, the viewers row is hidden only for streams where
                    // isStreamOnRheo is false.
                    if (!isStreamOnRheo) {
                        liveViewersLayout.setVisibility(View.GONE);

                    }
                }
            }
        }
    };

    BroadcastReceiver streamEndReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The first-week chain short-circuits, so stream length is accumulated only until the
            // event has been tracked once; the last duration, platform and post id are then saved,
            // and the end screen is marked pending.
            if (!isStopStreamCalled) {
                HashMap<String, Object> map = new HashMap<>();
                long timeInterval = DisplayService.Companion.getTimeElapsed();
                map.put("stream_duration", timeInterval);
                if (!CommonUtils.isFirstWeek30MinutesCompleteEventTracked()
                        && CommonUtils.setAndUpdatedFirstWeekStreamLength(timeInterval)
                        && CommonUtils.isFirstWeek30MinsStreamComplete()) {
                    SegmentTracker.getInstance(context).trackEvent(Constants.EVENT_FIRST_WEEK_30_SECS_STREAM_COMPLETE, map);
                    CommonUtils.setFirstWeek30MinutesCompleteEventTracked(true);
                }
                String platform = DisplayService.Companion.getStreamPlatform();
                CommonUtils.setLastStreamDuration(timeInterval);
                CommonUtils.setLastStreamPlatform(platform);
                CommonUtils.setStreamEndScreenShowPending(true);
                if (postId != null) {
                    CommonUtils.setLastStreamPostId(postId);
                }
                map.put("is_first_stream", !DisplayService.Companion.isFirstStreamDone());
                SegmentTracker.getInstance(context).trackEvent(Constants.EVENT_END_STREAM, map);
                showStreamEndNotification(timeInterval, platform.equalsIgnoreCase("rheo"), context);
            }
            // Stops the service whether or not the end-of-stream work above ran.
            stopSelf();
        }
    };

    /**
     * Asks ChatHelper for the total viewer count of postId after 3000 ms, with listener as the
     * callback.
     */
    private void startLiveViewerCountFetch() {
        new Handler().postDelayed(() -> {
            ChatHelper.getInstance(ChatHeadService.this).getTotal(postId, listener);
        }, 3000);
    }

    /**
     * The fresh-task flags open the end screen in a new, cleared task; request code 0 with
     * FLAG_UPDATE_CURRENT lets the latest extras replace those of an earlier pending intent.
     */
    public void showStreamEndNotification(long streamLength, boolean streamOnRheo, Context baseContext) {
        Intent intent = new Intent(ChatHeadService.this, StreamEndedActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("stream_length", streamLength);
        intent.putExtra("stream_on_rheo", streamOnRheo);
        if (postId != null) {
            intent.putExtra("post_id", postId);
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(baseContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(baseContext)
                .setSmallIcon(R.drawable.ic_app_logo_transparent_bg_42)
                .setContentTitle("Stream Ended")
                .setContentText("Click to view Details")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_EVENT)
                .setFullScreenIntent(pendingIntent, true);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The channel is created without sound, and the fixed notification id means a later end
        // notification replaces the previous one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(FULL_SCREEN_NOTIFICATION_CHANNEL_ID);
            if (notificationChannel == null)
                notificationChannel = new NotificationChannel(FULL_SCREEN_NOTIFICATION_CHANNEL_ID, FULL_SCREEN_NOTIFICATION_CHANNEL_ID, importance);
            notificationChannel.setSound(null, null);
            builder.setChannelId(FULL_SCREEN_NOTIFICATION_CHANNEL_ID);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(101432, builder.build());

    }

    /**
     * Returns true when any running process has the given name; a null process list yields false.
     */
    public static boolean isAppRunning(final Context context, final String packageName) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        if (procInfos != null) {
            for (final ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                if (processInfo.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }


}
