/*
 * Sets up a live stream on screen: the user adds a phone or USB camera, drags and resizes that
 * camera's preview, and watches a live preview of the outgoing stream once one is set up or
 * running. initViewModel reads the arguments once. It either shows the stream-off layout and loads
 * game details, or connects LivePreviewHelper with the stream key. Preview packets come back
 * through the LivePreviewCallback methods and are posted to the UI thread, where they fill in the
 * parameter texts and the violation list; the first packet with a manifest URL starts an ExoPlayer
 * on it. Camera choices go to the host through SetUpStreamFragmentInteractionListener and
 * HomeActivity, and the touch handlers, dialog and preview callbacks share the camera flags, the
 * preview size fields and isPlayerInitialised.
 */
package com.ellalia.android.fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.gson.Gson;
import com.ellalia.android.R;
import com.ellalia.android.activities.HomeActivity;
import com.ellalia.android.adapters.StreamExcpMessagesAdapter;
import com.ellalia.android.data.BitrateEnum;
import com.ellalia.android.data.FPSEnum;
import com.ellalia.android.data.ResolutionEnum;
import com.ellalia.android.data.VideoParamsObject;
import com.ellalia.android.databinding.FragmentSetUpStreamBinding;
import com.ellalia.android.model.stream.GameDetails;
import com.ellalia.android.services.DisplayService;
import com.ellalia.android.utils.CommonUtils;
import com.ellalia.android.utils.Constants;
import com.ellalia.android.utils.SharedPrefsUtils;
import com.ellalia.android.utils.helpers.grpc.LivePreviewHelper;
import com.ellalia.android.utils.network.NetworkManager;
import com.ellalia.android.viewModel.SetUpStreamViewModel;

import java.util.ArrayList;
import java.util.List;

import video_preview.VideoPreview;

/**
 * The host must implement SetUpStreamFragmentInteractionListener, or onAttach throws. Several
 * handlers also cast getActivity() to HomeActivity, so that activity is expected as host.
 */
public class SetUpStreamFragment extends Fragment implements LivePreviewHelper.LivePreviewCallback {

    /**
     * Used as the user agent for each HTTP data source factory that buildMediaSource creates.
     */
    public static final String EXOPLAYER_AGENT = "ellalia";
    /**
     * Matched as a substring of the player's source error message. On a match, onPlayerError
     * clears isPlayerInitialised so the next preview packet prepares the player again.
     */
    public static final String MANIFEST_NOT_READY_ERROR = "Input does not start with the #EXTM3U header.";
    /**
     * Bundle keys written by newInstance and read back in initViewModel.
     */
    public static final String ARG_PLATFORM = "platform";
    public static final String ARG_RTMP_URL = "rtmp_url";
    public static final String ARG_IS_SHOWING_PREVIEW = "is_showing_preview";
    public static final String ARG_IS_ALREADY_STREAMING = "is_already_streaming";
    public static final String ARG_IS_USING_USB_CAMERA = "is_using_usb_camera";
    public static final String ARG_IS_USING_FRONT_CAMERA = "is_using_front_camera";

    private static final String TAG = "SetUpStream";
    private final Object mSync = new Object();
    /**
     * Set to true when the phone camera is picked; nothing in this class sets it back to false.
     */
    public boolean isCameraStreaming;
    /**
     * initViewModel, showFrontCameraOnScreen and setUpEvent set these two flags as a pair. The
     * add-camera button treats either one being true as a camera being attached.
     */
    public boolean usingMobileCamera;
    public boolean usingUSBCamera;
    /**
     * Preview position in whole pixels, captured only when setCurrentPositionOfPreview is called.
     */
    public int cameraPreviewScreenPosX, cameraPreviewScreenPosY;
    /**
     * Assigned in setUpCameraPreviewScreen. The drag handler reads it for its bounds, so dragging
     * relies on that method having run.
     */
    DisplayMetrics outMetrics;
    String postId;
    /**
     * Base size of the camera preview. The resize handler multiplies it by the gesture scale, and
     * it takes the laid-out size when the finger lifts, so each resize gesture starts from the
     * previous result.
     */
    int cameraPreviewWidth, cameraPreviewHeight;
    /**
     * Lets setPreviewParams call setUpPlayer only once per preview. It is cleared by
     * removePreviewFromScreen and by the not-ready manifest error.
     */
    boolean isPlayerInitialised;
    /**
     * Smallest allowed preview size, fixed in setUpCameraPreviewScreen. Resizing keeps each side
     * between this value and twice this value.
     */
    int minCameraViewWidth, minCameraViewHeight;
    /**
     * Changes only in the fade animations' end callbacks, 200 ms after they start. The eye icon
     * reads it to pick which fade to run.
     */
    boolean isContentAbovePlayerHidden;
    /**
     * Built once by setUpPlayer and reused for later manifests; released and cleared in onDestroy.
     */
    SimpleExoPlayer player;
    private FragmentSetUpStreamBinding mBinding;
    private SetUpStreamFragmentInteractionListener mListener;
    private SetUpStreamViewModel mViewModel;
    /**
     * Offset from the finger's raw screen position to the preview's top-left corner, taken at
     * ACTION_DOWN so the preview keeps the same grip during the drag.
     */
    float dX;
    float dY;
    float dxZoom;
    float dyZoom;
    /**
     * Last drag action seen, used to tell a tap (down then up) from a drag.
     */
    int lastAction;
    private boolean isActive;
    private boolean isPreview;
    String rtmpKey;

