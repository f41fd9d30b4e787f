/*
 * Shows the latest stream highlight for a post and lets the user play it inline with ExoPlayer,
 * download it through the system DownloadManager, and upload the downloaded copy to one of their
 * YouTube channels. The view model loads the highlight, and its observer stores it in
 * highlightsObject, sends analytics and restores any earlier download state. That state is kept in
 * SharedPrefsUtils under last_downloaded_id, last_downloading_file, last_downloaded_file and
 * last_downloaded_post. DownloadProgressTask polls a running download, drives the progress views
 * and records the finished path on success. Upload first checks Play Services, the account and the
 * network, then MakeRequestTask lists the account's channels, AddYoutubeVideoDetailsActivity
 * collects the details, and UploadVideoService uploads while a local broadcast receiver shows its
 * progress.
 */
package com.ellalia.android.activities;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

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
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.extensions.java6.auth.oauth2.AuthorizationCodeInstalledApp;
import com.google.api.client.extensions.jetty.auth.oauth2.LocalServerReceiver;
import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeFlow;
import com.google.api.client.googleapis.auth.oauth2.GoogleClientSecrets;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.YouTubeScopes;
import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.ChannelListResponse;
import com.ellalia.android.R;
import com.ellalia.android.data.HighlightsObject;
import com.ellalia.android.databinding.ActivityHighlightsLayoutBinding;
import com.ellalia.android.services.UploadVideoService;
import com.ellalia.android.utils.BindingUtils;
import com.ellalia.android.utils.Constants;
import com.ellalia.android.utils.SharedPrefsUtils;
import com.ellalia.android.utils.network.NetworkManager;
import com.ellalia.android.utils.segment.SegmentTracker;
import com.ellalia.android.viewModel.HighlightsViewModel;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so EasyPermissions can report the results of
 * permission requests routed to it from onRequestPermissionsResult.
 */
public class HighlightsActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {


    /**
     * Generated data binding for activity_highlights_layout; every view in this screen is reached
     * through it, and it is set before any listener below can run.
     */
    ActivityHighlightsLayoutBinding mBinding;
    /**
     * Request code for the account picker started by chooseAccount; onActivityResult saves the
     * picked name and retries getResultsFromApi.
     */
    static final int REQUEST_ACCOUNT_PICKER = 1000;
    /**
     * Request code for the video-details screen; a RESULT_OK return carries title, description,
     * privacy and the index of the chosen channel.
     */
    static final int REQUEST_CODE_UPLOAD_YOUTUBE_VIDEO = 281;
    /**
     * Saved by releasePlayer and read by setUpPlayer, so a rebuilt player starts or stays paused
     * as the old one did; the play button sets it to true.
     */
    boolean playWhenReady;
    /**
     * Position in milliseconds saved by releasePlayer and passed to seekTo in setUpPlayer, so
     * playback resumes where it stopped; it starts at 0.
     */
    long playbackPosition;
    /**
     * Window index saved together with playbackPosition; it starts at 0.
     */
    int currentWindow;
    /**
     * Used when a UserRecoverableAuthIOException's consent intent is launched; an OK result
     * restarts getResultsFromApi.
     */
    static final int REQUEST_AUTHORIZATION = 1001;
    /**
     * Passed to the Play Services error dialog, so its result comes back to onActivityResult under
     * this code.
     */
    static final int REQUEST_GOOGLE_PLAY_SERVICES = 1002;
    static final int REQUEST_PERMISSION_GET_ACCOUNTS = 1003;

    /**
     * Read-only access lists the account's channels and upload access posts the video; both scopes
     * go into the credential and the authorization flow.
     */
    private static final String[] SCOPES = { YouTubeScopes.YOUTUBE_READONLY, YouTubeScopes.YOUTUBE_UPLOAD};

    private String TAG = HighlightsActivity.class.getCanonicalName();

    private static String APPLICATION_NAME = "Rheo Studio";
    /**
     * Shared Jackson factory used by authorize to parse the client secrets file.
     */
    private static final JsonFactory JSON_FACTORY = JacksonFactory.getDefaultInstance();

    /**
     * OAuth2 credential for SCOPES with exponential back-off; its account name comes from the
     * "accountName" preference and stays null until an account is picked.
     */
    GoogleAccountCredential mCredential;
    /**
     * A new task is created for each request, because an AsyncTask instance can be executed only
     * once.
     */
    MakeRequestTask makeRequestTask;
    /**
     * Shown by MakeRequestTask.onPreExecute and dismissed in its onPostExecute or onCancelled.
     */
    ProgressDialog progressDialog;
    /**
     * Set only in MakeRequestTask.onPostExecute when the list is non-empty, and read by getChannel
     * and getChannelTitles.
     */
    List<Channel> channels;

    HighlightsViewModel mViewModel;
    /**
     * Null until the view model first delivers; the content group stays hidden until then, so the
     * buttons that read it cannot be reached earlier.
     */
    HighlightsObject highlightsObject;
    /**
     * Created lazily in setUpPlayer and set to null in releasePlayer, so a null value means no
     * player holds resources.
     */
    SimpleExoPlayer player;
    /**
     * Public Downloads directory; downloadVideo creates it when missing and names each file inside
     * it by timestamp.
     */
    private File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
    DownloadManager downloadManager;
    DownloadProgressTask downloadProgressTask;
    /**
     * Id returned by DownloadManager.enqueue or restored from last_downloaded_id. The cancel
     * button acts only when it is not -1, the value clearSharedPreferences stores.
     */
    long downloadID;
    /**
     * Destination of the current or last download; handleDownloadBtn and handleUploadToYTBtn
     * require it to exist on disk, and the upload service gets its path and length.
     */
    File mediaFile;
    SharedPrefsUtils prefsUtils;
    /**
     * True from DownloadProgressTask.onPreExecute until the task finishes or is cancelled; while
     * set, both the download and the upload button only show a toast.
     */
    boolean isDownloadingFile;
    /**
     * Analytics properties rebuilt by setAnalyticsEventsProperties on each highlight delivery;
     * every event tracked here sends this map.
     */
    HashMap<String, Object> properties;
    /**
     * Once the user has pressed play, onStart or onResume rebuild the player after it was
     * released.
     */
    boolean isPlayButtonAlreadyClicked;

