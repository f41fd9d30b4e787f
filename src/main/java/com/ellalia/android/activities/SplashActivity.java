/*
 * Plays a one-shot animated logo with a random tip while a view model checks the app version, and
 * routes the user only once both have finished. The gif callbacks set isGifAnimationComplete and
 * the version observer sets isRequestComplete; each then calls checkAndMoveForward, which proceeds
 * only when both are true, so either can finish first. A forced update shows a non-cancelable
 * dialog instead and never sets isRequestComplete, so routing never happens. Routing picks login,
 * home, the stream-ended screen, highlights or game selection, then finishes the splash.
 */
package com.ellalia.android.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.amplitude.api.Amplitude;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ellalia.android.R;
import com.ellalia.android.databinding.ActivitySplashBinding;
import com.ellalia.android.services.DisplayService;
import com.ellalia.android.utils.CommonUtils;
import com.ellalia.android.utils.ConstantKt;
import com.ellalia.android.utils.Constants;
import com.ellalia.android.utils.VersionStatus;
import com.ellalia.android.utils.network.NetworkManager;
import com.ellalia.android.utils.segment.SegmentTracker;
import com.ellalia.android.viewModel.SplashViewModel;

import java.util.Random;

public class SplashActivity extends AppCompatActivity {

    private ActivitySplashBinding mBinding;
    private SplashViewModel mViewModel;

    private boolean isRequestComplete = false;
    private boolean updateAvailable = false;
    boolean isGifAnimationComplete;

    /**
     * Read from the launch intent's "target" extra; only "highlights" changes the route.
     */
    private String target = null;

