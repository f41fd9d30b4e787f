/*
 * Runs the screen where a user sets up a live stream and starts or ends it. Stream parameters come
 * from the running DisplayService when one is streaming, or else from the launch intent, and they
 * feed the HomeViewModel and a SetUpStreamFragment, whose camera flags and preview views this
 * activity reads and changes. Starting passes through checks on the URL and key, an optional
 * settings confirmation, removal of the camera preview and a screen-capture request; its result
 * starts DisplayService as a foreground service, plus ChatHeadService for platforms other than
 * PLATFORM_OTHER. A local broadcast reports when the stream stops, and an intentional stop leads
 * to StreamEndedActivity. USB (UVC) and front-camera previews share the fragment's SurfaceView,
 * with UVC state guarded by mSync, and game pickers are built from stored and installed apps.
 */
package com.ellalia.android.activities;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.hardware.usb.UsbDevice;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pedro.encoder.input.video.Camera2ApiManager;
import com.ellalia.android.R;
import com.ellalia.android.adapters.InstalledGamesListAdapter;
import com.ellalia.android.data.BitrateEnum;
import com.ellalia.android.data.FPSEnum;
import com.ellalia.android.data.GamesInfoObject;
import com.ellalia.android.data.ResolutionEnum;
import com.ellalia.android.databases.GameInfoObjectDatabase;
import com.ellalia.android.databinding.ActivityHomeBinding;
import com.ellalia.android.executors.AppExecutors;
import com.ellalia.android.fragments.SetUpStreamFragment;
import com.ellalia.android.services.ChatHeadService;
import com.ellalia.android.services.DisplayService;
import com.ellalia.android.services.DisplayServiceListener;
import com.ellalia.android.utils.CommonUtils;
import com.ellalia.android.utils.Constants;
import com.ellalia.android.utils.ShareTaskHelper;
import com.ellalia.android.utils.SharedPrefsUtils;
import com.ellalia.android.utils.TimeUtils;
import com.ellalia.android.utils.Tooltip.SimpleTooltip;
import com.ellalia.android.utils.network.NetworkManager;
import com.ellalia.android.utils.segment.SegmentTracker;
import com.ellalia.android.viewModel.HomeViewModel;
import com.serenegiant.usb.CameraDialog;
import com.serenegiant.usb.USBMonitor;
import com.serenegiant.usb.UVCCamera;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Besides the activity lifecycle, the overridden callbacks tie this class to the fragment's camera
 * buttons, the USB CameraDialog and DisplayService; the service callbacks only arrive after
 * initDisplayService or onStart registers this activity as the listener, and onStop removes it
 * again.
 */