    /**
     * Default shared preferences; only the "accountName" key is used, both for the credential and
     * as the signal that an account was picked.
     */
    SharedPreferences preferences;
    /**
     * This and the next three fields hold the details returned by the video-details screen and are
     * forwarded to UploadVideoService as extras.
     */
    String uploadingFileTitle = null;
    String uploadingFileDescription = null;
    String uploadingFileStatus = null;
    String uploadChannelId = null;
    boolean isUploading;
    Intent uploadVideoServiceIntent;
    /**
     * Makes the start-of-upload toast appear only once per activity instance, however many
     * progress broadcasts arrive.
     */
    boolean isUploadProgressShown;
    /**
     * Marks that the pending permission request came from the download button, so
     * onRequestPermissionsResult handles it directly instead of passing it to EasyPermissions.
     * DownloadProgressTask.onPostExecute skips the share dialog while it is true.
     */
    boolean isDownloadBtnClicked = false;

    //detect complete on receiver
    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        // Compares the broadcast's download id with downloadID; the -1 default never matches an id
        // returned by enqueue.
        @Override
        public void onReceive(Context context, Intent intent) {
            //Fetching the download id received with the broadcast
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            //Checking if the received broadcast is for our enqueued download by matching download id
            if (downloadID == id) {
                Toast.makeText(HighlightsActivity.this, "Download Complete", Toast.LENGTH_LONG).show();
            }
        }
    };
    /**
     * Stops several broadcasts at 100 percent from stacking success dialogs; the dialog's Okay
     * button clears it.
     */
    boolean isVideoUploadSuccessDialogVisible = false;

    /**
     * Registered in onStart for "Upload_progress" local broadcasts and unregistered in onStop.
     * Extras are progress (-1 when absent), uploaded_bytes, num_file_size and message.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isUploading = true;
            // A broadcast without progress skips the whole progress block and only shows its
            // message.
            int progress = intent.getIntExtra("progress", -1);
            long uploadedBytes = intent.getLongExtra("uploaded_bytes", -1);
            long fileSize = intent.getLongExtra("num_file_size",-1);
            if(progress!=-1) {
                // 100 ends the upload: the success dialog opens, the buttons return, and the
                // return skips the message toast.
                if(progress==100){
                    isUploading = false;
                    if(!isVideoUploadSuccessDialogVisible) {
                        showUploadVideoSuccessDialog();
                        toggleDownloadGroupVisibility(View.INVISIBLE,false);
                        toggleButtonGroupVisibility(View.VISIBLE);
                        mBinding.shareToYt.setText("Uploaded to Youtube");
                    }
                    return;
                }else {
                    if(!isUploadProgressShown){
                        // Only the first progress broadcast gets a toast; progress 0 shows the
                        // starting text and any other value the in-progress text.
                        showToastMessage(progress==0?"Starting upload to Youtube":" Uploading to youtube in progress");
                        isUploadProgressShown = true;
                    }
                    // During upload, the progress group is shown without its cancel button and the
                    // button group is hidden.
                    toggleDownloadGroupVisibility(View.VISIBLE,false);
                    toggleButtonGroupVisibility(View.INVISIBLE);
                    mBinding.processStartedTitle.setText("Uploading Video");
                    mBinding.downloadProgress.setProgress(progress);
                    mBinding.progressPercentage.setText(progress + "%");
                    // Sizes appear only when both counts are positive, for example 1,500,000 of
                    // 3,000,000 bytes shows "1.50 MB / 3.00 MB"; otherwise the size line is
                    // removed.
                    if (uploadedBytes > 0 && fileSize > 0) {
                        mBinding.sizeText.setText(getSize(uploadedBytes) + " / " + getSize(fileSize));
                        mBinding.sizeText.setVisibility(View.VISIBLE);
                    }else {
                        mBinding.sizeText.setVisibility(View.GONE);
                    }
                    // Hidden because the cancel listener acts only on downloads, through
                    // isDownloadingFile and downloadID.
                    mBinding.cancelButton.setVisibility(View.GONE);
                }
            }
            // showToastMessage ignores null or empty text, so a broadcast with no message shows
            // nothing here.
            String message = intent.getStringExtra("message");
            showToastMessage(message);
        }
    };

    /**
     * Wires all click handlers, builds the credential, then hides the content and starts loading
     * the highlight; most of the flow continues in the observers registered here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_highlights_layout);
        // The view model gets its API service from the NetworkManager singleton.
        mViewModel = new HighlightsViewModel(NetworkManager.getInstance().getApiService());
        preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());


        mBinding.toolbar.setNavigationOnClickListener(view -> onBackPressed());


        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        // Upload needs GET_ACCOUNTS plus both storage permissions. Without them all three are
        // requested, and because isDownloadBtnClicked stays false, the result goes through
        // EasyPermissions, which re-runs chooseAccount.
        mBinding.shareToYt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SegmentTracker.getInstance(HighlightsActivity.this).trackEvent(Constants.EVENT_HIGHLIGHTS_UPLOAD_ON_YOUTUBE_CLICKED,properties);
                if(EasyPermissions.hasPermissions(HighlightsActivity.this, Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    handleUploadToYTBtn();
                }else {
                    EasyPermissions.requestPermissions(HighlightsActivity.this, "This app needs to access your Google account (via Contacts).",
                            REQUEST_PERMISSION_GET_ACCOUNTS,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.GET_ACCOUNTS);
                }
            }
        });
        // Download needs only the storage permissions; setting isDownloadBtnClicked first makes
        // onRequestPermissionsResult call handleDownloadBtn itself when both are granted.
        mBinding.downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SegmentTracker.getInstance(HighlightsActivity.this).trackEvent(Constants.EVENT_HIGHLIGHTS_DOWNLOAD_CLICKED,properties);
                if(EasyPermissions.hasPermissions(HighlightsActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    handleDownloadBtn();
                }else {
                    isDownloadBtnClicked = true;
                    EasyPermissions.requestPermissions(HighlightsActivity.this, "This app needs to access your Storage",
                            REQUEST_PERMISSION_GET_ACCOUNTS,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        });
        // Does nothing unless a download is being polled and has an id; the confirmation dialog
        // then decides whether it is removed.
        mBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SegmentTracker.getInstance(HighlightsActivity.this).trackEvent(Constants.EVENT_HIGHLIGHTS_DOWNLOAD_CANCEL,properties);
                if (isDownloadingFile && downloadManager!=null && downloadID!=-1) {
                    new AlertDialog.Builder(HighlightsActivity.this, R.style.AlertDialogDarkBackgroundStyle)
                            .setTitle("Cancel Download?")
                            .setMessage("Do you want to cancel the download?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancelling the polling task makes its onCancelled hide the
                                    // progress group and bring the buttons back.
                                    if (downloadProgressTask != null) {
                                        downloadProgressTask.cancel(true);
                                    }
                                    // Clearing the saved id and paths stops
                                    // checkForAlreadyDownloadedFile from resuming or reporting
                                    // this download on a later visit, and remove then stops it in
                                    // the system service.
                                    clearSharedPreferences();
                                    Log.i("ButtonVisibility","on click cancel");
                                    downloadManager.remove(downloadID);
                                    isDownloadingFile = false;
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
            }
        });
        prefsUtils = new SharedPrefsUtils();
        // Hides the play button and shows the spinner; the player listener hides the spinner and
        // thumbnail once playback is ready.
        mBinding.playVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mBinding.playVideo.setVisibility(View.GONE);
                mBinding.exoplayerProgress.setVisibility(View.VISIBLE);
                playWhenReady = true;
                setUpPlayer();
                isPlayButtonAlreadyClicked = true;
            }
        });

        // Built from the application context with exponential back-off for retries; the saved
        // account, or null, is applied at once.
        mCredential = GoogleAccountCredential.usingOAuth2(
                getApplicationContext(), Arrays.asList(SCOPES))
                .setBackOff(new ExponentialBackOff());
        mCredential.setSelectedAccountName(getSelectedAccountName());

        // The content stays hidden behind the loading view until the first highlight arrives or
        // the load fails.
        mBinding.pageLoading.setVisibility(View.VISIBLE);
        mBinding.parent.setVisibility(View.GONE);
        mViewModel.getHighlights();
        // Each delivery replaces the highlight, rebuilds and sends analytics, shows the content
        // and thumbnail, then checks saved download state, which needs highlightsObject set first.
        mViewModel.highlightsObjectMutableLiveData.observe(this, new Observer<HighlightsObject>() {
            @Override
            public void onChanged(HighlightsObject highlightsObject) {
                HighlightsActivity.this.highlightsObject = highlightsObject;
                setAnalyticsEventsProperties();
                mBinding.pageLoading.setVisibility(View.GONE);
                mBinding.parent.setVisibility(View.VISIBLE);
                BindingUtils.setImageUrl(mBinding.videoThumbnail,highlightsObject.getThumbnail());
                checkForAlreadyDownloadedFile();

            }
        });
        // When the view model reports that no highlights exist, the screen shows a toast and
        // closes itself.
        mViewModel.noHighlightsAvailable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if(mViewModel.noHighlightsAvailable.get()){
                    showToastMessage("No Highlights available");
                    finish();
                }
            }
        });
        // A failed load ends the loading.
        mViewModel.isErrorThrown.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if(mViewModel.isErrorThrown.get()){
                    mBinding.pageLoading.setVisibility(View.GONE);
                }
            }
        });
        // getSpannableText styles fixed character ranges of this string resource, so changing the
        // text means changing those offsets too.
        SpannableString span = getSpannableText(getString(R.string.read_youtube_upload_terms_text));

        mBinding.connectedAccount.setText(span);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        mBinding.connectedAccount.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Opens WebviewActivity with the address in the "URL" extra.
     */
    private void launchWebView(String url){
        Intent intent = new Intent(this,WebviewActivity.class);
        intent.putExtra("URL",url);
        startActivity(intent);
        return;
    }


    /**
     * Marks three fixed ranges, [61,87), [89,110) and [115,142), end exclusive. Each range is
     * underlined, coloured with colorAccent and made clickable with PolicyClickableSpan 1, 2 or 3.
     * setSpan throws when the text is shorter than 142 characters.
     */
    private SpannableString getSpannableText(String docString){
        SpannableString string = new SpannableString(docString);


            string.setSpan(new UnderlineSpan(),61,87,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            string.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.colorAccent)), 61,87,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            PolicyClickableSpan termsOfService = new PolicyClickableSpan(1);
            string.setSpan(termsOfService, 61,87,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            string.setSpan(new UnderlineSpan(),89,110,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            string.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.colorAccent)), 89,110,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            PolicyClickableSpan  privacyPolicy= new PolicyClickableSpan(2);
            string.setSpan(privacyPolicy, 89,110,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);



            string.setSpan(new UnderlineSpan(),115,142,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            string.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.colorAccent)), 115,142,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        PolicyClickableSpan  rheoPolicy= new PolicyClickableSpan(3);
        string.setSpan(rheoPolicy, 115,142,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return string;
    }

    /**
     * Hands the address to any app that handles ACTION_VIEW; startActivity throws
     * ActivityNotFoundException when none does.
     */
    public void openLinkInBrowser(String url){
        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(in);

    }



    /**
     * post_id is always sent, while the highlight address and generation exception are added only
     * when non-null. The map is rebuilt on each delivery before the page event is tracked.
     */
    private void setAnalyticsEventsProperties() {
        properties = new HashMap<>();
        properties.put("post_id", highlightsObject.getPostId());
        if(highlightsObject.getLastCreatedHighlight()!=null) {
            properties.put("last_highlights_url", highlightsObject.getLastCreatedHighlight());
        }
        if(highlightsObject.getGeneratedHighlightException()!=null) {
            properties.put("generated_highlights_exception", highlightsObject.getGeneratedHighlightException());
        }
        SegmentTracker.getInstance(this).trackEvent(Constants.EVENT_LAST_STREAM_HIGHLIGHTS_CLICKED,properties);
    }

    /**
     * Resets only the in-progress keys; last_downloaded_file stays. -1 matches the default that
     * checkForAlreadyDownloadedFile reads, so no download is resumed.
     */
    private void clearSharedPreferences() {
        prefsUtils.setLongPreference(this,"last_downloaded_id",-1);
        prefsUtils.setStringPreference(this,"last_downloading_file",null);
        prefsUtils.setStringPreference(this,"last_downloaded_post",null);
    }

    /**
     * Treats the file as already downloaded only when every saved marker agrees; otherwise it asks
     * before starting a new download.
     */
    public void handleDownloadBtn() {
        if(!isDownloadingFile) {
            String lastDownloadedFile = prefsUtils.getStringPreference(this, "last_downloaded_file");
            String lastDownloadingFile = prefsUtils.getStringPreference(this, "last_downloading_file");
            String lastDownloadedPost = prefsUtils.getStringPreference(this, "last_downloaded_post");
            // All must hold: the saved post is this post, the finished path equals the path being
            // downloaded, and mediaFile exists. For example, after a newer download starts,
            // last_downloading_file changes and the two paths differ until that download succeeds.
            if (highlightsObject.getPostId().equalsIgnoreCase(lastDownloadedPost) && lastDownloadedFile != null && lastDownloadingFile != null && lastDownloadedFile.equalsIgnoreCase(lastDownloadingFile) && mediaFile != null && mediaFile.exists()) {
                Toast.makeText(this, "File already downloaded. Please check in downloads", Toast.LENGTH_SHORT).show();
                mBinding.downloadBtn.setText("Downloaded");
            } else {
                showDownloadFileAlertForDownload();
                return;
            }
        }else {
            showToastMessage("File download already in progress");
        }
    }

    /**
     * Without a saved account it goes through getResultsFromApi, which calls back here once an
     * account is saved. With an account and no download in progress, it lists channels for a file
     * already downloaded, and otherwise asks for the download first.
     */
    public void handleUploadToYTBtn() {
        if (getSelectedAccountName()==null) {
            getResultsFromApi();
        }else if(!isDownloadingFile){
            String lastDownloadedFile = prefsUtils.getStringPreference(this, "last_downloaded_file");
            String lastDownloadingFile = prefsUtils.getStringPreference(this, "last_downloading_file");
            String lastDownloadedPost = prefsUtils.getStringPreference(this, "last_downloaded_post");
            if(highlightsObject.getPostId().equalsIgnoreCase(lastDownloadedPost) && lastDownloadedFile!=null && lastDownloadingFile!=null && lastDownloadedFile.equalsIgnoreCase(lastDownloadingFile) && mediaFile!=null && mediaFile.exists() ){
                // Only a completed and existing download reaches the channel request, so the
                // upload always has a file to send.
                makeRequestTask = new MakeRequestTask(mCredential);
                makeRequestTask.execute();
            }else {
                showDownloadFileAlert();
                return;
            }
        }else {
            showToastMessage("File download already in progress");
        }


    }

    /**
     * Reads the same preference that onActivityResult writes when an account is picked; null means
     * none was picked yet.
     */
    private String getSelectedAccountName() {
        return preferences.getString("accountName",null);

    }

    /**
     * Runs on each highlight delivery and acts only when the saved post is the current post. Equal
     * paths mean the last download finished, so mediaFile points at it. Differing paths, or no
     * finished path, mean it may still run, so polling resumes for the saved id.
     */
    private void checkForAlreadyDownloadedFile() {
        String lastDownloadedPost = prefsUtils.getStringPreference(this,"last_downloaded_post");
        if(lastDownloadedPost!=null && (lastDownloadedPost == null || highlightsObject.getPostId().equalsIgnoreCase(lastDownloadedPost))){
            String lastDownloadingFile = prefsUtils.getStringPreference(this,"last_downloading_file");
            String lastDownloadedFile = prefsUtils.getStringPreference(this,"last_downloaded_file");
            if(lastDownloadedFile!=null && lastDownloadingFile!=null && lastDownloadedFile.equalsIgnoreCase(lastDownloadingFile)){
                 mediaFile = new File(lastDownloadedFile);
                 mBinding.downloadBtn.setText("Downloaded");
            }else if(lastDownloadedFile==null || (lastDownloadedFile!=null && lastDownloadingFile!=null && !lastDownloadedFile.equalsIgnoreCase(lastDownloadingFile))) {
                // resume tracking an unfinished download
                downloadID = prefsUtils.getLongPreference(this, "last_downloaded_id",-1);
                if(downloadID!=-1) {
                    // The in-progress path becomes mediaFile, so a success recorded by the resumed
                    // task stores that path.
                    mediaFile = new File(lastDownloadingFile);
                    downloadProgressTask = new DownloadProgressTask();
                    downloadProgressTask.execute();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }
        }
    }

    /**
     * Confirmation dialog for the download button; the positive button starts downloading the
     * latest highlight address.
     */
    private void showDownloadFileAlertForDownload() {
        new AlertDialog.Builder(HighlightsActivity.this, R.style.AlertDialogDarkBackgroundStyle)
               .setTitle("Download File")
               .setMessage("Do you want to download the file? It will be saved in the device's Downloads folder.")
               .setPositiveButton("Start Download", new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       downloadVideo(highlightsObject.getLastCreatedHighlight());
                       dialog.dismiss();
                   }
               })
               .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       dialog.dismiss();
                   }
               }).show();
    }

    /**
     * Same action as showDownloadFileAlertForDownload, with a message for the upload path, which
     * needs a local file.
     */
    private void showDownloadFileAlert() {
       new AlertDialog.Builder(HighlightsActivity.this, R.style.AlertDialogDarkBackgroundStyle)
               .setTitle("Download File")
               .setMessage("File needs to be downloaded before sharing on youtube.")
               .setPositiveButton("Start Download", new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       downloadVideo(highlightsObject.getLastCreatedHighlight());
                       dialog.dismiss();
                   }
               })
               .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       dialog.dismiss();
                   }
               }).show();
    }



    /**
     * The player height is the screen height minus 68dp and the status bar, and the width keeps a
     * 16:9 ratio. For example, at 1080 px, density 2 and a 48 px status bar: 1080 - 136 - 48 =
     * 896, and 896 * 16 / 9 = 1592 after integer division.
     */
    private void calculateExoplayerWidth(){
        int exoPlayerHeight = getResources().getDisplayMetrics().heightPixels - ((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 68, getResources().getDisplayMetrics())) - getStatusBarHeight();
        int playerWidth = ((exoPlayerHeight * 16) /9);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mBinding.playerView.getLayoutParams();
        params.width = playerWidth;
        mBinding.playerView.setLayoutParams(params);


    }
    /**
     * Looks up the platform dimen "status_bar_height" by name; getIdentifier returns 0 when it is
     * absent, and the height then stays 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Stops only the polling task. The DownloadManager download keeps running, and its saved id
     * lets the next visit resume tracking it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(downloadProgressTask!=null){
            downloadProgressTask.cancel(true);
        }
    }

    private void downloadVideo(String url){
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The file name is the day and time of the download, so each download has its own path in
        // Downloads.
        SimpleDateFormat timeStamp = new SimpleDateFormat("dd_MMM_yyyy_HH_mm_ss_SSS");

        // Pattern fields are day, short month name, year, 24-hour hour, minute, second and
        // millisecond, joined by underscores. The month name follows the default locale, and the
        // file always ends in .mp4.
        mediaFile = new File(folder.getAbsolutePath() + "/" + timeStamp.format(new Date()) + ".mp4");
        //Create a DownloadManager.Request with all the information necessary to start the download
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle("Downloading Highlights")//Title of the Download Notification
                .setDescription("Downloading")//Description of the Download Notification
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)// Visibility of the download Notification
                .setDestinationUri(Uri.fromFile(mediaFile))// Uri of the destination file
                .setAllowedOverMetered(true)
                .setAllowedOverRoaming(true);

        // enqueue returns the id at once while the system service does the transfer, so the task
        // below polls by this id.
        downloadID = downloadManager.enqueue(request);// enqueue puts the download request in the queue.
        Toast.makeText(this, "Download Started.",Toast.LENGTH_SHORT).show();
        // The saved id, in-progress path and post let a later visit resume tracking.
        // last_downloaded_file is written only on success, so the two paths differ while the
        // download runs.
        downloadProgressTask = new DownloadProgressTask();
        downloadProgressTask.execute();
        prefsUtils.setLongPreference(this,"last_downloaded_id",downloadID);
        prefsUtils.setStringPreference(this,"last_downloading_file",mediaFile.getAbsolutePath());
        prefsUtils.setStringPreference(this,"last_downloaded_post",highlightsObject.getPostId());
    }

    /**
     * Attempt to call the API, after verifying that all the preconditions are
     * satisfied. The preconditions are: Google Play Services installed, an
     * account was selected and the device currently has online access. If any
     * of the preconditions are not satisfied, the app will prompt the user as
     * appropriate.
     */
    private void getResultsFromApi() {
        if (!isGooglePlayServicesAvailable()) {
            acquireGooglePlayServices();
        } else if (mCredential.getSelectedAccountName() == null) {
            chooseAccount();
        } else if (!isDeviceOnline()) {
            showToastMessage("No network connection available.");
        } else {
            // handleUploadToYTBtn comes back here only while the account preference is null; the
            // picker result saves it before retrying, so this call moves on to the download or
            // channel step.
            mBinding.connectedAccount.setText("Connected to " + getSelectedAccountName());
            handleUploadToYTBtn();
        }
    }

    /**
     * Attempts to set the account used with the API credentials. If an account
     * name was previously saved it will use that one; otherwise an account
     * picker dialog will be shown to the user. Note that the setting the
     * account to use with the credentials object requires the app to have the
     * GET_ACCOUNTS permission, which is requested here if it is not already
     * present. The AfterPermissionGranted annotation indicates that this
     * function will be rerun automatically whenever the GET_ACCOUNTS permission
     * is granted.
     */
    @AfterPermissionGranted(REQUEST_PERMISSION_GET_ACCOUNTS)
    private void chooseAccount() {
        if (EasyPermissions.hasPermissions(
                HighlightsActivity.this, Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // A saved account is applied without showing the picker, and the checks run again.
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
            // Request the GET_ACCOUNTS permission via a user dialog
            EasyPermissions.requestPermissions(
                    this,
                    "This app needs to access your Google account (via Contacts).",
                    REQUEST_PERMISSION_GET_ACCOUNTS,
                    Manifest.permission.GET_ACCOUNTS,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }




    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        // Results from the details screen, the Play Services dialog, the account picker and the
        // consent screen each resume a different step of the upload flow.
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            case REQUEST_CODE_UPLOAD_YOUTUBE_VIDEO:
            if(resultCode == RESULT_OK){
                // channel_id indexes channels in the order getChannelTitles used to build the title
                // list, and defaults to 0 when absent. channels is set in
                // MakeRequestTask.onPostExecute just before the details screen opens.
                uploadChannelId = getChannel(data.getIntExtra("channel_id",0)).getId();
                uploadingFileTitle = data.getStringExtra("title");
                uploadingFileDescription = data.getStringExtra("description");
                // The privacy choice is forwarded to the service under the "status" extra.
                uploadingFileStatus = data.getStringExtra("privacy");
                startVideoUploadService();

            }
            break;

            case REQUEST_GOOGLE_PLAY_SERVICES:

                if (resultCode != RESULT_OK) {
                    showToastMessage(
                            "This app requires Google Play Services. Please install " +
                                    "Google Play Services on your device and relaunch this app.");
                } else {
                    getResultsFromApi();
                }
                break;
            case REQUEST_ACCOUNT_PICKER:

                // A cancelled picker or a missing name leaves everything unchanged. The name is
                // saved to preferences before the retry, because handleUploadToYTBtn reads it from
                // there.
                if (resultCode == RESULT_OK && data != null &&
                        data.getExtras() != null) {
                    String accountName =
                            data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    if (accountName != null) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("accountName", accountName);
                        editor.apply();
                        mCredential.setSelectedAccountName(accountName);
                        getResultsFromApi();
                    }
                }

                break;
            case REQUEST_AUTHORIZATION:

                // After the user grants consent, the whole check sequence runs again; a refusal
                // ends the flow quietly.
                if (resultCode == RESULT_OK) {
                    getResultsFromApi();
                }
                break;


        }
    }

    /**
     * The index must lie within channels; List.get throws IndexOutOfBoundsException otherwise.
     */
    private Channel getChannel(int index) {
        return channels.get(index);
    }

    /**
     * Respond to requests for permissions at runtime for API 23 and above.
     * @param requestCode The request code passed in
     *     requestPermissions(android.app.Activity, String, int, String[])
     * @param permissions The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     *     which is either PERMISSION_GRANTED or PERMISSION_DENIED. Never null.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Download-button requests are handled here. grantResults[0] and [1] match READ and WRITE
        // storage, in the order they were requested. Every other request goes to EasyPermissions,
        // which triggers @AfterPermissionGranted methods.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(isDownloadBtnClicked){
            isDownloadBtnClicked = false;
            if(grantResults!=null && grantResults.length>=2 && grantResults[0]== PackageManager.PERMISSION_GRANTED && grantResults[1]==PackageManager.PERMISSION_GRANTED){
                handleDownloadBtn();
            }
        }else {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    /**
     * Callback for when a permission is granted using the EasyPermissions
     * library.
     * @param requestCode The request code associated with the requested
     *         permission
     * @param list The requested permission list. Never null.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
    }

    /**
     * Callback for when a permission is denied using the EasyPermissions
     * library.
     * @param requestCode The request code associated with the requested
     *         permission
     * @param list The requested permission list. Never null.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Do nothing.
    }

    /**
     * Checks whether the device currently has a network connection.
     * @return true if the device has a network connection, false otherwise.
     */
    private boolean isDeviceOnline() {
        ConnectivityManager connMgr =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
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
        return connectionStatusCode == ConnectionResult.SUCCESS;
    }

    /**
     * Attempt to resolve a missing, out-of-date, invalid or disabled Google
     * Play Services installation via a user dialog, if possible.
     */
    private void acquireGooglePlayServices() {
        // Only user-resolvable status codes get a dialog; any other failure leaves the upload flow
        // without feedback.
        GoogleApiAvailability apiAvailability =
                GoogleApiAvailability.getInstance();
        final int connectionStatusCode =
                apiAvailability.isGooglePlayServicesAvailable(this);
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
        // Resolving through this dialog returns to onActivityResult with
        // REQUEST_GOOGLE_PLAY_SERVICES, which retries or explains on failure.
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        apiAvailability.getErrorDialog(
                HighlightsActivity.this,
                connectionStatusCode,
                REQUEST_GOOGLE_PLAY_SERVICES).show();
    }

    /** Authorizes the installed application to access user's protected data. */
    private Credential authorize() throws Exception {
        // load client secrets
        GoogleClientSecrets clientSecrets = GoogleClientSecrets.load(
                JSON_FACTORY, new InputStreamReader(
                        HighlightsActivity.class.getResourceAsStream("/client_secret.json")));
        // set up authorization code flow
        GoogleAuthorizationCodeFlow flow = new GoogleAuthorizationCodeFlow.Builder(
                new NetHttpTransport(), JSON_FACTORY, clientSecrets,
                Arrays.asList(SCOPES))
                .build();
        // authorize
        return new AuthorizationCodeInstalledApp(
                flow, new LocalServerReceiver()).authorize("user");
    }

    /**
     * An asynchronous task that handles the YouTube Data API call.
     * Placing the API calls in their own task ensures the UI stays responsive.
     */
    private class MakeRequestTask extends AsyncTask<Void, Void, List<Channel>> {
        /**
         * Built in the constructor on the calling thread and used only from doInBackground.
         */
        private com.google.api.services.youtube.YouTube mService = null;
        /**
         * Set when the fetch throws, and read in onCancelled to choose between the Play Services
         * dialog, the consent screen and a toast.
         */
        private Exception mLastError = null;



        /**
         * Builds the YouTube client from the selected-account credential, with its root URL taken
         * from a string resource.
         */
        MakeRequestTask(GoogleAccountCredential credential) {
            HttpTransport transport = AndroidHttp.newCompatibleTransport();
            JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
            mService = new com.google.api.services.youtube.YouTube.Builder(
                    transport, jsonFactory, credential)
                    .setApplicationName("EllaLia")
                    .setRootUrl(getString(R.string.youtube_api_root_url))
                    .build();
        }

        /**
         * Background task to call YouTube Data API.
         * @param params no parameters needed for this task.
         */
        @Override
        protected List<Channel> doInBackground(Void... params) {
            // On failure the task cancels itself, so onCancelled runs on the UI thread instead of
            // onPostExecute.
            try {
                return getDataFromApi();
            } catch (Exception e) {
                mLastError = e;
                cancel(true);
                return null;
            }
        }

        /**
         * Fetches the channels of the selected account.
         * @return the channels owned by the account.
         * @throws IOException
         * @throws GoogleAuthException
         */
        private List<Channel> getDataFromApi() throws IOException, GoogleAuthException {
            // channels.list with setMine(true) returns the channels of the authorized account. The
            // requested parts include the snippet, which getChannelTitles needs for titles.
            List<String> channelInfo = new ArrayList<>();
            List<String> part = new ArrayList<>();
            part.add("snippet");
            part.add("contentDetails");
            part.add("statistics");
            ChannelListResponse result = mService.channels()
                    .list(part)
                    .setMine(true)
                    .execute();

            // getItems may be null; it is returned unchanged, and onPostExecute treats null and
            // empty alike.
            List<Channel> channels = result.getItems();
            if (channels != null && !channels.isEmpty()) {
                Channel channel = channels.get(0);
                channelInfo.add(
                        "This channel's ID is " + channel.getId() + ". " +
                                "Its title is '" + channel.getSnippet().getTitle() + ", " +
                                "and it has " + channel.getStatistics().getViewCount() + " views.");
            }
            return channels;
        }


        @Override
        protected void onPreExecute() {
            // The dialog is kept in an activity field so both completion paths can dismiss it.
            progressDialog = ProgressDialog.show(HighlightsActivity.this,null,"Loading channels info..");
        }

        @Override
        protected void onPostExecute(List<Channel> channels) {
            if(progressDialog!=null){
                progressDialog.dismiss();
            }
            if (channels == null || channels.size() == 0) {
                showToastMessage("No channel connected with this account");
            } else {
                // The list is stored before the details screen opens, so the index it returns can
                // be resolved through getChannel.
                HighlightsActivity.this.channels  = channels;
               uploadingVideoDetailsDialog();
            }
        }

        @Override
        protected void onCancelled() {
            if(progressDialog!=null){
                progressDialog.dismiss();
            }
            // A null error means the task was cancelled from outside rather than by a failure in
            // doInBackground.
            if (mLastError != null) {
                if (mLastError instanceof GooglePlayServicesAvailabilityIOException) {
                    showGooglePlayServicesAvailabilityErrorDialog(
                            ((GooglePlayServicesAvailabilityIOException) mLastError)
                                    .getConnectionStatusCode());
                } else if (mLastError instanceof UserRecoverableAuthIOException) {
                    startActivityForResult(
                            ((UserRecoverableAuthIOException) mLastError).getIntent(),
                            HighlightsActivity.REQUEST_AUTHORIZATION);
                } else {
                    showToastMessage("The following error occurred:\n"
                            + mLastError.getMessage());
                }
            } else {
                showToastMessage("Request cancelled.");

            }
        }
    }

    /**
     * Null or empty messages are dropped, which lets callers pass optional broadcast text straight
     * through.
     */
    private void showToastMessage(String message) {
        if(message!=null && !message.isEmpty()) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shown after a finished download; the positive button re-enters the upload flow, and any
     * exception it throws is printed so the dialog still closes.
     */
    public void showFileReadyForShareDialog() {
        new AlertDialog.Builder(this, R.style.AlertDialogDarkBackgroundStyle)
                .setTitle("Download Complete!")
                .setMessage("File download is complete and ready for uploading on youtube")
                .setPositiveButton("Upload on Youtube", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            handleUploadToYTBtn();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //do nothing
                    }
                }).show();
    }

    /**
     * Units are decimal (1000, not 1024). For example, 2,500,000 bytes gives kb = 2500 and
     * mb = 2.5, so "2.50 MB"; 1500 gives "1.50 KB"; 999 gives "999 Bytes".
     */
    public static String getSize(long size) {
        String s = "";
        double kb = size / 1000.0;
        double mb = kb / 1000;
        double gb = mb / 1000;
        double tb = gb / 1000;
        // Negative input, such as a -1 default, also lands here, giving "-1 Bytes". String.format
        // uses the default locale, so the decimal separator may be a comma.
        if (size < 1000) {
            s = size + " Bytes";
        } else if (size >= 1000 && size < 1000000) {
            s = String.format("%.2f",kb) + " KB";
        } else if (size >= 1000000 && size < 1000000000) {
            s = String.format("%.2f",mb) + " MB";
        } else if (size >= 1000000000 && size < 1000000000000L) {
            s = String.format("%.2f",gb) + " GB";
        } else if (size >= 1000000000000L) {
            s = String.format("%.2f",tb)  + " TB";
        }
        return s;
    }



    /**
     * Polls DownloadManager for downloadID on a background thread. Each progress update carries
     * the percent, the bytes so far and the total, and the result tells onPostExecute whether the
     * download succeeded.
     */
    public class DownloadProgressTask extends AsyncTask<Void,Integer,Boolean>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before polling starts, so the buttons are blocked from the
            // first moment.
            isDownloadingFile = true;

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Updates that arrive after cancellation are ignored, so they cannot show the progress
            // views again after onCancelled has hidden them.
            if(!isCancelled()) {
                Log.i("ButtonVisibility","on progress update");
                toggleDownloadGroupVisibility(View.VISIBLE,true);
                toggleButtonGroupVisibility(View.INVISIBLE);
                // values[0] is the percent, values[1] the bytes downloaded and values[2] the total
                // bytes.
                mBinding.progressPercentage.setText(values[0]+"%");
                mBinding.cancelButton.setVisibility(View.VISIBLE);
                mBinding.downloadProgress.setProgress(values[0]);
                mBinding.sizeText.setText(getSize(values[1])+" / "+getSize(values[2]));
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            Log.i("ButtonVisibility","on cancelled");
            // Cancellation only restores the buttons and clears the flag; the saved preferences
            // are changed by the caller, not here.
            toggleDownloadGroupVisibility(View.INVISIBLE,false);
            toggleButtonGroupVisibility(View.VISIBLE);
            isDownloadingFile = false;

        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean downloading = true;
            // STATUS_SUCCESSFUL ends this loop. A failed download, or one no longer in the
            // download manager, returns true at once. Paused and pending states keep polling, with
            // no delay between queries, until the task is cancelled. Returning false therefore
            // means the download finished.
            while (downloading && !isCancelled()) {
                DownloadManager.Query q = new DownloadManager.Query();
                q.setFilterById(downloadID);

                Cursor cursor = downloadManager.query(q);
                // No row means the download was removed from the manager, for example by the
                // cancel button; that and a failed status both end polling without success.
                if (!cursor.moveToFirst() || cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                    cursor.close();
                    return true;
                }
                int bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                    downloading = false;
                }
                // The long multiplication keeps bytes * 100 from overflowing an int; for example
                // 30,000,000 bytes of 60,000,000 gives 3,000,000,000 / 60,000,000 = 50.
                final int dl_progress = (int) ((bytes_downloaded * 100l) / bytes_total);
                publishProgress(dl_progress, bytes_downloaded, bytes_total);

                Log.d("Highlights Status", statusMessage(cursor));
                cursor.close();
            }
            // False here only after STATUS_SUCCESSFUL; a loop ended by cancellation leads to
            // onCancelled, not onPostExecute.
            return downloading;
        }

        @Override
        protected void onPostExecute(Boolean downloading) {
            super.onPostExecute(downloading);
            // The progress group is hidden and the buttons return whether the download succeeded
            // or not.
            if(!isCancelled()) {
                Log.i("ButtonVisibility","on post execute");
                toggleDownloadGroupVisibility(View.INVISIBLE,false);
                toggleButtonGroupVisibility(View.VISIBLE);
                isDownloadingFile = false;
                // Recording the finished path makes last_downloaded_file equal
                // last_downloading_file, the condition every already-downloaded check uses. A
                // failed download keeps the preferences, so a later visit resumes polling the same
                // id.
                if (!downloading) {
                    mBinding.downloadBtn.setText("Downloaded");
                    SegmentTracker.getInstance(HighlightsActivity.this).trackEvent(Constants.EVENT_HIGHLIGHTS_DOWNLOAD_COMPLETE,properties);
                    prefsUtils.setStringPreference(HighlightsActivity.this,"last_downloaded_file",mediaFile.getAbsolutePath());
                    if(!isDownloadBtnClicked) {
                        showFileReadyForShareDialog();
                    }
                    Toast.makeText(HighlightsActivity.this, "Download Complete", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Maps the row's status to text used only for the debug log; unknown statuses keep the default
     * text.
     */
    private String statusMessage(Cursor c) {
        String msg = "Download is nowhere in sight";

        switch (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
            case DownloadManager.STATUS_FAILED:
                msg = "Download failed!";
                break;

            case DownloadManager.STATUS_PAUSED:
                msg = "Download paused!";
                break;

            case DownloadManager.STATUS_PENDING:
                msg = "Download pending!";
                break;

            case DownloadManager.STATUS_RUNNING:
                msg = "Download in progress!";
                break;

            case DownloadManager.STATUS_SUCCESSFUL:
                msg = "Download complete!";
                break;

            default:
                // do nothing
                break;
        }

        return msg;
    }

    private void toggleGroupVisibility(Group group,boolean show){
        if(show){
            group.setVisibility(View.GONE);
            group.setVisibility(View.VISIBLE);

        }else {
            group.setVisibility(View.GONE);
            group.setVisibility(View.INVISIBLE);
        }
    }

/**
 * Reuses an existing player or builds one, attaches it to the view and prepares the latest
 * highlight at the saved window and position.
 */
private void setUpPlayer(){
    mBinding.playerView.setVisibility(View.VISIBLE);
    if(player == null){
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        player  = getPlayer(new DefaultTrackSelector(trackSelectionFactory));
    }
    mBinding.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
    mBinding.playerView.setPlayer(player);
    player.setPlayWhenReady(true);
    MediaSource mediaSource = buildMediaSource(Uri.parse(highlightsObject.getLastCreatedHighlight()));
    player.setPlayWhenReady(playWhenReady);
    // Seeking before prepare, with resetPosition false in prepare, keeps the saved position
    // instead of starting from the beginning.
    player.seekTo(currentWindow, playbackPosition);
    player.prepare(mediaSource,false,false);
}

    /**
     * An address containing ".m3u8" in any case gets an HLS source whose requests carry an
     * app_version header. Any other address gets a progressive source built from a separate
     * factory without that header.
     */
    private MediaSource buildMediaSource(Uri uri){
        String uriString = uri.toString();
        DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory("ellalia");
        httpDataSourceFactory.getDefaultRequestProperties()
                .set("app_version", Integer.toString(34));
        if (uriString.toLowerCase().contains(".m3u8")) {
            return new HlsMediaSource.Factory(httpDataSourceFactory).createMediaSource(uri);
        }
        return new ExtractorMediaSource.Factory(
                new DefaultHttpDataSourceFactory("ellalia"))
                .setExtractorsFactory(new DefaultExtractorsFactory().setTsExtractorFlags(2)).createMediaSource(uri);
    }
    public SimpleExoPlayer getPlayer(DefaultTrackSelector trackSelector) {
        DefaultLoadControl.Builder builder = new DefaultLoadControl.Builder();
        // In order: minimum and maximum buffer of 50 s, 2.5 s buffered before playback starts, and
        // 5 s after a rebuffer.
        builder.setBufferDurationsMs(50000,50000,2500,5000);
        DefaultLoadControl defaultLoadControl = builder.createDefaultLoadControl();

        // Extension renderers are enabled, so any bundled extension decoders are used alongside
        // the platform ones.
        SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(this,
                new DefaultRenderersFactory(this, DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON),
                trackSelector, defaultLoadControl);

        player.addListener(new Player.EventListener() {

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Buffering shows the spinner; ready while playing hides the thumbnail and
                // spinner; ended hides the spinner and shows the play button again for a replay.
                if(playbackState == Player.STATE_BUFFERING){
                    mBinding.exoplayerProgress.setVisibility(View.VISIBLE);
                }else if(playbackState == Player.STATE_READY && playWhenReady) {
                    mBinding.videoThumbnail.setVisibility(View.GONE);
                    mBinding.exoplayerProgress.setVisibility(View.GONE);
                }else if(playbackState == Player.STATE_ENDED){
                    mBinding.exoplayerProgress.setVisibility(View.GONE);
                    mBinding.playVideo.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void onPlayerError(ExoPlaybackException e) {
            }
        });

        return player;
    }

    /**
     * Sends the completion event and sets the visibility flag before showing the dialog, so
     * broadcasts arriving meanwhile do not open a second one.
     */
    private void showUploadVideoSuccessDialog(){
        SegmentTracker.getInstance(this).trackEvent(Constants.EVENT_HIGHLIGHTS_UPLOAD_ON_YOUTUBE_COMPLETE,properties);
        isVideoUploadSuccessDialogVisible = true;
        new AlertDialog.Builder(HighlightsActivity.this, R.style.AlertDialogDarkBackgroundStyle)
                .setTitle("Video Uploaded Successfully")
                .setMessage("Your video was uploaded successfully on youtube. Youtube might take some time in processing the video.")
                .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        isVideoUploadSuccessDialogVisible = false;
                    }
                }).show();
    }

    /**
     * Titles keep the order of channels, which is what lets the returned index map back through
     * getChannel; each channel needs a snippet.
     */
    public ArrayList<String> getChannelTitles(List<Channel> channels){
        ArrayList<String> titles = new ArrayList<>();
        for (Channel channel:
                channels) {
            titles.add(channel.getSnippet().getTitle());
        }
        return titles;
    }

    public void uploadingVideoDetailsDialog(){
        Intent intent = new Intent(this, AddYoutubeVideoDetailsActivity.class);
        // Titles are sent in channels order, so the index returned as channel_id maps back
        // through getChannel.
        intent.putStringArrayListExtra("channels",getChannelTitles(channels));
        // The result comes back under REQUEST_CODE_UPLOAD_YOUTUBE_VIDEO, and an OK result starts
        // the upload service.
        startActivityForResult(intent, REQUEST_CODE_UPLOAD_YOUTUBE_VIDEO);
        SegmentTracker.getInstance(this).trackEvent(Constants.EVENT_HIGHLIGHTS_UPLOAD_VIDEO_DETAILS_SCREEN,properties);

    }

    /**
     * Passes every detail the service needs as extras. file_size is mediaFile.length(), which is 0
     * for a missing file. From Android O on, the service is started with startForegroundService,
     * which requires it to call startForeground soon after.
     */
    private void startVideoUploadService() {
        SegmentTracker.getInstance(this).trackEvent(Constants.EVENT_HIGHLIGHTS_UPLOAD_ON_YOUTUBE_STARTED,properties);
        uploadVideoServiceIntent = new Intent(this, UploadVideoService.class);
        uploadVideoServiceIntent.putExtra("channel_id",uploadChannelId);
        uploadVideoServiceIntent.putExtra("description",uploadingFileDescription);
        uploadVideoServiceIntent.putExtra("status",uploadingFileStatus);
        uploadVideoServiceIntent.putExtra("title",uploadingFileTitle);
        uploadVideoServiceIntent.putExtra("media_file_path",mediaFile.getAbsolutePath());
        uploadVideoServiceIntent.putExtra("account_name",getSelectedAccountName());
        uploadVideoServiceIntent.putExtra("file_size",mediaFile.length());
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            startForegroundService(uploadVideoServiceIntent);
        }else {
            startService(uploadVideoServiceIntent);
        }
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Below API 24 the player is released on pause. From 24 on, a paused activity can stay
        // visible in multi-window mode, so release waits for onStop.
        if (Util.SDK_INT < 24) {
            releasePlayer();
        }
    }
    /**
     * Saves play state, position and window before releasing, so setUpPlayer can rebuild the
     * player where it stopped; a null player means there is nothing to save.
     */
    public void releasePlayer() {
        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            player.release();
            player = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (Util.SDK_INT >= 24) {
            releasePlayer();
        }
        // The receiver was registered in onStart, so upload progress is not shown while the screen
        // is stopped; the next onStart registers it again.
        if(receiver!=null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mirrors onPause: below API 24 the player is rebuilt on resume, but only if the user had
        // started playback.
        if (Util.SDK_INT < 24 && isPlayButtonAlreadyClicked) {
            setUpPlayer();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Mirrors onStop for API 24 and up, and the upload receiver is registered on every start,
        // matching its removal in onStop.
        if (Util.SDK_INT >= 24 && isPlayButtonAlreadyClicked) {
            setUpPlayer();
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("Upload_progress"));
    }

    /**
     * The cancel button follows its own flag rather than the visibility argument, so the upload
     * path can show progress without it.
     */
    public void toggleDownloadGroupVisibility(int visibility,boolean cancelVisible){
        mBinding.processStartedTitle.setVisibility(visibility);
        mBinding.progressPercentage.setVisibility(visibility);
        mBinding.sizeText.setVisibility(visibility);
        mBinding.cancelButton.setVisibility(cancelVisible?View.VISIBLE:View.INVISIBLE);
        mBinding.downloadProgress.setVisibility(visibility);
    }

    /**
     * In every caller, the button group and the progress group are toggled opposite each
     * other.
     */
    public void toggleButtonGroupVisibility(int visibility){
        mBinding.downloadBtn.setVisibility(visibility);
        mBinding.connectedAccount.setVisibility(visibility);
        mBinding.shareToYt.setVisibility(visibility);
        mBinding.uploadHeader.setVisibility(visibility);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void checkPermissions(){

    }

    /**
     * pos 1 opens the YouTube terms page, 2 a Google privacy page, and any other value the third
     * address.
     */
    public class PolicyClickableSpan extends ClickableSpan {
        int pos;
        public PolicyClickableSpan(int pos){
            this.pos = pos;
        }

        @Override
        public void onClick(View textView) {
            if(pos == 1)
            openLinkInBrowser("https://www.youtube.com/t/terms");
           else if(pos == 2)
                openLinkInBrowser("http://www.google.com/policies/privacy");
           else
               openLinkInBrowser("https://studio-app.example/privacy-policy/");
        }


    }
}