    /**
     * Starts the splash as the root of a fresh task and clears the existing back stack, so routing
     * starts over from here.
     */
    public static void startMeWithNew(Context ctx) {
        Intent i = new Intent(ctx, SplashActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ctx.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
        // Analytics starts on each creation, but the username identity is sent only once, guarded
        // by a stored flag.
        Amplitude.getInstance().initialize(this, getString(R.string.amp_api_key)).enableForegroundTracking(getApplication());
        Amplitude.getInstance().getUserId();
        SegmentTracker.getInstance(SplashActivity.this).recordScreenName(Constants.EVENT_SCREEN_NAME_SPLASH);
        if (!CommonUtils.isAnalyticsUserIdUpdated()) {
            SegmentTracker.getInstance(this).setIdentityUsername(CommonUtils.getUserName(this));
            CommonUtils.setAnalyticsUserIdUpdated();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // These run on every start, not only on creation, so returning to the splash reloads the
        // gif, logs a launch event and creates a new view model with its own observer.
        setUpViews();
        trackAppLaunchEvent();
        initViewModel();
        if (getIntent().hasExtra("target")) {
            target = getIntent().getStringExtra("target");
        }
        trackNotification();


    }

    private void trackNotification() {
        if (getIntent() != null && getIntent().hasExtra("type")) {
            if ("remind_tomorrow_stream".equalsIgnoreCase(getIntent().getStringExtra("type"))) {
                SegmentTracker.getInstance(this).trackEvent(Constants.EVENT_SET_TIME_NOTIFICATION_CLICKED);
            }
        }
    }

    private void initViewModel() {
        mViewModel = new SplashViewModel(NetworkManager.getInstance().getApiService());
        mViewModel.checkVersionStatus.observe(this, status -> {
            // A valid version and a non-forced update both mark the request complete;
            // updateAvailable records which case applied, and routing goes ahead either way.
            if (status == VersionStatus.VALID_VERSION) {
                isRequestComplete = true;
                updateAvailable = false;
                checkAndMoveForward();
            } else if (status == VersionStatus.UPDATE_FORCE) {
                showForceUpdateDialog();
            } else {
                isRequestComplete = true;
                updateAvailable = true;
                checkAndMoveForward();
            }
        });
        mViewModel.getAnalyticsEventsList();

    }

    private void setUpViews() {
        Glide.with(this)
                .asGif()
                .load(R.drawable.ic_logo_animation)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // A failed load counts as a finished animation, so the splash cannot get
                        // stuck waiting for the gif.
                        onGifFinished();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // A loop count of 1 plays the gif once, so onAnimationEnd fires and marks
                        // the animation done.
                        resource.setLoopCount(1);
                        isGifAnimationComplete = false;
                        resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                            @Override
                            public void onAnimationEnd(Drawable drawable) {
                                onGifFinished();
                            }
                        });
                        return false;
                    }
                }).into(mBinding.gifImageView);
        // Picks a random index from 0 to size-1; an empty tips list makes nextInt throw
        // IllegalArgumentException.
        mBinding.tipsTextView.setText(getString(R.string.splash_tips_place_holder,
                ConstantKt.INSTANCE.getTIPS_LIST().get(new Random().nextInt(ConstantKt.INSTANCE.getTIPS_LIST().size()))));
    }

    public void onGifFinished() {
        Log.i("Splash Tag", "Gif anim complete");
        isGifAnimationComplete = true;
        checkAndMoveForward();
    }


    private void checkAndMoveForward() {
        if (isRequestComplete && isGifAnimationComplete) {
            renderHomePage();
        }

    }

    private void renderHomePage() {
        // Order: a logged-out user goes to login, and an active stream goes home. A pending
        // stream-end screen gets the last stream's duration, a platform flag and the post id,
        // which is left out when null. A "highlights" target, matched case-insensitively, opens
        // highlights, and anything else opens game selection. The splash finishes afterwards in
        // every case.
        if (CommonUtils.isUserLoggedin(this)) {
            if (DisplayService.Companion.isStreaming()) {
                Log.i("Calling_Home_Activity", "Again");
                startActivity(new Intent(this, HomeActivity.class));
            } else if (CommonUtils.isStreamEndScreenShowPending()) {
                Intent intent = new Intent(this, StreamEndedActivity.class);
                intent.putExtra("stream_length", CommonUtils.getLastStreamDuration());
                intent.putExtra("stream_on_rheo", CommonUtils.getLastStreamPlatform() != null && CommonUtils.getLastStreamPlatform().equalsIgnoreCase(Constants.PLATFORM_RHEO));
                String postId = CommonUtils.getLastStreamPostId();
                if (postId != null) {
                    intent.putExtra("post_id", postId);
                }
                startActivity(intent);
            } else {
                if (target != null && !target.isEmpty() && target.equalsIgnoreCase("highlights")) {
                    startActivity(new Intent(this, HighlightsActivity.class));
                } else {
                    Intent i = new Intent(this, GameSelectionActivity.class);
                    i.putExtra("is_stream_on_rheo", true);
                    startActivity(i);
                }
            }


        } else {
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
        }
        finish();

    }

    @Override
    protected void onStop() {
        // Releases the gif load on stop; onStart starts a new one.
        Glide.with(this).clear(mBinding.gifImageView);
        super.onStop();
    }

    private void trackAppLaunchEvent() {
        // The flag is flipped and the timestamp stored before tracking, so only one first-launch
        // event is sent; later starts send an app-launched event.
        if (CommonUtils.isFirstAppLaunch()) {
            CommonUtils.setFirstAppLaunch(false);
            CommonUtils.setFirstAppLaunchTs(System.currentTimeMillis());
            SegmentTracker.getInstance(this).trackEvent(Constants.EVENT_FIRST_LAUNCH);
        } else {
            SegmentTracker.getInstance(this).trackEvent(Constants.EVENT_APP_LAUNCHED);
        }
    }

    public void showForceUpdateDialog() {
        SegmentTracker.getInstance(this).trackEvent(Constants.EVENT_FORCE_UPDATE_SHOWN);
        // The dialog cannot be cancelled, and its only button opens the store page and finishes
        // the splash, so the user cannot go past it.
        new AlertDialog.Builder(this, R.style.AlertDialogDarkBackgroundStyle)
                .setTitle(getString(R.string.force_update_app))
                .setMessage(getString(R.string.force_update_msg))
                .setPositiveButton(getString(R.string.update_text), (d, i) -> openPlayStoreLink()).setCancelable(false).show();
    }

    public void openPlayStoreLink() {
        SegmentTracker.getInstance(this).trackEvent(Constants.EVENT_FORCE_UPDATE_CLICKED);
        // Opens the app's store listing through ACTION_VIEW and finishes the splash so this
        // version goes no further.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.android.ellalia"));
        startActivity(intent);
        finish();
    }
}