    public SetUpStreamFragment() {
        // Required empty public constructor
    }

    /**
     * The RTMP key and post id are stored under ARG_RTMP_KEY and ARG_POST_ID, which
     * initViewModel reads back.
     * ARG_IS_SHOWING_PREVIEW is not set by this factory.
     */
    public static SetUpStreamFragment newInstance(String platform, String rtmpUrl, String rtmpKey, String postId, boolean isAnyStreamOn,
                                                  boolean isUSBCameraStream,
                                                  boolean isFrontCameraStream) {
        SetUpStreamFragment fragment = new SetUpStreamFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PLATFORM, platform);
        args.putString(ARG_RTMP_URL, rtmpUrl);
        args.putString(Constants.ARG_RTMP_KEY, rtmpKey);
        args.putString(Constants.ARG_POST_ID, postId);
        args.putBoolean(ARG_IS_ALREADY_STREAMING, isAnyStreamOn);
        args.putBoolean(ARG_IS_USING_USB_CAMERA, isUSBCameraStream);
        args.putBoolean(ARG_IS_USING_FRONT_CAMERA, isFrontCameraStream);
        fragment.setArguments(args);
        return fragment;
    }

    /*
     *  Responsible to hold UI components
     *  Similar to onCreate in Activity
     * */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflated without attaching; the returned root is attached by the fragment framework.
        // setUpEvent and initViewModel both use mBinding, so inflation has to come first.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_set_up_stream, parent, false);
        //Handle add camera button click.
        setUpEvent();

        initViewModel();
        return mBinding.getRoot();
    }

    /*
     *  Prepares ViewModel and sets it into Binding.
     *  Also prepares ViewModel's initial state.
     * */
    private void initViewModel() {
        // Built directly rather than through a provider, so each onCreateView makes a fresh view
        // model and its state starts over.
        mViewModel = new SetUpStreamViewModel(NetworkManager.getInstance().getApiService());
        mBinding.setViewModel(mViewModel);

        if (getArguments() != null) {
            if (getArguments().containsKey(ARG_PLATFORM) && getArguments().getString(ARG_PLATFORM) != null) {
                // postId is kept only for the Constants.PLATFORM_RHEO platform; for other
                // platforms it stays null. The open-in-app button builds its link from it.
                if (getArguments().getString(ARG_PLATFORM).equalsIgnoreCase(Constants.PLATFORM_RHEO))
                    postId = getArguments().getString(Constants.ARG_POST_ID);
                mViewModel.platform.set(getArguments().getString(ARG_PLATFORM));
            }
            if (getArguments().containsKey(ARG_RTMP_URL)) {
                mViewModel.rtmpUrl.set(getArguments().getString(ARG_RTMP_URL));
            }

            if (getArguments().containsKey(Constants.ARG_RTMP_KEY)) {
                mViewModel.rtmpKey.set(getArguments().getString(Constants.ARG_RTMP_KEY));
            }
            // If either flag is true the fragment enters preview mode; otherwise the stream-off
            // layout is shown and games are loaded.
            if ((getArguments().containsKey(ARG_IS_SHOWING_PREVIEW) && getArguments().getBoolean(ARG_IS_SHOWING_PREVIEW)) || (
                    getArguments().containsKey(ARG_IS_ALREADY_STREAMING) && getArguments().getBoolean(ARG_IS_ALREADY_STREAMING))) {
                // If both camera flags are set, the front camera wins. The label and both flags
                // are set together so setUpEvent can later see which camera to remove.
                if (getArguments().containsKey(ARG_IS_USING_FRONT_CAMERA) && getArguments().getBoolean(ARG_IS_USING_FRONT_CAMERA)) {
                    usingMobileCamera = true;
                    usingUSBCamera = false;
                    mBinding.addCameraTextView.setText("Front Camera Streaming");
                } else if (getArguments().containsKey(ARG_IS_USING_USB_CAMERA) && getArguments().getBoolean(ARG_IS_USING_USB_CAMERA)) {
                    mBinding.addCameraTextView.setText("USB Camera Streaming");
                    usingMobileCamera = false;
                    usingUSBCamera = true;
                } else {
                    usingUSBCamera = false;
                    usingMobileCamera = false;
                    mBinding.addCameraTextView.setText("Not using Camera");
                }

                // The constant is on the left of the comparison, so a null platform string falls
                // through to the RTMP URL branch instead of throwing.
                if (getArguments().containsKey(ARG_PLATFORM) && Constants.PLATFORM_RHEO.equalsIgnoreCase(getArguments().getString(ARG_PLATFORM)))
                    showOpenPostInAppButton();
                else mViewModel.showRtmpUrl.set(true);

                mViewModel.setShowStreamOffLayout(false);
                // Connects to the preview using the stream key; packets arrive later through
                // onPreviewReceived.
                loadPreview();

            } else {
                mViewModel.setShowStreamOffLayout(true);
                mViewModel.showRtmpUrl.set(false);
                // Results arrive through gameResults, whose observer below turns the loading state
                // off.
                mViewModel.loadGameDetails();

            }
        }


        mBinding.startGameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSelectGameActivity();
            }
        });

        // If the package is installed, a view intent carrying the post link is fired. Otherwise
        // the store listing is opened through the market scheme, and if no app handles that scheme
        // the https listing is opened instead.
        mBinding.openInRheoAppBtn.setOnClickListener(v -> {

            if (isPackageInstalled("com.rheotv.android")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://www.videoposts.example//post/" + postId + "/"));
                startActivity(intent);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.rheotv.android")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.rheotv.android")));
                }
            }

        });

        /*
         * Dragging moves the camera preview around the screen
         * */
        mBinding.cameraSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Example: with the preview at x=100 and the finger at raw x=150, dX is
                        // -50. Moving the finger to 400 then places the preview at 350.
                        dX = view.getX() - event.getRawX();
                        dY = view.getY() - event.getRawY();
                        lastAction = MotionEvent.ACTION_DOWN;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        float deltaY = event.getRawY() + dY;
                        float deltaX = event.getRawX() + dX;

                        // These bounds keep the whole preview on screen below the status bar.
                        // Example: a 1080x1920 screen, a 216x180 preview and a 63 px status bar
                        // give maxX=864 and maxY=1677.
                        float maxY = outMetrics.heightPixels - cameraPreviewHeight - getStatusBarHeight();
                        float maxX = outMetrics.widthPixels - cameraPreviewWidth;

                        // A move that would leave the bounds is dropped entirely, not clamped. The
                        // preview stays at its last accepted spot until the finger returns within
                        // range.
                        if (deltaY >= 0 && deltaY <= maxY && deltaX >= 0 && deltaX <= maxX) {
                            mBinding.cameraSurfaceView.animate()
                                    .x(deltaX)
                                    .y(deltaY)
                                    .setDuration(0)
                                    .start();

                            // The zoom handle moves to the preview's scaled bottom-right corner
                            // with the same zero duration, so both views land together.
                            mBinding.zoomImage.animate()
                                    .x(deltaX + (mBinding.cameraSurfaceView.getWidth() *mBinding.cameraSurfaceView.getScaleX()) - mBinding.zoomImage.getWidth())
                                    .y(deltaY + (mBinding.cameraSurfaceView.getHeight() *mBinding.cameraSurfaceView.getScaleY()) - mBinding.zoomImage.getHeight())
                                    .setDuration(0)
                                    .start();
                            Log.i(TAG,"finalX:: "+deltaX+" finalY::"+deltaY+" screenWidth::"+outMetrics.widthPixels+" screenHeight::"+outMetrics.heightPixels+ " width::"+(mBinding.cameraSurfaceView.getWidth() *mBinding.cameraSurfaceView.getScaleX())+" height"+(mBinding.cameraSurfaceView.getHeight() *mBinding.cameraSurfaceView.getScaleY()));
                        }

                        lastAction = MotionEvent.ACTION_MOVE;
                        break;

                    case MotionEvent.ACTION_UP:
                        // With no ACTION_MOVE between down and up, the gesture counts as a tap.
                        if (lastAction == MotionEvent.ACTION_DOWN)
                            Toast.makeText(getActivity(), "Clicked!", Toast.LENGTH_SHORT).show();

                        break;

                    // Any other action, such as ACTION_CANCEL, is reported as unhandled.
                    default:
                        return false;
                }
                return true;
            }
        });

        mBinding.zoomImage.setOnTouchListener(new View.OnTouchListener() {
            // Gesture state for one resize gesture, set at ACTION_DOWN and read by every following
            // ACTION_MOVE.
            float startX;
            float startY;
            float startScale;
            float startR;
            float centerX;
            float centerY;


            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    /*All the variables are in context of camera Preview and image icon*/
                    float imageCurrentX = mBinding.zoomImage.getX();
                    float imageCurrentY = mBinding.zoomImage.getY();
                    // Set center coordinates
                    centerX = (mBinding.cameraSurfaceView.getX() + (mBinding.cameraSurfaceView.getX() + mBinding.cameraSurfaceView.getWidth())) / 2;
                    centerY = (mBinding.cameraSurfaceView.getY() + (mBinding.cameraSurfaceView.getY() + mBinding.cameraSurfaceView.getHeight())) / 2;

                    Log.i(TAG, "Centre " + centerX + "::" + centerY + " -- X=" + mBinding.cameraSurfaceView.getX() + " ::Y=" + mBinding.cameraSurfaceView.getY() + " Scale " + mBinding.cameraSurfaceView.getScaleX());

                    // Touch point shifted by the offset between the zoom handle and the preview centre
                    float difX = event.getRawX() - imageCurrentX + centerX;
                    float difY = event.getRawY() - imageCurrentY + centerY;

                    // Set the start length from the zoom handle to the preview centre
                    startR = (float) Math.hypot(event.getRawX() - difX, event.getRawY() - difY);


                    // Set the startScale
                    startScale = mBinding.cameraSurfaceView.getScaleX();

                    // The raw coordinates cancel out: rawX minus difX equals imageX minus centerX.
                    // So measuring the finger from startX and startY at ACTION_MOVE gives startR
                    // again while the finger is still, and a larger distance as it moves away from
                    // the centre.
                    startX = difX;
                    startY = difY;


                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    // Calculate the new length from the finger
                    float endR = (float) Math.hypot(event.getRawX() - startX, event.getRawY() - startY);

                    // Set the new scale
                    float totalScale = endR / startR * startScale;

                    /*Increasing/ decreasing size of preview*/

                    // Resize the preview within its size limits
                    if (mBinding.cameraSurfaceView.getX() >= 0 && mBinding.cameraSurfaceView.getY() >= 0) {
                        // Resizing only happens while the preview's top-left corner is on screen.
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mBinding.cameraSurfaceView.getLayoutParams();
                        // Example: a 216x180 base, a scale of 1, startR 100 and endR 150 give
                        // totalScale 1.5 and a size of 324x270. That lies within 216 to 432 by 180
                        // to 360, so it is applied.
                        int newWidth = (int) (cameraPreviewWidth * totalScale);
                        int newHeight = (int) (cameraPreviewHeight * totalScale);
                        // Both sides must stay between the minimum and twice the minimum. A size
                        // outside that range is skipped, not clamped, so the preview keeps its
                        // last accepted size.
                        if (newWidth >= minCameraViewWidth && newHeight >= minCameraViewHeight && newWidth <= (minCameraViewWidth * 2) && newHeight <= (minCameraViewHeight * 2)) {
                            params.width = newWidth;
                            params.height = newHeight;
                            mBinding.cameraSurfaceView.setLayoutParams(params);
                            Log.i(TAG, "Scale =" + totalScale + "Centre " + centerY + "::" + centerX);

                            /*Move the zoom handle to the preview's new bottom-right corner*/

                            mBinding.zoomImage.setX((mBinding.cameraSurfaceView.getX() + mBinding.cameraSurfaceView.getWidth()) - mBinding.zoomImage.getWidth());
                            mBinding.zoomImage.setY((mBinding.cameraSurfaceView.getY() + mBinding.cameraSurfaceView.getHeight()) - mBinding.zoomImage.getHeight());
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The lifted size becomes the base for the next gesture. Without this, every
                    // gesture would scale from the first size again.
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mBinding.cameraSurfaceView.getLayoutParams();
                    cameraPreviewWidth = params.width;
                    cameraPreviewHeight = params.height;

                }


                return true;
            }


        });

        mBinding.eyeIcon.setOnClickListener(v -> {
            // The toggle only works while DisplayService reports a running stream; otherwise taps
            // do nothing.
            if (DisplayService.Companion.isStreaming()) {

                // The flag changes only when the 200 ms fade ends, so a second tap during the fade
                // reads the earlier value.
                if (isContentAbovePlayerHidden) {
                    showPageContent();
                    ((HomeActivity) getActivity()).showBottomBar();

                    /*Reset Eye icon--opens content*/
                    mViewModel.previewVisible.set(false);

                } else {

                    hidePageContent();
                    ((HomeActivity) getActivity()).hideBottomBar();

                    /*Eye icon --closes content*/
                    mViewModel.previewVisible.set(true);
                }

            }

        });

        // Tied to the view lifecycle owner, so the observer is removed together with the view.
        mViewModel.gameResults.observe(getViewLifecycleOwner(), new Observer<ArrayList<GameDetails>>() {
            @Override
            public void onChanged(ArrayList<GameDetails> gameDetailsArrayList) {
                if (gameDetailsArrayList != null) {
                    mViewModel.isLoading.set(false);

                }
            }
        });
        // Runs on every view creation, so settings changed elsewhere are shown again on return.
        setSettingsText();
    }

    private void setSettingsText() {
        SharedPrefsUtils sharedPrefsUtils = new SharedPrefsUtils();
        String streamingResolution = sharedPrefsUtils.getStringPreference(getActivity(), getString(R.string.key_resolution));
        String streamingBitrate = sharedPrefsUtils.getStringPreference(getActivity(), getString(R.string.key_bitrate));
        String streamingFPS = sharedPrefsUtils.getStringPreference(getActivity(), getString(R.string.key_fps));

        // Any preference that is missing (null) falls back to the names of
        // ResolutionEnum.RESOLUTION_480p, BitrateEnum.BITRATE_1 and FPSEnum.FPS_30.
        mViewModel.setStreamSettingString(streamingResolution == null ? ResolutionEnum.RESOLUTION_480p.getName() : streamingResolution,
                streamingBitrate == null ? BitrateEnum.BITRATE_1.getName() : streamingBitrate,
                streamingFPS == null ? FPSEnum.FPS_30.getName() : streamingFPS);
    }

    private void openSelectGameActivity()
    {
        ((HomeActivity) getActivity()).handleGameSelectionActivityFlow();
    }


    public SetUpStreamViewModel getmViewModel() {
        return mViewModel;
    }


    /**
     * Disconnects with the same stream key that loadPreview connected with. Clearing the screen
     * follows once the helper calls onRemovePreview.
     */
    public void removePreview() {
        LivePreviewHelper.getInstance(getActivity()).disconnect(mViewModel.rtmpKey.get(), this);
    }


    /**
     * Clears isPlayerInitialised so a later manifest URL can set the player up again. The player
     * is stopped and hidden but kept, not released.
     */
    public void removePreviewFromScreen() {
        isPlayerInitialised = false;
        mBinding.exceptionLayout.setVisibility(View.GONE);
        mBinding.videoPreviewInfo.setVisibility(View.GONE);
        mBinding.connectingText.setVisibility(View.GONE);
        // getPlayer returns null until setUpPlayer has attached a player, so only then is there
        // anything to stop.
        if(mBinding.playerView.getPlayer() != null) {
            mBinding.playerView.getPlayer().stop();
            mBinding.playerView.setVisibility(View.GONE);
        }

    }

    private void loadPreview() {
        LivePreviewHelper.getInstance(getActivity()).connectLiveGo(mViewModel.rtmpKey.get(), this);
    }

    private void setUpPlayer(String url) {

        mBinding.playerView.setVisibility(View.VISIBLE);
        // The player and its track selector are built once; later calls only replace the media
        // source.
        if (player == null) {

            AdaptiveTrackSelection.Factory videoTrackSelectionFactory
                    = new AdaptiveTrackSelection.Factory();
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            player = getPlayer(trackSelector);
        }

        mBinding.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        mBinding.playerView.setPlayer(player);
        player.setPlayWhenReady(true);
        MediaSource mediaSource = buildMediaSource(Uri.parse(url));
        // With resetPosition and resetState both true, the previous source's position and state
        // are dropped, so a new manifest starts from scratch.
        player.prepare(mediaSource, true, true);

    }

    private MediaSource buildMediaSource(Uri uri) {
        MediaSource mediasource = null;
        String url = uri.toString();
        DefaultHttpDataSourceFactory factory = new DefaultHttpDataSourceFactory(EXOPLAYER_AGENT);
        // Each request made through this HLS factory carries an app_version request property.
        factory.getDefaultRequestProperties().set("app_version", Integer.toString(34));

        // The check is a case-insensitive substring match anywhere in the URL. URLs that match use
        // HLS; all others use the progressive extractor path.
        if ((url.toLowerCase().contains(".m3u8"))) {
            mediasource = new HlsMediaSource.Factory(factory).createMediaSource(uri);
        } else {
            mediasource = new ExtractorMediaSource.Factory(new DefaultHttpDataSourceFactory(EXOPLAYER_AGENT))
                    .setExtractorsFactory(new DefaultExtractorsFactory()
                            .setTsExtractorFlags(2))
                    .createMediaSource(uri);
        }

        return mediasource;
    }

    public SimpleExoPlayer getPlayer(DefaultTrackSelector trackSelector) {
        DefaultLoadControl.Builder loadControlBuilder = new DefaultLoadControl.Builder();
        // In ExoPlayer's order these are the minimum buffer, maximum buffer, buffer needed to
        // start playback and buffer needed after a rebuffer, in ms: 50 s, 50 s, 2.5 s and 5 s.
        loadControlBuilder.setBufferDurationsMs(50000, 50000, 2500, 5000);
        DefaultLoadControl loadControl = loadControlBuilder.createDefaultLoadControl();
        // Turns on extension renderers so they are used when the app provides them.
        int extensionRendererMode = DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON;

        SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(getActivity(), new DefaultRenderersFactory(getActivity(), extensionRendererMode),
                trackSelector, loadControl);

        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                // Buffering and ended both show the connecting text and blank the parameter texts;
                // ready hides the connecting text.
                if (playbackState == Player.STATE_BUFFERING) {
                    showConnectingState();

                } else if (playbackState == Player.STATE_READY) {
                    mBinding.connectingText.setVisibility(View.GONE);
                    showPreviewState();
                } else if (playbackState == Player.STATE_ENDED) {
                    showConnectingState();

                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // Each link of the chain is null-checked before the message is matched.
                if (error != null && error.getSourceException() != null
                        && error.getSourceException().getMessage() != null &&
                        error.getSourceException().getMessage().contains(MANIFEST_NOT_READY_ERROR)) {
                    // Clearing the flag lets the next packet from LivePreviewHelper prepare the
                    // player again.
                    isPlayerInitialised = false;
                }
                Log.i(TAG, error.getLocalizedMessage());

            }
        });
        return (player);
    }

    private void showPreviewState() {
        mBinding.connectingText.setVisibility(View.GONE);
    }

    private void showConnectingState() {
        mBinding.connectingText.setVisibility(View.VISIBLE);
        mBinding.videoParams.setText("-");
        mBinding.audioParams.setText("-");

    }

    /**
     * Presence is tested by asking the package manager for the package's info;
     * NameNotFoundException means it is not installed.
     */
    private boolean isPackageInstalled(String packagename) {
        boolean found = true;
        try {
            getContext().getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        }
        return found;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status bar height dimension by name. When no id is found it
        // returns 0, and the drag bound then uses the full screen height.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void setCurrentPositionOfPreview() {
        // The casts truncate, so an x of 120.7 is stored as 120.
        cameraPreviewScreenPosX = (int) mBinding.cameraSurfaceView.getX();
        cameraPreviewScreenPosY = (int) mBinding.cameraSurfaceView.getY();
    }

    /* Calculation for Camera Surface View setup on Container.
     * Camera Preview is a fifth of the screen width with a 6:5 aspect ratio; this is also its minimum size.*/
    public void setUpCameraPreviewScreen() {
        outMetrics = getActivity().getResources().getDisplayMetrics();
        // Example: a 1080 px wide screen gives a 216x180 preview, which resizing can take up to
        // 432x360.
        cameraPreviewWidth = outMetrics.widthPixels / 5;
        minCameraViewWidth = cameraPreviewWidth;
        // Integer arithmetic multiplies before dividing. A width of 200 gives 1000/6, which is
        // 166.
        cameraPreviewHeight = minCameraViewHeight = cameraPreviewWidth * 5 / 6;

        ConstraintLayout.LayoutParams params;
        // New LayoutParams replace the previous ones, so any earlier drag or resize is undone. The
        // preview is pinned to the parent's bottom-start corner.
        params = new ConstraintLayout.LayoutParams(cameraPreviewWidth, cameraPreviewHeight);
        params.bottomToBottom = mBinding.parent.getId();
        params.startToStart = mBinding.parent.getId();


        TypedValue tv = new TypedValue();
        // If the theme resolves the action bar size, that becomes the bottom margin; otherwise the
        // margin stays 0.
        if (getActivity().getTheme().resolveAttribute(R.attr.actionBarSize, tv, true))
        {
            int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
            params.bottomMargin = actionBarHeight;
        }


        mBinding.cameraSurfaceView.setLayoutParams(params);
        mBinding.cameraSurfaceView.setVisibility(View.VISIBLE);
        mBinding.zoomImage.setVisibility(View.VISIBLE);

        // Each tooltip is shown once, as recorded through CommonUtils. The first setup shows the
        // move tip and a later setup shows the zoom tip; one call never shows both.
        if (!CommonUtils.isMoveCameraPreviewTooltipShown(getContext())) {
            CommonUtils.setMoveCameraPreviewTooltipShown(getContext());
            ((HomeActivity) getActivity()).showTooltip("Drag the preview to place it anywhere on the screen. Your camera preview will be shown at same position in your stream when you go live.", mBinding.cameraSurfaceView, Gravity.TOP, true);
        } else if (!CommonUtils.isZoomCameraPreviewTooltipShown(getContext())) {
            CommonUtils.setZoomCameraPreviewTooltipShown(getContext());
            ((HomeActivity) getActivity()).showTooltip("Drag this to adjust the size of the camera preview. Your stream will have the same size of the camera preview as the size you adjust here", mBinding.zoomImage, Gravity.TOP, false);

        }
    }

    /* Shows the zoom tooltip once.*/
    public void showZoomCameraToolTip() {
        // Uses the same once-only flag as setUpCameraPreviewScreen, so whichever of the two runs
        // first shows the zoom tip.
        if (!CommonUtils.isZoomCameraPreviewTooltipShown(getContext())) {
            CommonUtils.setZoomCameraPreviewTooltipShown(getContext());
            ((HomeActivity) getActivity()).showTooltip("Drag this to adjust the size of the camera preview. Your stream will have the same size of the camera preview as the size you adjust here.", mBinding.zoomImage, Gravity.TOP, false);

        }
    }

    public int getCameraPreviewWidth() {
        // Returns the laid-out width, which during a resize can differ from cameraPreviewWidth
        // until layout runs.
        return mBinding.cameraSurfaceView.getWidth();
    }

    public int getCameraPreviewHeight() {
        return mBinding.cameraSurfaceView.getHeight();
    }

    public void setUsingUSBCamera(boolean usingCamera) {

        // Only the USB flag is set; usingMobileCamera keeps whatever value it had.
        this.usingUSBCamera = usingCamera;
        mBinding.addCameraTextView.setText("USB Camera Streaming");
        mBinding.removePreviewBtn.setVisibility(View.VISIBLE);


    }

    public SurfaceView getSurfaceView() {
        return mBinding.cameraSurfaceView;
    }

    public ImageView getZoomcameraImageView() {
        return mBinding.zoomImage;
    }

    private void setUpEvent() {

        /*
         * Set up UI control (icon) for option selection (Add Camera)
         * */
        mBinding.addCameraLayout.setOnClickListener(view -> {
            // Camera changes are ignored while DisplayService reports a stream in progress.
            if (!DisplayService.Companion.isStreaming()) {
                if (usingUSBCamera || usingMobileCamera) {


                    // Both branches make the same activity call; afterwards both flags are cleared
                    // and the button reverts to adding a camera.
                    if (usingUSBCamera)
                        ((HomeActivity) getActivity()).removePreviewFromScreen();
                    else if (usingMobileCamera)
                        ((HomeActivity) getActivity()).removePreviewFromScreen();


                    usingMobileCamera = false;
                    usingUSBCamera = false;

                    mBinding.removePreviewBtn.setVisibility(View.GONE);
                    mBinding.addCameraTextView.setText("Add Camera");
                } else
                    showCameraAlertDialog();
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The preview player goes with the panel.
        if (player != null) {
            // Released in onDestroy rather than with the view, so the player survives view
            // recreation and setUpPlayer reuses it.
            player.release();
            player = null;
        }
    }


    /*  Option selection between selecting camera- Device's-Front? or USB?
     */
    private void showCameraAlertDialog() {
        // Position 0 is the phone camera and position 1 the USB camera, matching `which` in the
        // click handler below.
        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, new String[]{"Mobile Camera", "USB Camera"});
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogDarkBackgroundStyle);
        builder.setTitle("Select Camera")
                .setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            setUpCameraPreviewScreen();
                            showFrontCameraOnScreen();
                        } else {
                            // The USB camera is refused when the device runs API 29 or newer and
                            // the app targets 28 or newer. In that case the dialog closes and a
                            // toast is shown.
                            if (Build.VERSION.SDK_INT >= 29 && getActivity().getApplicationInfo().targetSdkVersion >= 28) {
                                dialog.dismiss();
                                Toast.makeText(getActivity(), "Cannot use USB camera on this device", Toast.LENGTH_LONG).show();
                            } else
                                mListener.onUSBCameraAddClick();
                        }
                    }
                })
                .show();
    }

    private void showFrontCameraOnScreen() {
        isCameraStreaming = true;
        usingMobileCamera = true;
        mBinding.addCameraTextView.setText("Front Camera Streaming");
        usingUSBCamera = false;
        // The flags and label are set before the host is told, and the remove button appears
        // afterwards.
        mListener.onFrontCameraAddClick();
        mBinding.removePreviewBtn.setVisibility(View.VISIBLE);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The check runs at attach, so mListener is non-null while the fragment is attached;
        // onDetach sets it back to null.
        if (context instanceof SetUpStreamFragmentInteractionListener) {
            mListener = (SetUpStreamFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public void setCameraTextView(String str) {
        mBinding.addCameraTextView.setText(str);
    }

    public void removeEditControls() {
        mBinding.removePreviewBtn.setVisibility(View.GONE);

    }

    public void showOpenPostInAppButton() {
        mViewModel.showOpenInRheoAppButton.set(true);
    }

    @Override
    public void onErrorReceived(String errorMsg) {
    }

    @Override
    public void onPreviewReceived(VideoPreview.VideoParamsPacket paramsPacket) {

        // Views are only touched on the UI thread, so the work is posted there whatever thread the
        // callback arrives on. A panel replaced by a newer one (each return to a running stream
        // makes one) still gets its preview's packets and drops them.
        if (isAdded()) getActivity().runOnUiThread(() -> setPreviewParams(paramsPacket));
    }

    private void setPreviewParams(VideoPreview.VideoParamsPacket paramsPacket) {
        // Present fields are joined with three spaces and null ones are skipped. A resolution and
        // bitrate without a framerate give "resolution   bitrate".
        StringBuilder videoParamsStr = new StringBuilder();
        String videoParams = paramsPacket.getVideoParams();
        VideoParamsObject videoParamsObject = new Gson().fromJson(videoParams, VideoParamsObject.class);
        // An empty parameters string parses to null, and then shows no parameters.
        if (videoParamsObject == null) videoParamsObject = new VideoParamsObject();
        if (videoParamsObject.getResolution() != null) {
            videoParamsStr.append(videoParamsObject.getResolution()).append("   ");
        }
        if (videoParamsObject.getFramerate() != null) {
            videoParamsStr.append(videoParamsObject.getFramerate()).append("   ");
        }
        if (videoParamsObject.getBitrate() != null) {
            videoParamsStr.append(videoParamsObject.getBitrate());
        }
        mBinding.videoParams.setText(videoParamsStr.toString());

        mBinding.audioParams.setText(videoParamsObject.getAudioBitrate());

        // The violation list is replaced on every packet.
        setExcpMessagesAdapter(paramsPacket.getParamViolationsList());
        // While isPlayerInitialised is set, later manifest URLs are ignored; only the first
        // non-empty URL after a reset starts the player.
        if (paramsPacket.getManifestUrl() != null &&
                !paramsPacket.getManifestUrl().isEmpty() &&
                !isPlayerInitialised) {
            Log.i(TAG, paramsPacket.getManifestUrl());
            setUpPlayer(paramsPacket.getManifestUrl());
            isPlayerInitialised = true;
        }

    }

    private void setExcpMessagesAdapter(List<VideoPreview.ParamViolation> paramViolations) {
        List<VideoPreview.ParamViolation> tempParamViolations = new ArrayList<>();
        // Only violations with at least one message are kept. The exception layout is still shown
        // when none remain, with an empty list.
        for (VideoPreview.ParamViolation violation : paramViolations) {
            if (violation.getExcpMsgList() != null && violation.getExcpMsgList().size() > 0) {
                tempParamViolations.add(violation);
            }
        }
        mBinding.exceptionLayout.setVisibility(View.VISIBLE);
        StreamExcpMessagesAdapter adapter = (StreamExcpMessagesAdapter) mBinding.exceptionRv.getAdapter();
        // The adapter and layout manager are created on first use; later packets only replace the
        // adapter's data.
        if (adapter == null) {
            adapter = new StreamExcpMessagesAdapter(getActivity());
            mBinding.exceptionRv.setLayoutManager(new LinearLayoutManager(getActivity()));
            mBinding.exceptionRv.setAdapter(adapter);
        }
        adapter.setViolations(tempParamViolations);
    }

    public void showPageContent() {
        // Fades the camera label from hidden to full and the player overlay from 0.1 to full over
        // 200 ms.
        ObjectAnimator alphaCameraText = ObjectAnimator.ofFloat(mBinding.addCameraTextView, View.ALPHA, 0f, 1f);
        ObjectAnimator alphaOverlay = ObjectAnimator.ofFloat(mBinding.playerOverlay, View.ALPHA, 0.1f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(200);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.playTogether(alphaCameraText, alphaOverlay);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isContentAbovePlayerHidden = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    public void hidePageContent() {
        // The reverse fade takes the label to 0 and the overlay to 0.1, so the overlay never
        // becomes fully transparent.
        ObjectAnimator alphaCameraText = ObjectAnimator.ofFloat(mBinding.addCameraTextView, View.ALPHA, 1f, 0f);
        ObjectAnimator alphaOverlay = ObjectAnimator.ofFloat(mBinding.playerOverlay, View.ALPHA, 1f, 0.1f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(200);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.playTogether(alphaCameraText, alphaOverlay);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isContentAbovePlayerHidden = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    @Override
    public void onRemovePreview() {

        // The helper may call this off the UI thread, so the view changes are posted there.
        getActivity().runOnUiThread(() -> removePreviewFromScreen());
    }


    /**
     * Implemented by the host activity. The camera dialog calls onFrontCameraAddClick for the
     * phone camera and onUSBCameraAddClick for the USB camera.
     */
    public interface SetUpStreamFragmentInteractionListener {
        void onFrontCameraAddClick();

        void onUSBCameraAddClick();

    }

}
