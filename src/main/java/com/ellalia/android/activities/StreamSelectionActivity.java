/*
 * Runs the screen where the user picks a streaming destination, sees their latest highlights and
 * sees their streamer level progress. It builds a view model and registers observers on it, then
 * adds a fragment whose callbacks drive the rest. Choosing a platform starts a stream-setup
 * activity for a result, and onActivityResult passes that result's extras to HomeActivity before
 * finishing this screen. The YouTube connect flow runs through getResultsFromApi, which checks
 * Play Services, then an account name, then connectivity. After each dialog, account picker or
 * permission request resolves, the flow calls getResultsFromApi again. The LiveData observers only
 * deliver once the activity is started, which is after onCreate has assigned
 * streamSelectionFragment.
 */
package com.ellalia.android.activities;

import android.Manifest;
import android.accounts.AccountManager;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.Observer;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.util.ExponentialBackOff;
import com.ellalia.android.R;
import com.ellalia.android.data.HighlightsObject;
import com.ellalia.android.databinding.ActivityStreamSelectionBinding;
import com.ellalia.android.fragments.StreamSelectionFragment;
import com.ellalia.android.model.profile.ProfileResult;
import com.ellalia.android.model.rank.LevelType;
import com.ellalia.android.utils.CommonUtils;
import com.ellalia.android.utils.Constants;
import com.ellalia.android.utils.SharedPrefsUtils;
import com.ellalia.android.utils.network.NetworkManager;
import com.ellalia.android.utils.segment.SegmentTracker;
import com.ellalia.android.viewModel.StreamSelectionActivityViewModel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class StreamSelectionActivity extends AppCompatActivity
        implements StreamSelectionFragment.OnSelectionInteractionListener,
        EasyPermissions.PermissionCallbacks{
    /**
     * Assigned in addStreamSelectionFragment. The highlights and profile observers and
     * getResultsFromApi call into it, so it must be set before any of them runs.
     */
    StreamSelectionFragment streamSelectionFragment;
    /**
     * These request codes share onActivityResult with ARG_RTMP_CODE and ARG_MANUAL_RTMP_CODE, so
     * every code must stay distinct from those two.
     */
    static final int REQUEST_ACCOUNT_PICKER = 10001;
    /**
     * On RESULT_OK under this code, onActivityResult calls getResultsFromApi again; any other
     * result is ignored.
     */
    static final int REQUEST_AUTHORIZATION = 1001;
    /**
     * Passed to the Play Services error dialog. Its result either toasts a failure or calls
     * getResultsFromApi again.
     */
    static final int REQUEST_GOOGLE_PLAY_SERVICES = 1002;
    static final int REQUEST_PERMISSION_GET_ACCOUNTS = 1003;
    SharedPrefsUtils sharedPrefsUtils;

    /**
     * OAuth scopes the credential requests: read-only YouTube access plus upload.
     */
    private static final String[] SCOPES = {"https://www.googleapis.com/auth/youtube.readonly",
            "https://www.googleapis.com/auth/youtube.upload"};
    /**
     * Its selected account name is null until it is restored from preferences or picked, and
     * getResultsFromApi branches on that null.
     */
    GoogleAccountCredential mCredential;

    ActivityStreamSelectionBinding mBinding;
    private StreamSelectionActivityViewModel mViewModel;
    /**
     * Default shared preferences. They keep "accountName" across launches so the account picker is
     * skipped once a name has been saved.
     */
    SharedPreferences preferences;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model gets its API service from the NetworkManager singleton; all of its
        // requests go through that.
        mViewModel = new StreamSelectionActivityViewModel(NetworkManager.getInstance().getApiService());
        mBinding = DataBindingUtil.setContentView(
                this, R.layout.activity_stream_selection);

        mBinding.setImageUrl(CommonUtils.getUserProfilePic(this));
        mBinding.profileImageView.setOnClickListener(view -> openProfile());
        sharedPrefsUtils = new SharedPrefsUtils();
        // Hides the spinner on every delivery. A missing or empty last highlight is treated the
        // same as no highlights, so the fragment receives null instead of the object.
        mViewModel.getHighlightsObjectMutableLiveData().observe(this, new Observer<HighlightsObject>() {
            @Override
            public void onChanged(HighlightsObject highlightsObject) {
                mBinding.loading.setVisibility(View.GONE);
                if(highlightsObject.getLastCreatedHighlight() != null && !highlightsObject.getLastCreatedHighlight().isEmpty()) {
                    streamSelectionFragment.setHighlightsObject(highlightsObject);
                } else {
                    streamSelectionFragment.setHighlightsObject(null);
                }
            }
        });

        // Hides the spinner only when the error flag becomes true. Between this and the highlights
        // observer, whichever fires first ends the loading state.
        mViewModel.isErrorThrown().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if(mViewModel.isErrorThrown().get()) {
                    mBinding.loading.setVisibility(View.GONE);
                }
            }
        });
        // The spinner is shown before the request starts so a fast response cannot hide it first.
        mBinding.loading.setVisibility(View.VISIBLE);
        mViewModel.getHighlights();
        addStreamSelectionFragment();
        setupView();
        SegmentTracker.getInstance(this).recordScreenName(Constants.EVENT_SCREEN_NAME_STREAM_PLATFORM_SELECTION);
        checkForUpdate();

        // The credential and preferences are only read on user actions, so creating them at the
        // end of onCreate still comes before any use.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        mCredential = GoogleAccountCredential.usingOAuth2(
                getApplicationContext(), Arrays.asList(SCOPES))
                .setBackOff(new ExponentialBackOff());
    }

    /**
     * Creates a fresh fragment and adds it to the container in one committed transaction. The
     * field keeps the reference that the observers and the YouTube flow use.
     */
    public void addStreamSelectionFragment() {
        streamSelectionFragment = StreamSelectionFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(
                R.id.fragment_container_layout, streamSelectionFragment
        ).commit();
    }
    
    private void setupView() {
        // Registers the view model's callbacks: an error hides the level progress group and level
        // data shows it. Both are method references that return Void.
        mViewModel.setShowErrorToastMethod(this::showErrorToast);
        mViewModel.setStreamerLevelInfoMethod(this::setStreamerLevelInfoMethod);
        mBinding.setImageUrl(CommonUtils.getUserProfilePic(this));
        mBinding.profileImageView.setOnClickListener(view -> openProfile());

        mBinding.helpButton.setOnClickListener(view -> {
            OnBoardingScreen.Companion.startMeForResult(null, StreamSelectionActivity.this);
        });

        // Clicks are ignored until the profile LiveData holds a value, because the code below
        // reads getValue() without further guards.
        mBinding.progressClickableArea.setOnClickListener(view -> {
            if (mViewModel.getUserProfile() == null || mViewModel.getUserProfile().getValue() == null) {
                return;
            }

            SegmentTracker.getInstance(StreamSelectionActivity.this).trackEvent(Constants.EVENT_PROGRESS_BAR_CLICKED);
            // Passes the payment model, the stored user id, the level parsed by LevelType from the
            // profile's level string, and an empty final argument.
            RankActivity.Companion.startMe(
                null,
                this,
                mViewModel.getUserProfile() != null ? mViewModel.getUserProfile().getValue().getPaymentModel(): 1,
                CommonUtils.getUserId(mBinding.getRoot().getContext()),
                LevelType.Companion.getLevelType(mViewModel.getUserProfile().getValue().getLevel()),
                ""
            );
        });

        // HIGHLIGHTS_STATE is true for any level other than Bronze, compared without case. For
        // example, "bronze" stores false and "Silver" stores true. The level string is then pushed
        // into the fragment's observable.
        mViewModel.getUserProfile().observe(this, new Observer<ProfileResult>() {
            @Override
            public void onChanged(ProfileResult profileResult) {
                sharedPrefsUtils.setBooleanPreference(StreamSelectionActivity.this, SharedPrefsUtils.HIGHLIGHTS_STATE,
                        !(profileResult.getLevel().equalsIgnoreCase(LevelType.Bronze.INSTANCE.toString())));
                streamSelectionFragment.getStreamerLevel().set(profileResult.getLevel());
            }
        });

        // Requests profile data for the stored user name and id; the profile observer above
        // receives the result.
        mViewModel.loadUserdata(CommonUtils.getUserName(this), CommonUtils.getUserId(this));

        // Every change of the message property is shown as a long toast. showToastMessage drops
        // null or empty text.
        mViewModel.getMessage().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                showToastMessage(mViewModel.getMessage().get());
            }
        });
    }

    /**
     * Opens the profile with a shared-element transition on the avatar. The target screen must use
     * the same "avatar" transition name for the animation to pair up.
     */
    private void openProfile() {
        SegmentTracker.getInstance(this).trackEvent(Constants.EVENT_HOME_USER_PROFILE_CLICKED);
        Intent intent = new Intent(this, ProfileActivity.class);
        ActivityCompat.startActivity(
                this,
                intent,
                ActivityOptions.makeSceneTransitionAnimation(this,
                        mBinding.profileImageView, "avatar")
                        .toBundle()
        );
    }

    /**
     * Records the "rheo" platform choice, then starts RheoStreamActivity for a result under
     * ARG_RTMP_CODE, which onActivityResult handles.
     */
    @Override
    public void onStreamOnRheoClicked() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("platform", "rheo");
        SegmentTracker.getInstance(this).trackEvent(Constants.EVENT_PLATFORM_SELECTED, hashMap);
        Intent intent = new Intent(this, RheoStreamActivity.class);
        intent.putExtra("stream_platform", Constants.PLATFORM_RHEO);
        startActivityForResult(intent, RheoStreamActivity.ARG_RTMP_CODE);
    }

    @Override
    public void onLastStreamHighlightsClicked() {
        Intent intent = new Intent(this, HighlightsActivity.class);
        Map<String, Object> hashMap = new HashMap<>();
        // Reads the highlights LiveData value without a null check, so this callback relies on the
        // highlights observer having already delivered a value.
        hashMap.put("post_id", mViewModel.getHighlightsObjectMutableLiveData().getValue().getPostId());
        if(mViewModel.getHighlightsObjectMutableLiveData().getValue().getGeneratedHighlightException() != null) {
            hashMap.put("exception", mViewModel.getHighlightsObjectMutableLiveData().getValue().getGeneratedHighlightException());
        }

        if(mViewModel.getHighlightsObjectMutableLiveData().getValue().getLastCreatedHighlight() != null) {
            hashMap.put("last_highlights", mViewModel.getHighlightsObjectMutableLiveData().getValue().getLastCreatedHighlight());
        }
        SegmentTracker.getInstance(this).trackEvent(Constants.EVENT_VIEW_HIGHLIGHTS_SELECTED);
        // The whole HighlightsObject goes out as the "highlight" extra. The cast requires it to be
        // Parcelable, and an object of any other type fails here.
        intent.putExtra("highlight", (Parcelable) mViewModel.getHighlightsObjectMutableLiveData().getValue());
        startActivity(intent);
    }

    @Override
    public void onStreamOnOtherPlatformClicked() {
        // Records the "other" platform choice and starts ManualStreamActivity for a result under
        // ARG_MANUAL_RTMP_CODE.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("platform", "other");
        SegmentTracker.getInstance(this).trackEvent(Constants.EVENT_PLATFORM_SELECTED, hashMap);
        Intent intent = new Intent(this, ManualStreamActivity.class);
        intent.putExtra("stream_platform", Constants.PLATFORM_OTHER);
        startActivityForResult(intent, ManualStreamActivity.ARG_MANUAL_RTMP_CODE);
    }

    /**
     * Copies only the non-null optional values into extras. "rtmp_url", the platform and the
     * first-stream flag are always put, even when the url is null. Note that streamTitle comes
     * before selectedGame in the parameter order.
     */
    void startHomeActivity(String rtmpUrl,
                           String rtmpKey,
                           String postId,
                           String selectedPackage,
                           String streamTitle,
                           String selectedGame,
                           String streamPlatform,
                           boolean isFirstStreamDone) {
        Log.i("Calling_Home_Activity", "Again");
        Intent intent = new Intent(StreamSelectionActivity.this, HomeActivity.class);
        intent.putExtra("rtmp_url", rtmpUrl);
        if (rtmpKey != null) {
            intent.putExtra("rtmp_key", rtmpKey);
        }

        if (postId != null) {
            intent.putExtra("post_id", postId);
        }

        if (selectedPackage != null) {
            intent.putExtra("selected_package", selectedPackage);
        }

        if (selectedGame != null) {
            intent.putExtra("selected_game", selectedGame);
        }

        if (streamTitle != null) {
            intent.putExtra("stream_title", streamTitle);
        }
        intent.putExtra("stream_platform", streamPlatform);
        intent.putExtra("first_stream_done", isFirstStreamDone);
        startActivity(intent);
        // Finishing removes this screen, so backing out of HomeActivity does not return here.
        finish();
    }

    private void checkForUpdate() {
        // The dialog shows only when the launching intent carries "update_available" set to true.
        // An absent extra or false skips it.
        if (getIntent() != null && getIntent().hasExtra("update_available") &&
                getIntent().getBooleanExtra("update_available", false)){
            showUpdateDialog();
        }
    }

    public void showUpdateDialog() {
        SegmentTracker.getInstance(this).trackEvent(Constants.EVENT_UPDATE_AVAILABLE_SHOWN);
        // The dialog offers only a positive button, which opens the store.
        new AlertDialog.Builder(this, R.style.AlertDialogDarkBackgroundStyle)
                .setTitle(getString(R.string.force_update_app))
                .setMessage(getString(R.string.force_update_msg))
                .setPositiveButton(getString(R.string.update_text), (dialogInterface, i) -> {
                    openPlayStoreLink();
                }).show();
    }

    public void openPlayStoreLink() {
        SegmentTracker.getInstance(this).trackEvent(Constants.EVENT_UPDATE_AVAILABLE_CLICKED);
        // Opens the store listing through ACTION_VIEW, then finishes this activity.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.android.ellalia")));
        finish();
    }

    /**
     * Returns null because the view model callback is typed to return Void. An error hides the
     * whole level progress group.
     */
    private Void showErrorToast(String message) {
        mBinding.streamerProgressGroup.setVisibility(View.GONE);
        return null;
    }

    /**
     * Records the current level in CommonUtils, shows the group, sets both badges and animates the
     * bar on a 0 to 100 scale. For example, a progress of 40 fills the bar to 40 of 100.
     */
    private Void setStreamerLevelInfoMethod(StreamSelectionActivityViewModel.StreamerDataResult streamerDataResult) {
        CommonUtils.setCurrentLevel(streamerDataResult.getCurrentBadge().toString());
        mBinding.streamerProgressGroup.setVisibility(View.VISIBLE);
        setBadgeToImageView(mBinding.currentBadge, streamerDataResult.getCurrentBadge(), true);
        setBadgeToImageView(mBinding.nextBadge, streamerDataResult.getNextBadge(), false);
        mBinding.streamerProgressBar.setMax(100);
        animateProgress(mBinding.streamerProgressBar, streamerDataResult.getProgress(), 100);
        return null;
    }

    /**
     * Bronze and Silver pick a selected or unselected drawable. Gold is set only as the current
     * badge, so a Gold next badge, or any other type, leaves the image view's existing drawable
     * unchanged.
     */
    private void setBadgeToImageView(ImageView imageView, LevelType currentBadge, boolean isCurrent) {
        if (currentBadge instanceof LevelType.Bronze) {
            imageView.setImageResource(isCurrent ? R.drawable.ic_bronze_selected : R.drawable.ic_bronze_unselected);
        } else if (currentBadge instanceof LevelType.Silver) {
            imageView.setImageResource(isCurrent ? R.drawable.ic_silver_selected : R.drawable.ic_silver_unselected);
        } else if (currentBadge instanceof LevelType.Gold) {
            if (isCurrent) {
                imageView.setImageResource(R.drawable.ic_gold_selected);
            }
        }
    }

    private void animateProgress(ProgressBar progressBar, int progress, int counterEnd) {
        // Animate the progress bar together with a counter
        AnimatorSet animatorSet = new AnimatorSet();
        // Animates the bar's "progress" property, through setProgress, from its current value to
        // the target.
        ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", progress);
        animation.setDuration(1350);
        animation.setInterpolator(new DecelerateInterpolator());

        // Runs from 0 to counterEnd with the same 1350 ms decelerating timing, so it starts and
        // ends together with the bar animation.
        ValueAnimator counterAnimator = ValueAnimator.ofInt(0, counterEnd);
        counterAnimator.setDuration(1350);
        counterAnimator.setInterpolator(new DecelerateInterpolator());

        animatorSet.playTogether(animation,counterAnimator);
        animatorSet.start();
    }

    /**
     * Fragment callback that starts the YouTube connect flow.
     */
    @Override
    public void onStartYoutubeLoginFlow() {
        SegmentTracker.getInstance(this).trackEvent(Constants.EVENT_CONNECT_YOUTUBE_ACCOUNT_CLICK);
        getResultsFromApi();
    }

    /**
     * The checks run in a fixed order: Play Services, then account, then network. Each early
     * branch ends after starting a dialog, picker or permission request whose outcome calls back
     * in. Being offline only shows a toast. Success notifies the view model and updates the
     * fragment's connect button.
     */
    private void getResultsFromApi() {
        if (!isGooglePlayServicesAvailable()) {
            acquireGooglePlayServices();
        } else if (mCredential.getSelectedAccountName() == null) {
            chooseAccount();
        } else {
            if (!isDeviceOnline()) {
                showToastMessage("No network connection available.");
            } else {
                SegmentTracker.getInstance(this).trackEvent(Constants.EVENT_CONNECTED_YOUTUBE_ACCOUNT);
                mViewModel.sendYoutubeSuccessfullyConnected(true);
                streamSelectionFragment.setHighlightsAccountConnectedBtn();
            }
        }
    }

    /**
     * Requires the accounts permission and both storage permissions together. Once all three are
     * granted through the request below, the annotation makes EasyPermissions run this method
     * again.
     */
    @AfterPermissionGranted(REQUEST_PERMISSION_GET_ACCOUNTS)
    private void chooseAccount() {
        if (EasyPermissions.hasPermissions(
                this, Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // A saved name is applied and the flow re-entered. On that call the account check
            // passes and the flow moves on to the network check.
            String accountName = preferences.getString("accountName", null);
            if (accountName != null) {
                mCredential.setSelectedAccountName(accountName);
                getResultsFromApi();
            } else {
                // Start a dialog from which the user can choose an account
                startActivityForResult(
                        mCredential.newChooseAccountIntent(),
                        REQUEST_ACCOUNT_PICKER);
            }
        } else {
            // Request the account and storage permissions via a user dialog
            EasyPermissions.requestPermissions(
                    this,
                    "This app needs to access your Google account (via Contacts).",
                    REQUEST_PERMISSION_GET_ACCOUNTS,
                    Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }
    /**
     * Dispatches on request code. The Google codes feed back into getResultsFromApi, and the two
     * stream codes hand off to startHomeActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_GOOGLE_PLAY_SERVICES:
                // A failed Play Services resolution only toasts; the flow is not retried.
                if (resultCode != RESULT_OK) {
                    showToastMessage(
                            "This app requires Google Play Services. Please install " +
                            "Google Play Services on your device and relaunch this app.");
                } else {
                    getResultsFromApi();
                }
                break;
            case REQUEST_ACCOUNT_PICKER:
                // A cancelled pick, missing extras or a null name leave the credential unset and
                // do nothing further.
                if (resultCode == RESULT_OK && data != null &&
                        data.getExtras() != null) {
                    String accountName =
                            data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    if (accountName != null) {
                        // The name is saved before the flow is re-entered, so later runs reuse it
                        // through chooseAccount instead of showing the picker.
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("accountName", accountName);
                        editor.apply();
                        mCredential.setSelectedAccountName(accountName);
                        getResultsFromApi();
                    }
                }
                break;
            case REQUEST_AUTHORIZATION:
                if (resultCode == RESULT_OK) {
                    getResultsFromApi();
                }
                break;
            // ARG_RTMP_CODE is the result of the Rheo launch in onStreamOnRheoClicked. Its extras are
            // forwarded to a fresh HomeActivity, and this activity then finishes. A null result
            // intent, for example when the user backs out, leaves the user on this screen.
            case RheoStreamActivity.ARG_RTMP_CODE:
                if (data != null) {
                    String rtmpUrl = data.getStringExtra("rtmp_url");
                    String rtmpKey = data.getStringExtra("rtmp_key");
                    String postId = data.getStringExtra("post_id");
                    String packageName = data.getStringExtra("package_name");
                    String selectedGame = data.getStringExtra("selected_game");
                    String streamTitle = data.getStringExtra("stream_title");
                    // The "package_name" result extra becomes the "selected_package" extra for
                    // HomeActivity. The first-stream flag defaults to false when it is absent.
                    startHomeActivity(rtmpUrl, rtmpKey, postId, packageName, streamTitle, selectedGame, Constants.PLATFORM_RHEO, data.getBooleanExtra("first_stream_done", false));
                }
                break;
            // ARG_MANUAL_RTMP_CODE is the result of onStreamOnOtherPlatformClicked. Only the manual RTMP url
            // and key are read, and the first stream is always reported as done.
            case ManualStreamActivity.ARG_MANUAL_RTMP_CODE:
                if (data != null) {
                    String rtmpUrl = data.getStringExtra("manual_rtmp_url");
                    String rtmpKey = data.getStringExtra("manual_rtmp_key");
                    startHomeActivity(rtmpUrl, rtmpKey, null, null, null, null, Constants.PLATFORM_OTHER, true);
                }
        }
    }

    /**
     * Null or empty messages are dropped silently.
     */
    private void showToastMessage(String message) {
        if (message == null || message.isEmpty()) return;
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void checkPermissions() {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(
                requestCode, permissions, grantResults, this);
    }

    /**
     * Checks whether the device currently has a network connection.
     * @return true if the device has a network connection, false otherwise.
     */
    private boolean isDeviceOnline() {
        ConnectivityManager connMgr =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, and that case counts
        // as offline.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Check that Google Play services APK is installed and up to date.
     * @return true if Google Play Services is available and up to
     *     date on this device; false otherwise.
     */
    private boolean isGooglePlayServicesAvailable() {
        GoogleApiAvailability apiAvailability =
                GoogleApiAvailability.getInstance();
        final int connectionStatusCode =
                apiAvailability.isGooglePlayServicesAvailable(this);
        // Only SUCCESS counts as available. Any other status sends getResultsFromApi to
        // acquireGooglePlayServices.
        return connectionStatusCode == ConnectionResult.SUCCESS;
    }

    /**
     * Attempt to resolve a missing, out-of-date, invalid or disabled Google
     * Play Services installation via a user dialog, if possible.
     */
    private void acquireGooglePlayServices() {
        GoogleApiAvailability apiAvailability =
                GoogleApiAvailability.getInstance();
        final int connectionStatusCode =
                apiAvailability.isGooglePlayServicesAvailable(this);
        // Only user-resolvable statuses show a dialog. For any other status nothing is shown and
        // the flow stops here.
        if (apiAvailability.isUserResolvableError(connectionStatusCode)) {
            showGooglePlayServicesAvailabilityErrorDialog(connectionStatusCode);
        }
    }

    /**
     * Display an error dialog showing that Google Play Services is missing
     * or out of date.
     * @param connectionStatusCode code describing the presence (or lack of)
     *     Google Play Services on this device.
     */
     void showGooglePlayServicesAvailabilityErrorDialog(
             final int connectionStatusCode) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        // The dialog's outcome arrives in onActivityResult under REQUEST_GOOGLE_PLAY_SERVICES.
        Dialog dialog = apiAvailability.getErrorDialog(
                StreamSelectionActivity.this,
                connectionStatusCode,
                REQUEST_GOOGLE_PLAY_SERVICES);
        dialog.show();
    }
}