public class HomeActivity extends AppCompatActivity
        implements SetUpStreamFragment.SetUpStreamFragmentInteractionListener, CameraDialog.CameraDialogParent, DisplayServiceListener {

    /**
     * Set in onCreate before anything else touches views; every button, text and bottom-bar access
     * goes through this binding.
     */
    private ActivityHomeBinding mBinding;

    /**
     * Filled in onCreate by setParamsFromService or setStreamParams, and read by
     * startStreamingFlow, which needs both this URL and rtmpKey to be non-blank before anything
     * starts.
     */
    private String rtmpUrl;
    private String rtmpKey;
    private String postId;
    /**
     * Compared against Constants.PLATFORM_OTHER and PLATFORM_RHEO; it decides whether the chat
     * head service is started and whether the open-post button appears.
     */
    private String streamPlatform;

    /**
     * Request code for the screen-capture intent from DisplayService.sendIntent; onActivityResult
     * matches on it to start the stream.
     */
    private int REQUEST_CODE_STREAM = 1;
    private String TAG = "HomeActivity";
    /**
     * Request code for the system overlay settings screen; onActivityResult matches it and moves
     * on to game selection when the permission is granted.
     */
    int CODE_DRAW_OVER_OTHER_APP_PERMISSION = 17;
    /**
     * Request code makeRequest uses for the runtime permissions, matched in
     * onRequestPermissionsResult.
     */
    private static final int RECORD_REQUEST_CODE = 101;

    private HomeViewModel mViewModel;

    SetUpStreamFragment setUpStreamFragment;
    /**
     * isActive becomes true once a UVC camera has been given a preview surface, and isPreview
     * tracks whether that preview is running; surfaceChanged only restarts a preview when the
     * camera is active but not previewing.
     */
    private boolean isActive, isPreview;
    /**
     * Surface the UVC camera draws into; whenever the camera is closed it is released and set to
     * null so it is not reused.
     */
    public Surface mPreviewSurface;
    /**
     * Lock shared by the USB connect and disconnect runnables, the surface callbacks and
     * onDestroy, guarding mUVCCamera and the two preview flags.
     */
    private final Object mSync = new Object();
    /**
     * Created in setUpUSBCameraView, registered again in onStart and unregistered in onStop and
     * removePreviewFromScreen, then destroyed in onDestroy; CameraDialog reaches it through
     * getUSBMonitor.
     */
    public USBMonitor mUSBMonitor;
    private UVCCamera mUVCCamera;

    /**
     * Cleared at the start of onDestroy; the overlay and game dialogs are only shown while it is
     * true.
     */
    boolean isActivityRunning = true;
    /**
     * Start intent for DisplayService with the endpoint and encoder extras; the same object is
     * handed to DisplayService.setPreviewIntent.
     */
    Intent previewIntent;
    /**
     * Guards the end-of-stream work in reconnectStreamBroadcastReceiver so a repeated stop
     * broadcast does not open StreamEndedActivity twice.
     */
    boolean streamEndedActionRecorded = false;
    /**
     * Copies of the screen-capture result stored by onActivityResult.
     */
    int resultCode;
    Intent data;
    /**
     * Front-camera preview manager created in showFrontCameraPreview and closed by onStop and
     * removePreviewFromScreen.
     */
    Camera2ApiManager camera2ApiManager;
    /**
     * Kept so moveToDrawOnScreenPermission can dismiss the overlay dialog once the settings screen
     * is opened.
     */
    private AlertDialog overlayAlertDialog;
    /**
     * firstStreamDone is forwarded to DisplayService and reported inverted as is_first_stream;
     * isStreamingPreviewRemoved is set once the preview is torn down for streaming, and it stops
     * onStart from reopening the cameras.
     */
    boolean firstStreamDone, isStreamingPreviewRemoved;

    //set up stream screen elements
    String gameSelected, streamTitle, selectedPackage;
    /**
     * Kept so onStop can dismiss the game picker.
     */
    AlertDialog gameSelectionDialog;


    /**
     * The stop-stream receiver is registered before anything else, and the stream parameters are
     * loaded before initViewModel because initViewModel reads streamPlatform to set
     * streamingOnRheo.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        SegmentTracker.getInstance(this).recordScreenName(Constants.EVENT_SCREEN_NAME_START_STREAM);
        registerBroadcastReceiver();

        // While a stream is running the service holds the live values, so they take precedence
        // over the launch intent's extras.
        if (DisplayService.Companion.isStreaming()) {
            setParamsFromService();
        } else {
            setStreamParams();
        }

        initViewModel();

        mBinding.setViewModel(mViewModel);
        mBinding.settingButton.setOnClickListener(view -> onSettingsClicked());
        mBinding.backButton.setOnClickListener(view -> onBackPressed());
        mBinding.profileView.setOnClickListener(view -> openProfile());
        mBinding.startStreaming.setOnClickListener(view -> {
            // The end-stream dialog appears only while the service is streaming and either the
            // in-app platform is live or the platform is not the in-app one; for example, in-app
            // platform, streaming, but isLive false falls to the start flow instead.
            if ((mViewModel.streamingOnRheo.get() != null && mViewModel.streamingOnRheo.get() &&
                    mViewModel.isLive.get() != null && mViewModel.isLive.get()
                    || (mViewModel.streamingOnRheo.get() != null && !mViewModel.streamingOnRheo.get()))
                    && DisplayService.Companion.isStreaming()) {
                showEndLiveAlert();
            } else {
                trackSegmentEvent(Constants.EVENT_START_STREAM_CLICKED);
                startStreamingFlow();
            }
            if (!DisplayService.Companion.isStreaming()) {
                DisplayService.Companion.isRecording();
            }
        });
    }

    /**
     * The Yes button only stops DisplayService and ChatHeadService; the move to
     * StreamEndedActivity happens in doEndStreamWork, which reconnectStreamBroadcastReceiver
     * calls.
     */
    private void showEndLiveAlert() {
        new AlertDialog.Builder(this, R.style.AlertDialogDarkBackgroundStyle)
                .setTitle("End Streaming?")
                .setMessage("Do you want to end the stream?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        stopService(new Intent(HomeActivity.this, DisplayService.class));
                        stopService(new Intent(HomeActivity.this, ChatHeadService.class));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Resets the fragment's camera flags and label, marks the stream ended in the view model, then
     * hands the elapsed time to moveToStreamEndedActivity.
     */
    private void doEndStreamWork(long timeElapsed) {
        setUpStreamFragment.setCameraTextView("Add Camera");
        setUpStreamFragment.isCameraStreaming = false;
        setUpStreamFragment.usingMobileCamera = false;
        setUpStreamFragment.usingUSBCamera = false;

        mViewModel.streamEnded.set(true);

        moveToStreamEndedActivity(timeElapsed);
    }

    /**
     * Builds the share payload around postId: the post link is the base address plus "post/" +
     * postId + "/", for example postId 42 gives ".../post/42/", used both as the post_source_url
     * property and as the message body, with the stored profile picture attached.
     */
    public void shareInviteLink(ShareTaskHelper.ShareTarget target) {
        SharedPrefsUtils sharedPrefsUtils = new SharedPrefsUtils();

        HashMap<String, String> optionalProps = new HashMap<>();
        String BRANCH_LINK_SOURCE = "http://www.livecast.example/";
        String SHARE_TYPE = "player live stream";
        String DEFAULT_TITLE = "Hey! I am going live on Rheo.";
        String DEFAULT_SUB_MSG = "Come and join me. We will have great fun together.";
        String SHARE_MESSAGE_BODY = BRANCH_LINK_SOURCE + "post/" + postId + "/";
        optionalProps.put("post_source_url", BRANCH_LINK_SOURCE + "post/" + postId + "/");
        optionalProps.put("branch_share_type", SHARE_TYPE);

        ShareTaskHelper.getInstance().share(
                HomeActivity.this, null, "player_live_share", DEFAULT_TITLE,
                DEFAULT_SUB_MSG, sharedPrefsUtils.getStringPreference(this, SharedPrefsUtils.USER_PROFILE_PIC),
                optionalProps, SHARE_MESSAGE_BODY, target);
    }

    /**
     * Reports the stream settings with an analytics event; each stored preference that is null or
     * empty falls back to 480p, BITRATE_1 or FPS_30, the same defaults
     * showConfirmationBeforeStreamDialog shows.
     */
    private void trackSegmentEvent(String event) {
        HashMap<String, Object> props = new HashMap<>();
        SharedPrefsUtils sharedPrefsUtils = new SharedPrefsUtils();
        String resolution = sharedPrefsUtils.getStringPreference(
                this, getString(R.string.key_resolution));
        if (resolution == null || resolution.length() == 0) {
            resolution = ResolutionEnum.RESOLUTION_480p.getName();
        }
        String bitrate = sharedPrefsUtils.getStringPreference(
                this, getString(R.string.key_bitrate));
        if (bitrate == null || bitrate.length() == 0) {
            bitrate = BitrateEnum.BITRATE_1.getName();
        }
        String fps = sharedPrefsUtils.getStringPreference(
                this, getString(R.string.key_fps));
        if (fps == null || fps.length() == 0) {
            fps = FPSEnum.FPS_30.getName();
        }

        String cameraUsed = "none";
        // The mobile camera is checked first, so if both flags were set the event reports "front
        // camera".
        if (setUpStreamFragment.usingMobileCamera) {
            cameraUsed = "front camera";
        } else if (setUpStreamFragment.usingUSBCamera) {
            cameraUsed = "usb camera";
        }

        props.put("resolution", resolution);
        props.put("fps", fps);
        props.put("bitrate", bitrate);
        props.put("camera_used", cameraUsed);
        props.put("game_selected", gameSelected);
        props.put("stream_title", streamTitle);
        // streamingOnRheo is always set to true or false by initViewModel, so the unboxing here
        // has a value.
        props.put("stream_platform", mViewModel.streamingOnRheo.get() ? "rheo" : "other");
        // The URL is added only when present, so the event never carries null for it. The stream
        // key is secret and is not sent.
        if (rtmpUrl != null) {
            props.put("rtmp_url", rtmpUrl);
        }
        SegmentTracker.getInstance(this).trackEvent(event, props);
    }

    private void showGoLiveAlert() {
        new AlertDialog.Builder(this, R.style.AlertDialogDarkBackgroundStyle)
                .setTitle("Confirm")
                .setMessage("Have you tested the preview properly and ready to go live now?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DisplayService.Companion.stopStream();
                        setUpStreamFragment.removePreview();
                        updateStreamToLiveEndPoint();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Shows a 3 second countdown through the view model; each tick shows the remaining
     * milliseconds divided by 1000 with integer division, so 2,400 ms left shows "2".
     */
    public void showGoLiveIn3Sec(boolean showChatHead) {

        mViewModel.showLiveTimer.set(true);
        mViewModel.timerInLiveSec.set("3");
        new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {
                mViewModel.timerInLiveSec.set(l / 1000 + "");
            }

            @Override
            public void onFinish() {
                mViewModel.showLiveTimer.set(false);
                if (showChatHead) {
                    initializeView();
                }
            }
        }.start();
    }

    private void updateStreamToLiveEndPoint() {
        initializeChatHead();
    }

    /**
     * On API 23 and above without overlay permission this shows the permission dialog; otherwise
     * it starts the chat head service straight away.
     */
    private void initializeChatHead() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(HomeActivity.this)) {
            overlayPermissionDialog();
        } else {
            initializeView();
        }
    }

    /**
     * A blank URL and a blank key give the same toast; for example a key of "  " trims to length 0
     * and stops here. With both present, the confirmation dialog is skipped once the user has
     * ticked its do-not-show box.
     */
    private void startStreamingFlow() {

        if (rtmpUrl == null || rtmpUrl.trim().length() <= 0) {
            Toast.makeText(this, "Please select a streaming platform", Toast.LENGTH_LONG).show();
        } else if (rtmpKey != null && rtmpKey.trim().length() > 0) {
            if (CommonUtils.isDontShowStreamAlertDialog(this)) {
                startStreamingProcess();
            } else {
                showConfirmationBeforeStreamDialog();
            }
        } else {
            Toast.makeText(this, "Please select a streaming platform", Toast.LENGTH_LONG).show();
        }
    }

    private void setStreamingButtonText(String text) {
        mBinding.startStreamingText.setText(text);
    }

    private void setStreamingButtonBackground(int res) {
        mBinding.startStreaming.setBackgroundResource(res);
    }

    /**
     * setCompoundDrawables does not size the drawable itself, so its bounds are set to its
     * intrinsic size first.
     */
    private void setStreamingButtonDrawableLeft(int res) {
        Drawable drawable = getDrawable(res);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mBinding.startStreamingText.setCompoundDrawables(drawable, null, null, null); // left

    }

    /**
     * Without a camera the screen-capture request goes out at once; with one, the user confirms
     * first, because the preview on this screen is removed before the capture starts.
     */
    public void startStreamingProcess() {
        if (!setUpStreamFragment.usingMobileCamera && !setUpStreamFragment.usingUSBCamera) {
            setUpStreamFragment.isCameraStreaming = false;
            setUpStreamFragment.setCameraTextView("Not using Camera");
            SegmentTracker.getInstance(this).trackEvent(Constants.EVENT_NOT_USING_CAMERA);
            startActivityForResult(DisplayService.Companion.sendIntent(), REQUEST_CODE_STREAM);
        } else {
            new AlertDialog.Builder(this, R.style.AlertDialogDarkBackgroundStyle)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The preview position is saved before the preview is removed, because
                            // startScreenRecordingService later reads cameraPreviewScreenPosX and
                            // Y to place the camera frame in the stream.
                            setUpStreamFragment.setCurrentPositionOfPreview();
                            removePreviewFromScreen();
                            // Set so onStart does not reopen a camera whose preview was taken down
                            // for streaming.
                            isStreamingPreviewRemoved = true;
                            startActivityForResult(DisplayService.Companion.sendIntent(), REQUEST_CODE_STREAM);
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setTitle("Start Streaming?")
                    .setMessage("Once you start streaming the camera preview will be removed from this screen. But don't worry your camera is streaming in the same way as it was visible in the preview. ")
                    .show();
        }
    }

    /**
     * Lists the active cameras and the stored resolution, bitrate and FPS, with the same defaults
     * as trackSegmentEvent; Yes optionally stores the do-not-show flag that startStreamingFlow
     * checks, then starts the streaming process.
     */
    public void showConfirmationBeforeStreamDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(HomeActivity.this, R.style.AlertDialogDarkBackgroundStyle);
        StringBuilder message = new StringBuilder();
        if (setUpStreamFragment.usingUSBCamera) {
            message.append("•  USB Camera Streaming\n");
        }
        if (setUpStreamFragment.usingMobileCamera) {
            message.append("•  Front Camera Streaming\n");
        }
        SharedPrefsUtils sharedPrefsUtils = new SharedPrefsUtils();
        String resolution = sharedPrefsUtils.getStringPreference(
                this, getString(R.string.key_resolution));
        if (resolution == null || resolution.length() == 0) {
            resolution = ResolutionEnum.RESOLUTION_480p.getName();
        }
        String bitrate = sharedPrefsUtils.getStringPreference(
                this, getString(R.string.key_bitrate));
        if (bitrate == null || bitrate.length() == 0) {
            bitrate = BitrateEnum.BITRATE_1.getName();
        }
        String fps = sharedPrefsUtils.getStringPreference(
                this, getString(R.string.key_fps));
        if (fps == null || fps.length() == 0) {
            fps = FPSEnum.FPS_30.getName();
        }
        message.append("• Resolution - " + resolution + "\n")
                .append("• Bitrate - " + bitrate + "\n")
                .append("• FPS - " + fps + "\n\n")
                .append("Do you wish to continue with the above settings");

        // The checkbox comes from the dialog_app_updates layout; only its checked state is read
        // when Yes is pressed.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_app_updates, null);
        final CheckBox checkBox = dialogView.findViewById(R.id.checkBox);
        alertDialog.setTitle("Setup Complete ?")
                .setMessage(message)
                .setView(dialogView)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (checkBox.isChecked()) {
                            CommonUtils.setDontShowStreamingAlertDialog(HomeActivity.this);
                        }
                        startStreamingProcess();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Stops USB monitoring and, if a UVC camera exists, closes it and releases its surface; then
     * closes the front camera, detaches the surface callback so it no longer drives the UVC
     * camera, and hides the preview and zoom views.
     */
    public void removePreviewFromScreen() {
        if (mUSBMonitor != null) {
            mUSBMonitor.unregister();
            if (mUVCCamera != null) {
                mUVCCamera.close();
                if (mPreviewSurface != null) {
                    mPreviewSurface.release();
                    mPreviewSurface = null;
                }
                isPreview = isActive = false;
            }
        }
        // Marks the camera as still part of the stream even though its preview is gone from the
        // screen.
        setUpStreamFragment.isCameraStreaming = true;
        if (camera2ApiManager != null) {
            camera2ApiManager.closeCamera();
        }
        setUpStreamFragment.getSurfaceView().getHolder().removeCallback(mSurfaceViewCallback);
        setUpStreamFragment.getSurfaceView().setVisibility(View.GONE);
        setUpStreamFragment.getZoomcameraImageView().setVisibility(View.GONE);
    }


    /**
     * Logs the profile tap and opens ProfileActivity with a shared-element transition from
     * avatarImageView under the name "avatar".
     */
    private void openProfile() {
        SegmentTracker.getInstance(this).trackEvent(Constants.EVENT_START_STREAM_PROFILE_CLICKED);
        Intent intent = new Intent(this, ProfileActivity.class);
        Bundle bundle = ActivityOptions.makeSceneTransitionAnimation(this, mBinding.avatarImageView, "avatar").toBundle();
        ActivityCompat.startActivity(this,
                intent,
                bundle);
    }

    /**
     * Used when the activity is created while a stream is running; selectedPackage, gameSelected
     * and streamTitle are not set here and stay null.
     */
    private void setParamsFromService() {
        rtmpUrl = DisplayService.Companion.getRtmpUrl();
        rtmpKey = DisplayService.Companion.getRtmpKey();
        postId = DisplayService.Companion.getPostId();
        streamPlatform = DisplayService.Companion.getStreamPlatform();
        firstStreamDone = DisplayService.Companion.isFirstStreamDone();
    }

    /**
     * Each extra is copied only when present, so missing ones leave their fields null;
     * getBooleanExtra returns the default true only when first_stream_done holds a non-boolean
     * value.
     */
    private void setStreamParams() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("rtmp_url")) {
            this.rtmpUrl = intent.getStringExtra("rtmp_url");
        }
        if (intent.hasExtra("rtmp_key")) {
            this.rtmpKey = intent.getStringExtra("rtmp_key");
        }
        if (intent.hasExtra("post_id")) {
            this.postId = intent.getStringExtra("post_id");
        }
        if (intent.hasExtra("stream_platform")) {
            streamPlatform = intent.getStringExtra("stream_platform");
        }

        if (intent.hasExtra("selected_package")) {
            selectedPackage = intent.getStringExtra("selected_package");
        }

        if (intent.hasExtra("selected_game")) {
            gameSelected = intent.getStringExtra("selected_game");
        }
        if (intent.hasExtra("stream_title")) {
            streamTitle = intent.getStringExtra("stream_title");
        }
        if (intent.hasExtra("first_stream_done")) {
            firstStreamDone = intent.getBooleanExtra("first_stream_done", true);
        }
    }

    /**
     * After a 1000 ms delay on this thread's Handler, it logs the end-of-stream events and
     * replaces this screen with StreamEndedActivity.
     */
    private void moveToStreamEndedActivity(long timeElapsed) {
        new Handler().postDelayed(() -> {
            HashMap<String, Object> props = new HashMap<>();
            props.put("stream_platform", mViewModel.streamingOnRheo.get() ? "rheo" : "other");
            if(rtmpUrl != null){
                props.put("rtmp_url", rtmpUrl);
            }
            props.put("stream_duration", timeElapsed);
            // The && chain runs in order: the week's stream length is only added while the
            // first-week event is still untracked, and the event fires only when that update
            // returns true and the 30-minute total is reached.
            if (!CommonUtils.isFirstWeek30MinutesCompleteEventTracked() && CommonUtils.setAndUpdatedFirstWeekStreamLength(timeElapsed)
                    && CommonUtils.isFirstWeek30MinsStreamComplete()) {
                SegmentTracker.getInstance(this).trackEvent(Constants.EVENT_FIRST_WEEK_30_SECS_STREAM_COMPLETE, props);
                CommonUtils.setFirstWeek30MinutesCompleteEventTracked(true);
            }
            // Added after the first-week event is sent, so only the end-stream event carries
            // is_first_stream.
            props.put("is_first_stream", !firstStreamDone);
            SegmentTracker.getInstance(this).trackEvent(Constants.EVENT_END_STREAM, props);

            Intent intent = new Intent(this, StreamEndedActivity.class);
            intent.putExtra("stream_length", timeElapsed);
            intent.putExtra("stream_on_rheo", mViewModel.streamingOnRheo.get());
            if (postId != null) {
                intent.putExtra("post_id", postId);
            }
            startActivity(intent);
            // Finishing removes this screen from the back stack, so back from StreamEndedActivity
            // does not return here.
            finish();
        }, 1000);
    }

    /**
     * Handles two results: the screen-capture grant and the return from the overlay settings
     * screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_STREAM) {
            // Without a granted capture, nothing starts and the user only sees a toast.
            if (resultCode != Activity.RESULT_OK) {
                Toast.makeText(this, "No permissions available", Toast.LENGTH_SHORT).show();
                return;
            }

            this.resultCode = resultCode;
            this.data = data;

            // PLATFORM_OTHER starts recording directly with no chat head; any other platform goes
            // through initializeChatHead, which on API 23 and above without overlay permission
            // shows the permission dialog instead of starting the service.
            if (streamPlatform.equalsIgnoreCase(Constants.PLATFORM_OTHER)) {
                startScreenRecordingService(resultCode, data);
            } else {
                initializeChatHead(resultCode, data);
            }
            if (streamPlatform.equalsIgnoreCase(Constants.PLATFORM_RHEO)) {
                showOpenPostInAppButton();
            }
        } else if (requestCode == CODE_DRAW_OVER_OTHER_APP_PERMISSION) {
            // Below API 23 this condition is false, so the toast is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
                startGameSelectionActivity();
            } else {
                Toast.makeText(this, "Draw over other app permission not available. " +
                        "Please enable it for the app to function properly. Click on Done to enable it.", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void showOpenPostInAppButton() {
        setUpStreamFragment.showOpenPostInAppButton();
    }

    /**
     * Pushes the capture result, post and platform into DisplayService's companion, then sends the
     * camera frame's geometry and the encoder settings, and finally starts the service.
     */
    private void startScreenRecordingService(int resultCode, Intent data) {
        DisplayService.Companion.setData(resultCode, data);
        DisplayService.Companion.setPostId(postId);
        DisplayService.Companion.setStreamPlatform(streamPlatform);
        DisplayService.Companion.setFirstStreamDone(firstStreamDone);
        mViewModel.isLive.set(true);

        // Screen size in pixels is sent alongside the frame size and position so the service can
        // scale the camera frame against the full screen.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        setUpStreamFragment.removeEditControls();

        Log.i(TAG, "Xpos::" + setUpStreamFragment.cameraPreviewScreenPosX
                + "   Ypos::" + setUpStreamFragment.cameraPreviewScreenPosY);

        boolean isUSBCamera = setUpStreamFragment.usingUSBCamera;
        boolean isFrontCamera = setUpStreamFragment.usingMobileCamera;
        int frameHeight = setUpStreamFragment.getCameraPreviewHeight();
        int frameWidth = setUpStreamFragment.getCameraPreviewWidth();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        int framePositionX = setUpStreamFragment.cameraPreviewScreenPosX;
        int framePositionY = setUpStreamFragment.cameraPreviewScreenPosY;


        DisplayService.Companion.setCameraPreviewFrameSize(isFrontCamera, isUSBCamera,
                                            frameWidth, frameHeight, screenWidth,
                                            screenHeight, framePositionX, framePositionY);


        SharedPrefsUtils sharedPrefsUtils = new SharedPrefsUtils();
        String resolution = sharedPrefsUtils.getStringPreference(
                this, getString(R.string.key_resolution));
        String bitrate = sharedPrefsUtils.getStringPreference(
                this, getString(R.string.key_bitrate));
        String fps = sharedPrefsUtils.getStringPreference(
                this, getString(R.string.key_fps));

        // Stored preference names are turned into numbers through the enums; for example the
        // FPS_30 name maps to its FPS value and a resolution name to a width and height pair.
        int fpsVal = FPSEnum.getFPSValue(fps);
        int bitrateVal = BitrateEnum.getBitrate(bitrate);
        int resolutionWidth = ResolutionEnum.getResolutionWidth(resolution);
        int resolutionHeight = ResolutionEnum.getResolutionHeight(resolution);

        Log.i(TAG, "FPS=" + fpsVal + ", Bitrate=" + bitrateVal + ", Resolution=" + resolutionWidth + "x" + resolutionHeight);
        previewIntent = new Intent(this, DisplayService.class);
        // The endpoint is the URL and key joined by one slash, so URL "u" and key "k" give "u/k";
        // both parts are also sent separately.
        previewIntent.putExtra("endpoint", rtmpUrl + "/" + rtmpKey);
        previewIntent.putExtra("rtmp_url", rtmpUrl);
        previewIntent.putExtra("rtmp_key", rtmpKey);
        previewIntent.putExtra("density_dpi", metrics.densityDpi);
        previewIntent.putExtra("fps", fpsVal);
        previewIntent.putExtra("bitrate", bitrateVal);
        previewIntent.putExtra("resolution_width", resolutionWidth);
        previewIntent.putExtra("resolution_height", resolutionHeight);
        previewIntent.putExtra("fps", fpsVal);
        DisplayService.Companion.setPreviewIntent(previewIntent);

        // From Android O a background start of this service must use startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(previewIntent);
        } else {
            startService(previewIntent);
        }

        mViewModel.isLive.set(true);
        registerBroadcastReceiver();
    }

    /**
     * Starts the recording service first and then the chat head, unless overlay permission is
     * still missing on API 23 and above.
     */
    private void initializeChatHead(int resultCode, Intent data) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(HomeActivity.this)) {
            overlayPermissionDialog();
        } else {
            startScreenRecordingService(resultCode, data);
            initializeView();
        }
    }

    private void overlayPermissionDialog() {
        // The dialog can be cancelled. Its enable button requests the runtime permissions first,
        // and a CAMERA grant then leads on to the overlay settings screen, as do permissions
        // granted already.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(HomeActivity.this, R.style.AppTheme_Dialog);
        dialogBuilder.setCancelable(true);
        View view = LayoutInflater.from(HomeActivity.this).inflate(R.layout.layout_chat_head_permission, null);
        View enableSystem = view.findViewById(R.id.enable_action);
        enableSystem.setOnClickListener(view1 -> {
            try {
                if (setupPermissions()) {
                    moveToDrawOnScreenPermission();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
        dialogBuilder.setView(view);
        // Showing a dialog on a destroyed activity fails for lack of a window, so the dialog is
        // only shown while the activity is running.
        if (isActivityRunning) {
            overlayAlertDialog = dialogBuilder.show();
            SegmentTracker.getInstance(this).trackEvent("Overlay permission alert dialog");
        }
    }

    /**
     * Opens the system overlay screen for this package through a "package:" URI; the result comes
     * back to onActivityResult under CODE_DRAW_OVER_OTHER_APP_PERMISSION.
     */
    public void moveToDrawOnScreenPermission() {
        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName())), CODE_DRAW_OVER_OTHER_APP_PERMISSION);

        SegmentTracker.getInstance(this).trackEvent(Constants.EVENT_OVERLAY_PERMISSION_GO_TO_SETTINGS_CLICK);
        if (overlayAlertDialog != null) {
            overlayAlertDialog.dismiss();
        }
    }

    /**
     * Shows an accent-coloured tooltip on anchorView; when it is dismissed with showNextToolTip
     * set, the fragment goes on to its zoom-camera tooltip, which chains the hints.
     */
    public void showTooltip(String tooltipText, View anchorView, int gravity, boolean showNextToolTip){
        new SimpleTooltip.Builder(this)
                .anchorView(anchorView)
                .text(tooltipText)
                .gravity(gravity)
                .animated(true)
                .onDismissListener(new SimpleTooltip.OnDismissListener() {
                    @Override
                    public void onDismiss(SimpleTooltip tooltip) {
                        if (showNextToolTip && setUpStreamFragment != null){
                            setUpStreamFragment.showZoomCameraToolTip();
                        }
                    }
                })
                .textColor(ContextCompat.getColor(this, android.R.color.white))
                .arrowColor(ContextCompat.getColor(this, R.color.colorAccent))
                .backgroundColor(ContextCompat.getColor(this, R.color.colorAccent))
                .transparentOverlay(false)
                .build()
                .show();
    }

    /**
     * Starts ChatHeadService with the post id for every platform except PLATFORM_OTHER, as a
     * foreground service from Android O.
     */
    private void initializeView() {
        if (streamPlatform.equals(Constants.PLATFORM_OTHER)) {
            return;
        }
        Intent cameraHeadIntent = new Intent(HomeActivity.this, ChatHeadService.class);
        cameraHeadIntent.putExtra("post_id", postId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(cameraHeadIntent);
        } else {
            startService(cameraHeadIntent);
        }
    }

    /*
     Camera related controls
     */

    private final USBMonitor.OnDeviceConnectListener mOnDeviceConnectListener = new USBMonitor.OnDeviceConnectListener() {
        // Attaching only shows a toast; opening the camera waits for onConnect after the user
        // picks a device in CameraDialog.
        @Override
        public void onAttach(final UsbDevice device) {
            Toast.makeText(HomeActivity.this, "USB_DEVICE_ATTACHED", Toast.LENGTH_SHORT).show();
        }

        // Any previous camera is destroyed under the lock, then the new one is opened in a
        // runnable posted to a Handler on the calling thread's looper.
        @Override
        public void onConnect(final UsbDevice device, final USBMonitor.UsbControlBlock ctrlBlock, final boolean createNew) {
            Toast.makeText(HomeActivity.this, "External Camera Connected", Toast.LENGTH_LONG).show();
            synchronized (mSync) {
                if (mUVCCamera != null) {
                    mUVCCamera.destroy();
                }
                isActive = isPreview = false;
            }
            final Handler handler = new Handler();

            handler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (mSync) {
                        final UVCCamera camera = new UVCCamera();
                        camera.open(ctrlBlock);
                        try {
                            // MJPEG at 640x480 is tried first and the default mode is the
                            // fallback; if both throw, the new camera is destroyed and no preview
                            // starts.
                            camera.setPreviewSize(640, 480, UVCCamera.FRAME_FORMAT_MJPEG);
                        } catch (final IllegalArgumentException e) {
                            try {
                                camera.setPreviewSize(640, 480, UVCCamera.DEFAULT_PREVIEW_MODE);
                            } catch (final IllegalArgumentException e1) {
                                camera.destroy();
                                return;
                            }
                        }
                        mPreviewSurface = setUpStreamFragment.getSurfaceView().getHolder().getSurface();
                        // The preview only starts when the SurfaceView already has a surface; when
                        // it is later destroyed and recreated, surfaceChanged restarts it because
                        // isActive stays true while isPreview is cleared.
                        if (mPreviewSurface != null) {
                            isActive = true;
                            camera.setPreviewDisplay(mPreviewSurface);
                            camera.startPreview();
                            isPreview = true;
                        }
                        // The nested lock on mSync is re-entered by the same thread, so it does
                        // not block.
                        synchronized (mSync) {
                            mUVCCamera = camera;
                        }
                    }
                }
            });
        }

        // Closes the camera and releases the preview surface in a posted runnable, under the same
        // lock as onConnect.
        @Override
        public void onDisconnect(final UsbDevice device, final USBMonitor.UsbControlBlock ctrlBlock) {
            final Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (mSync) {
                        if (mUVCCamera != null) {
                            mUVCCamera.close();
                            if (mPreviewSurface != null) {
                                mPreviewSurface.release();
                                mPreviewSurface = null;
                            }
                            isActive = isPreview = false;
                        }
                    }
                }
            });
        }

        @Override
        public void onDettach(final UsbDevice device) {
            Toast.makeText(HomeActivity.this, "USB_DEVICE_DETACHED", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(final UsbDevice device) {
        }
    };

    /**
     * An intentional disconnect runs the end-of-stream work once, taking the post id and elapsed
     * time from DisplayService; any other stop turns on the reconnect option in the view model.
     */
    BroadcastReceiver reconnectStreamBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("is_intentional_disconnect", false)) {
                if (!streamEndedActionRecorded) {
                    streamEndedActionRecorded = true;
                    postId = DisplayService.Companion.getPostId();
                    long timeElapsed = DisplayService.Companion.getTimeElapsed();

                    doEndStreamWork(timeElapsed);
                }
            } else {
                mViewModel.enableReconnect.set(true);
            }
        }
    };

    /**
     * Shared by the front camera and the USB camera, but each callback acts only while the
     * fragment is using the USB camera.
     */
    private final SurfaceHolder.Callback mSurfaceViewCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(final SurfaceHolder holder) {

        }

        @Override
        public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
            // Zero-sized surface changes are ignored; the preview is restarted only for an active
            // camera that is not already previewing.
            if (setUpStreamFragment.usingUSBCamera && width != 0 && height != 0) {
                mPreviewSurface = holder.getSurface();
                synchronized (mSync) {
                    if (isActive && !isPreview && mUVCCamera != null) {
                        mUVCCamera.setPreviewDisplay(mPreviewSurface);
                        mUVCCamera.startPreview();
                        isPreview = true;
                    }
                }
            }
        }

        @Override
        public void surfaceDestroyed(final SurfaceHolder holder) {
            // Stops the preview before the surface goes away and clears isPreview so the next
            // surfaceChanged can start it again.
            if (setUpStreamFragment.usingUSBCamera) {
                synchronized (mSync) {
                    if (mUVCCamera != null) {
                        mUVCCamera.stopPreview();
                    }
                    isPreview = false;
                }
                mPreviewSurface = null;
            }
        }
    };

    /**
     * The surface callback is attached before the monitor registers, so a surface change after
     * connection reaches the UVC camera.
     */
    private void setUpUSBCameraView() {
        setUpStreamFragment.getSurfaceView().getHolder().addCallback(mSurfaceViewCallback);
        mUSBMonitor = new USBMonitor(this, mOnDeviceConnectListener);
        mUSBMonitor.register();
    }

    /**
     * Gives DisplayService a context and makes this activity its listener; onStart calls it once,
     * when the fragment is first loaded.
     */
    private void initDisplayService() {
        DisplayService.Companion.init(this);
        DisplayService.Companion.setDisplayServiceListener(this);
    }

    /**
     * Returns true only when CAMERA, RECORD_AUDIO, WRITE_EXTERNAL_STORAGE and
     * MODIFY_AUDIO_SETTINGS are all granted; otherwise it requests all four and returns false,
     * leaving the next step to onRequestPermissionsResult.
     */
    private boolean setupPermissions() {
        if ((ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(this,
                Manifest.permission.MODIFY_AUDIO_SETTINGS)
                != PackageManager.PERMISSION_GRANTED)) {
            makeRequest();
            return false;
        }
        return true;
    }

    private void makeRequest() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MODIFY_AUDIO_SETTINGS},
                RECORD_REQUEST_CODE);
    }

    /**
     * Any other request code falls through the switch with no action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            // RECORD_REQUEST_CODE is what makeRequest sends. An empty grantResults array means the
            // request was interrupted, and then nothing happens. Only grantResults[0], the CAMERA grant in makeRequest's order, is checked
            // before moving on to the overlay settings.
            case RECORD_REQUEST_CODE: {
                if (grantResults != null && grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    moveToDrawOnScreenPermission();
                }

            }
        }

    }

    /**
     * Creates the view model around the API service and fills name and picture from stored values;
     * streamingOnRheo is always set, true only for a case-insensitive match of PLATFORM_RHEO, so a
     * null platform gives false.
     */
    private void initViewModel() {
        mViewModel = new HomeViewModel(NetworkManager.getInstance().getApiService());
        mViewModel.userName.set(CommonUtils.getUserName(this));
        mViewModel.profileUrl.set(CommonUtils.getUserProfilePic(this));
        if (streamPlatform != null && streamPlatform.equalsIgnoreCase(Constants.PLATFORM_RHEO)) {
            mViewModel.streamingOnRheo.set(true);
        } else {
            mViewModel.streamingOnRheo.set(false);
        }
    }

    /**
     * The monitor is created before the dialog opens so CameraDialog can fetch it through
     * getUSBMonitor; the choice comes back in onDialogResult.
     */
    @Override
    public void onUSBCameraAddClick() {
        setUpUSBCameraView();
        CameraDialog.showDialog(this);
    }

    @Override
    public void onFrontCameraAddClick() {
        showFrontCameraPreview();
    }

    /**
     * The SurfaceView is made visible at once, and 2000 ms later the zoom control appears and the
     * front camera opens into the surface taken from its holder at that moment.
     */
    public void showFrontCameraPreview() {

        setUpStreamFragment.getSurfaceView().setVisibility(View.VISIBLE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setUpStreamFragment.getZoomcameraImageView().setVisibility(View.VISIBLE);
                setUpStreamFragment.getSurfaceView().getHolder().addCallback(mSurfaceViewCallback);
                // A new manager is created on each call, including each time onStart reopens the
                // front camera.
                camera2ApiManager = new Camera2ApiManager(HomeActivity.this);
                camera2ApiManager.prepareCamera(setUpStreamFragment.getSurfaceView().getHolder().getSurface());
                camera2ApiManager.openCameraFront();
            }
        }, 2000);
    }

    /**
     * The field is set at once, but commit runs asynchronously, so the fragment's views may not
     * exist yet when this method returns.
     */
    void loadFragment(SetUpStreamFragment fragment) {
        // load fragment
        setUpStreamFragment = fragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container_layout, fragment);
        transaction.commit();
    }

    /**
     * Settings are locked while the service streams; otherwise SettingsActivity opens and onResume
     * refreshes the summary text on return.
     */
    public void onSettingsClicked() {
        if (DisplayService.Companion.isStreaming()) {
            Toast.makeText(HomeActivity.this, "Setting can't be changed while streaming.", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Picks one of three states: rebuild the layout from a running stream, jump to a pending end
     * screen, or set up a fresh screen the first time.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (DisplayService.Companion.isStreaming()) {
            setUpAlreadyStreamingLayout();
            mBinding.bottomLayout.setVisibility(View.VISIBLE);
            // onStop removes this listener, so it has to be added again on each start while
            // streaming.
            DisplayService.Companion.setDisplayServiceListener(this);
            mViewModel.isLive.set(true);
        } else {
            // Uses the stored duration, platform and post id of the last stream, because the
            // service holds no running stream to read them from.
            if (CommonUtils.isStreamEndScreenShowPending()) {
                Intent intent = new Intent(this, StreamEndedActivity.class);
                intent.putExtra("stream_length", CommonUtils.getLastStreamDuration());
                intent.putExtra("stream_on_rheo", CommonUtils.getLastStreamPlatform() != null &&
                        CommonUtils.getLastStreamPlatform().equalsIgnoreCase(Constants.PLATFORM_RHEO));
                String postId = CommonUtils.getLastStreamPostId();
                if (postId != null) {
                    intent.putExtra("post_id", postId);
                }
                startActivity(intent);
                finish();
            } else {
                // The null check limits the fresh fragment and the DisplayService setup to once
                // per activity instance.
                if (setUpStreamFragment == null) {
                    loadFragment(SetUpStreamFragment.newInstance(streamPlatform, rtmpUrl, rtmpKey, postId, false, false, false));
                    initDisplayService();
                }
            }
        }
        if (setUpStreamFragment != null) {
            // Cameras that onStop released are opened again, unless the preview was deliberately
            // removed for streaming.
            if (!DisplayService.Companion.isStreaming() && !isStreamingPreviewRemoved) {
                if (setUpStreamFragment.usingUSBCamera) {
                    mUSBMonitor.register();
                } else if (setUpStreamFragment.usingMobileCamera) {
                    onFrontCameraAddClick();
                }
            }
        }
    }

    /**
     * Reloads the URL, key and post id from the service and replaces the fragment; onStart's
     * fresh-setup call passes false for the three trailing flags, while here the first is true and
     * the others carry the service's USB and front-camera states, in that order.
     */
    private void setUpAlreadyStreamingLayout() {
        rtmpUrl = DisplayService.Companion.getRtmpUrl();
        rtmpKey = DisplayService.Companion.getRtmpKey();
        postId = DisplayService.Companion.getPostId();
        boolean usingMobileCamera = DisplayService.Companion.isUsingFrontCamera();
        boolean usingUSBCamera = DisplayService.Companion.isUsingUSBCamera();
        loadFragment(SetUpStreamFragment.newInstance(DisplayService.Companion.getStreamPlatform(),
                DisplayService.Companion.getRtmpUrl(),
                DisplayService.Companion.getRtmpKey(),
                DisplayService.Companion.getPostId(), true, usingUSBCamera, usingMobileCamera));

    }

    /**
     * Refreshes the settings summary each time the screen returns, for example after
     * SettingsActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mViewModel != null) {
            setSettingsText();
        }
    }

    /**
     * Passes the stored resolution, bitrate and FPS names to the view model, falling back to 480p,
     * BITRATE_1 and FPS_30 when a preference is null.
     */
    private void setSettingsText() {
        SharedPrefsUtils sharedPrefsUtils = new SharedPrefsUtils();
        String resolution = sharedPrefsUtils.getStringPreference(
                this, getString(R.string.key_resolution));
        String bitrate = sharedPrefsUtils.getStringPreference(
                this, getString(R.string.key_bitrate));
        String fps = sharedPrefsUtils.getStringPreference(
                this, getString(R.string.key_fps));
        mViewModel.setStreamSettingString(resolution == null ? ResolutionEnum.RESOLUTION_480p.getName() : resolution,
                bitrate == null ? BitrateEnum.BITRATE_1.getName() : bitrate,
                fps == null ? FPSEnum.FPS_30.getName() : fps);
    }

    /**
     * Listens for the local stop-stream action handled by reconnectStreamBroadcastReceiver;
     * stopBroadcastReceiver removes it in onDestroy.
     */
    private void registerBroadcastReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(reconnectStreamBroadcastReceiver,
                new IntentFilter(Constants.LOCAL_BROADCAST_ACTION_STOP_STREAM));
    }

    /**
     * Any exception during unregistering is printed and otherwise ignored.
     */
    public void stopBroadcastReceiver() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(reconnectStreamBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Releases the USB monitor, the game picker and the front camera while the screen is hidden,
     * and stops receiving timer and state callbacks from DisplayService.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mUSBMonitor != null) {
            mUSBMonitor.unregister();
        }
        if (gameSelectionDialog != null) {
            gameSelectionDialog.dismiss();
        }
        // onStart opens the front camera's preview again.
        if (camera2ApiManager != null) {
            camera2ApiManager.closeCamera();
        }
        DisplayService.Companion.removeServiceListener(this);
    }

    /**
     * The running flag is cleared first so dialogs triggered by late callbacks are not shown; the
     * camera and monitor are destroyed and nulled under the lock that their runnables also use.
     */
    @Override
    protected void onDestroy() {
        isActivityRunning = false;
        super.onDestroy();
        stopBroadcastReceiver();
        synchronized (mSync) {
            isActive = isPreview = false;
            if (mUVCCamera != null) {
                mUVCCamera.destroy();
                mUVCCamera = null;
            }
            if (mUSBMonitor != null) {
                mUSBMonitor.destroy();
                mUSBMonitor = null;
            }
        }
    }

    /**
     * Null until setUpUSBCameraView has run, and again after onDestroy.
     */
    @Override
    public USBMonitor getUSBMonitor() {
        return mUSBMonitor;
    }

    /**
     * When the user picks a device, the fragment builds its preview screen and records that the
     * USB camera is in use; a cancel changes nothing.
     */
    @Override
    public void onDialogResult(boolean canceled) {
        if (!canceled) {
            setUpStreamFragment.setUpCameraPreviewScreen();
            setUpStreamFragment.setUsingUSBCamera(true);
        }
    }

    private void showUSBCameraDialog() {
        setUpStreamFragment.isCameraStreaming = true;
        setUpStreamFragment.usingMobileCamera = false;
        setUpStreamFragment.usingUSBCamera = true;
        SegmentTracker.getInstance(this).trackEvent(Constants.EVENT_ADD_USB_CAMERA_SHOWN);
        new AlertDialog.Builder(this, R.style.AlertDialogDarkBackgroundStyle)
                .setTitle("USB Camera added")
                .setMessage("We have addded USB Camera in the stream.")
                .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        setUpStreamFragment.setCameraTextView("USB Camera Streaming");
                        SegmentTracker.getInstance(HomeActivity.this).trackEvent(Constants.EVENT_USB_CAMERA_ADDED);
                    }
                })
                .show();
    }

    /**
     * While live, the button text shows the elapsed time formatted by TimeUtils.
     */
    @Override
    public void onTimerUpdated(long time) {
        if (setUpStreamFragment != null) {
            if (mViewModel.isLive.get()) {
                mBinding.startStreamingText.setText(TimeUtils.getTimeForLong(time));
            }
        }
    }

    /**
     * The Connecting text is posted to the main looper, because the UI may only be changed from
     * that thread.
     */
    @Override
    public void onStateChange(int state) {
        if (setUpStreamFragment != null) {
            if (state == Constants.STREAM_STATE_CONNECTING) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mBinding.startStreamingText.setText("Connecting");
                    }
                });
            } else if (state == Constants.STREAM_STATE_CONNECTED) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isGameSelectionDialogShown && mViewModel.isLive.get() != null && mViewModel.isLive.get()) {
                        }
                    }
                });
            }
        }
    }

    /**
     * Before a stream starts, back goes to StreamSelectionActivity and closes this screen; while
     * streaming it does the default back action.
     */
    @Override
    public void onBackPressed() {
        if (!DisplayService.Companion.isStreaming()) {
            moveToStreamSelectionActivity();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Finishing stops the selection screen and this one from stacking up on repeated back presses.
     */
    private void moveToStreamSelectionActivity() {
        Intent intent = new Intent(this, StreamSelectionActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Height of the bottom bar in pixels; 0 means it has not been measured yet.
     */
    int bottomBarHeight;

    /**
     * Slides the bar down by its own height over 200 ms and then hides it; for a 180 px bar
     * translationY runs 0 to 180. If it has not been laid out yet its height is 0 and the slide is
     * empty.
     */
    public void hideBottomBar() {
        if (bottomBarHeight == 0) {
            bottomBarHeight = mBinding.bottomLayout.getHeight();
        }
        ObjectAnimator animation = ObjectAnimator.ofFloat(mBinding.bottomLayout,
                View.TRANSLATION_Y, 0, bottomBarHeight);
        animation.setDuration(200);
        animation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mBinding.bottomLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animation.start();
    }

    /**
     * Re-measures the bar and makes it visible before sliding it up from its height back to 0 over
     * 200 ms.
     */
    public void showBottomBar() {
        bottomBarHeight = mBinding.bottomLayout.getHeight();
        mBinding.bottomLayout.setVisibility(View.VISIBLE);
        ObjectAnimator animation = ObjectAnimator.ofFloat(mBinding.bottomLayout,
                View.TRANSLATION_Y, bottomBarHeight, 0);
        animation.setDuration(200);
        animation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animation.start();
    }

    /**
     * Set to true once fetchGameInfoObject has shown the picker.
     */
    boolean isGameSelectionDialogShown = false;

    /**
     * Builds the game list on the disk executor and then shows the picker on the UI thread.
     */
    public void fetchGameInfoObject() {
        GameInfoObjectDatabase database = GameInfoObjectDatabase.getInstance(this);
        if (selectedPackage != null && !selectedPackage.isEmpty() && isPackageInstalled(selectedPackage)) {
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        // Loads the stored games; an installed selectedPackage that is not yet in the list, by
        // equals, is saved to the database and appended, so it appears in the picker.
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                List<GamesInfoObject> gameObjects = database.gameInfoObjectDao().loadAllGames();
                if (selectedPackage != null && !selectedPackage.isEmpty() && isPackageInstalled(selectedPackage)) {

                    GamesInfoObject gamesInfoObject = getApplicationInfo(selectedPackage);
                    if (!gameObjects.contains(gamesInfoObject)) {
                        database.gameInfoObjectDao().insertGameInfoObject(gamesInfoObject);
                        gameObjects.add(gamesInfoObject);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showGameSelectionDialog(gameObjects);
                        isGameSelectionDialogShown = true;
                    }
                });
            }
        });
    }

    /**
     * Builds a picker with one row per game: a tap launches that game, and "+Add Game" opens the
     * installed-app list with this same list object.
     */
    public void showGameSelectionDialog(final List<GamesInfoObject> gameObjects) {
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this, R.style.AlertDialogDarkBackgroundStyle);
        ArrayAdapter<GamesInfoObject> adapter = new ArrayAdapter<GamesInfoObject>(this, R.layout.game_item_layout, gameObjects) {

            ViewHolder holder;

            class ViewHolder {
                ImageView icon;
                TextView title;
            }

            // A row layout is inflated only when there is no view to recycle; its holder is kept
            // in the view's tag so recycled rows skip findViewById.
            public View getView(int position, View convertView, ViewGroup parent) {

                final LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.game_item_layout, null);
                    // Locate the views in game_item_layout.xml
                    holder = new ViewHolder();
                    holder.icon = convertView.findViewById(R.id.app_icon);
                    holder.title = convertView.findViewById(R.id.app_name);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                holder.title.setText(gameObjects.get(position).appName);
                // getAppIcon returns null for a package that is no longer installed, which leaves
                // the icon empty.
                holder.icon.setImageDrawable(getAppIcon(gameObjects.get(position).packageName));
                return convertView;
            }

        };

        alertDialog.setAdapter(adapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                launchGame(gameObjects.get(which).packageName);
                dialog.dismiss();
            }
        });
        alertDialog.setTitle("Select game");
        alertDialog.setPositiveButton("+Add Game", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showAllAppsInDialog(gameObjects);
            }
        });
        // The picker is kept in gameSelectionDialog so onStop can dismiss it.
        if (isActivityRunning) {
            gameSelectionDialog = alertDialog.show();
        }
    }

    /**
     * Shows every non-system app with a live search; the adapter receives both the full list and
     * the selected games, and Done reopens the game picker with that same selected list.
     */
    private void showAllAppsInDialog(List<GamesInfoObject> selectedGameList) {
        List<GamesInfoObject> completeList = getAllAppsInstalled();
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this, R.style.AppTheme_Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.installed_games_dialog_layout, null, false);

        EditText edSearch = view.findViewById(R.id.search_text);
        InstalledGamesListAdapter adapter = new InstalledGamesListAdapter(this, completeList, selectedGameList);
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filtering runs on each text change through the adapter's Filter.
                adapter.getFilter().filter(editable);
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.games_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        alertDialogBuilder.setView(view);
        final android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The dialog is half the screen wide and full height; for a 1920 px wide screen that is
        // 960 px.
        int dialogWidth = metrics.widthPixels / 2;
        int dialogHeight = LinearLayout.LayoutParams.MATCH_PARENT;
        Window window = alertDialog.getWindow();
        window.setLayout(dialogWidth, dialogHeight);
        // The layout stays as it is when the keyboard opens for the search box.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        View doneView = view.findViewById(R.id.done_btn);
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showGameSelectionDialog(selectedGameList);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Lists installed apps whose FLAG_SYSTEM bit is clear, each as a package name and display
     * label.
     */
    private List<GamesInfoObject> getAllAppsInstalled() {
        List<GamesInfoObject> completeList = new ArrayList<>();
        PackageManager pm = getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo packageInfo : packages) {
            if (!isSystemPackage(packageInfo)) {
                completeList.add(new GamesInfoObject(packageInfo.packageName, pm.getApplicationLabel(packageInfo).toString()));
            }
        }
        return completeList;
    }

    /**
     * Updated system apps keep FLAG_SYSTEM too, so they are excluded as well.
     */
    private boolean isSystemPackage(ApplicationInfo appInfo) {
        return ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    /**
     * Returns null when the package is not found.
     */
    private Drawable getAppIcon(String packageName) {
        Drawable appIcon = null;
        try {
            appIcon = getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appIcon;
    }

    /**
     * Wraps the package name and its label in a GamesInfoObject, or returns null when the package
     * is not found.
     */
    public GamesInfoObject getApplicationInfo(String pkgName) {
        ApplicationInfo ai = null;
        try {
            PackageManager pm = getPackageManager();
            ai = pm.getApplicationInfo(pkgName, 0);
            String appName = pm.getApplicationLabel(ai).toString();
            return new GamesInfoObject(pkgName, appName);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Presence is checked by asking PackageManager for the package; a NameNotFoundException means
     * it is not installed.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageManager pm = getPackageManager();

        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * A package with no launcher activity gives a null intent and is ignored.
     */
    private void launchGame(String packageName) {
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            startActivity(launchIntent);
        }
    }

    public void removeUSBCamera() {
    }

    /**
     * Sends the current camera frame size and position with the screen size to DisplayService, the
     * same values startScreenRecordingService sends, without starting anything.
     */
    public void addCameraSettingsToStream(){
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        boolean isUSBCamera = setUpStreamFragment.usingUSBCamera;
        boolean isFrontCamera = setUpStreamFragment.usingMobileCamera;
        int frameHeight = setUpStreamFragment.getCameraPreviewHeight();
        int frameWidth = setUpStreamFragment.getCameraPreviewWidth();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        int framePositionX = setUpStreamFragment.cameraPreviewScreenPosX;
        int framePositionY = setUpStreamFragment.cameraPreviewScreenPosY;


        DisplayService.Companion.setCameraPreviewFrameSize(isFrontCamera, isUSBCamera,
                frameWidth, frameHeight, screenWidth,
                screenHeight, framePositionX, framePositionY);
    }

    /**
     * The camera geometry is sent first, so DisplayService has it before game selection starts.
     */
    public void handleGameSelectionActivityFlow(){
        addCameraSettingsToStream();
        showChatHeadInitialization();
    }

    /**
     * On API 23 and above without overlay permission the dialog is shown, and the overlay settings
     * result later opens game selection through onActivityResult; below API 23 it goes straight to
     * game selection.
     */
    public void showChatHeadInitialization(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(HomeActivity.this)) {
            overlayPermissionDialog();
        } else {
            startGameSelectionActivity();
        }
    }

    /**
     * Passes whether the platform matches PLATFORM_RHEO, ignoring case, and the fragment view
     * model's current game results as a parcelable list.
     */
    private void startGameSelectionActivity() {
        Intent intent = new Intent(HomeActivity.this, GameSelectionActivity.class);
        intent.putExtra("is_stream_on_rheo", streamPlatform.equalsIgnoreCase(Constants.PLATFORM_RHEO));
        intent.putParcelableArrayListExtra("games_list", setUpStreamFragment.getmViewModel().
                gameResults.getValue());
        startActivity(intent);
    }

}
