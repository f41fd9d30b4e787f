/*
 * Exercises the highlights feature against the test servers. A stream with highlights on is ended
 * through the app's own ApiService. The hub, the highlight screen, the download to Downloads and
 * the upload to a YouTube channel are then driven through Robolectric. Google sign-in, Play
 * Services and the download service are taken over by the shadows listed in @Config. Screens
 * opened through open() are collected and destroyed after each test, while dialog() and confirm()
 * wait for an AlertDialog with a given title before acting on it.
 */
package com.ellalia.android.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ellalia.android.R;
import com.ellalia.android.app.JobTest;
import com.ellalia.android.data.HighlightsObject;
import com.ellalia.android.services.UploadVideoService;
import com.ellalia.android.utils.network.ApiService;
import com.ellalia.android.utils.network.NetworkManager;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PlaylistItem;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import standin.DownloadServiceStandIn;
import standin.GoogleSignInStandIn;

/**
 * Robolectric applies shadows only to classes it instruments, and the gms classes are not
 * instrumented unless their packages are listed here.
 */
@Config(shadows = {GoogleSignInStandIn.class, GoogleSignInStandIn.PlayServices.class, DownloadServiceStandIn.class},
        instrumentedPackages = {"com.google.android.gms.auth", "com.google.android.gms.common"})
public class HighlightsActivityTest extends JobTest {

    private Application app;

    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        // Account and storage permissions are granted up front, so no permission request
        // interrupts the screens.
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A streamer with highlights turned on whose stream, with its picture, has ended. */
    private static void endedStream(String name, String title) throws Exception {
        signIn(name);
        ApiService api = NetworkManager.getInstance().getApiService();
        // Highlights are turned on for this user before the post exists.
        api.generateHighlight(RequestBody.create(MediaType.parse("application/json"), "{\"create_highlight\":true}")).execute();
        // The thumbnail is fetched from the base URL's media path and uploaded again as the post's
        // picture.
        byte[] png = served(RuntimeEnvironment.getApplication().getString(R.string.base_url) + "media/art/thumbnail.png");
        MultipartBody.Part picture = MultipartBody.Part.createFormData("file", "thumbnail.png",
                RequestBody.create(MediaType.parse("image/png"), png));
        // The title is placed into the JSON text as is, so titles used here must contain no
        // quotes. The returned post id is what the end report needs.
        String postId = api.createPost(picture, RequestBody.create(MediaType.parse("application/json"),
                "{\"title\":\"" + title + "\",\"game_id\":\"1\"}")).execute().body().getPostId();
        HashMap<String, String> end = new HashMap<>();
        end.put("post_id", postId);
        end.put("reason", "ended");
        // The end report carries the post id and the reason "ended".
        api.streamEnded(end).execute();
    }

    /** The highlight screens a test opened; closed after it, as their upload listeners outlive the test otherwise. */
    private final List<ActivityController<HighlightsActivity>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        // Each screen goes through pause, stop and destroy in that order, the path Android itself
        // takes.
        for (ActivityController<HighlightsActivity> screen : screens) screen.pause().stop().destroy();
    }

    // The controller is recorded before setup, so a screen whose setup throws is still closed
    // after the test.
    private ActivityController<HighlightsActivity> open(ActivityController<HighlightsActivity> screen) {
        screens.add(screen);
        return screen.setup();
    }

    private HighlightsActivity highlights(Intent intent) {
        HighlightsActivity screen = open(Robolectric.buildActivity(HighlightsActivity.class, intent)).get();
        // Waits for parent to become visible; aNetworkErrorEndsTheLoading shows it stays GONE when
        // loading fails.
        waitUntil("the highlight", () -> screen.mBinding.parent.getVisibility() == View.VISIBLE);
        return screen;
    }

    private static AlertDialog dialog(String title) {
        // Waits until the latest dialog is a showing AlertDialog whose appcompat alertTitle is
        // exactly this title, so an older or different dialog is never acted on.
        waitUntil(title, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof AlertDialog && d.isShowing()
                    && title.equals(((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Answers the dialog of that title with its positive button. */
    private static void confirm(String title) {
        dialog(title).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    // Reads a whole URL into memory; it serves both the thumbnail upload and the comparison of
    // downloaded bytes.
    private static byte[] served(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * The hub shows the last stream's highlight with its title and picture; it opens the highlight
     * screen, whose video (the backend's) plays in the player.
     */
    @Test
    public void lastStreamsHighlightPlaysFromTheHub() throws Exception {
        endedStream("watcher", "Boss fight");
        StreamSelectionActivity hub = Robolectric.buildActivity(StreamSelectionActivity.class).setup().get();
        View card = hub.findViewById(R.id.highlights_layout);
        // The card on the hub stays hidden until the last stream's highlight is known.
        waitUntil("highlight card", () -> card.getVisibility() == View.VISIBLE);
        assertEquals("Boss fight", ((TextView) hub.findViewById(R.id.video_title)).getText().toString());
        card.performClick();

        HighlightsActivity screen = highlights(nextStarted(HighlightsActivity.class));
        waitUntil("thumbnail", () -> screen.mBinding.videoThumbnail.getDrawable() != null);
        screen.mBinding.playVideo.performClick();
        waitUntil("playing", () -> screen.mBinding.videoThumbnail.getVisibility() == View.GONE);
        // The player's current item is the highlight's URL itself, which ends in .mp4.
        assertEquals(screen.highlightsObject.getLastCreatedHighlight(),
                screen.player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(screen.highlightsObject.getLastCreatedHighlight().endsWith(".mp4"));
    }

    /**
     * A Bronze streamer is not offered highlights on the hub; above Bronze, connecting a YouTube
     * account turns them on at the backend.
     */
    @Test
    public void highlightsAreOfferedAboveBronzeAndConnectingTurnsThemOn() throws Exception {
        signIn("climber");
        StreamSelectionActivity bronze = Robolectric.buildActivity(StreamSelectionActivity.class).setup().get();
        // The streamer level loads asynchronously and is awaited before it is checked.
        waitUntil("level", () -> bronze.streamSelectionFragment.getStreamerLevel().get() != null);
        assertEquals("Bronze", bronze.streamSelectionFragment.getStreamerLevel().get());
        assertEquals(View.GONE, bronze.findViewById(R.id.get_highlights).getVisibility());

        // The backend's levels are changed so that Bronze asks for nothing: the streamer is Silver.
        JsonObject bronzeLevel = servers.settings.getAsJsonArray("levels").get(0).getAsJsonObject();
        JsonArray targets = bronzeLevel.getAsJsonArray("targets");
        bronzeLevel.add("targets", new JsonArray());
        try {
            // A Google account is added so the account chooser has one to offer.
            shadowOf(AccountManager.get(app)).addAccount(new Account("climber@example.com", "com.google"));
            StreamSelectionActivity silver = Robolectric.buildActivity(StreamSelectionActivity.class).setup().get();
            TextView getHighlights = silver.findViewById(R.id.get_highlights);
            waitUntil("offer", () -> getHighlights.getVisibility() == View.VISIBLE);
            getHighlights.performClick();
            ShadowActivity.IntentForResult chooser = shadowOf(silver).getNextStartedActivityForResult();
            // The chooser's result names the picked account, which connects it.
            shadowOf(silver).receiveResult(chooser.intent, Activity.RESULT_OK, GoogleSignInStandIn.accountPicked("climber@example.com"));
            assertEquals("YouTube account connected", getHighlights.getText().toString());
            waitUntil("highlights on", () -> "Youtube account added successfully".equals(ShadowToast.getTextOfLatestToast()));
            // Reading the highlights back shows the backend's state for this user after
            // connecting: no stream has ended yet.
            assertEquals("No stream has ended yet", NetworkManager.getInstance().getApiService().getHighlightsResponse()
                    .execute().body().getData().getGeneratedHighlightException());
        } finally {
            bronzeLevel.add("targets", targets);
        }
    }

    /** With the backend out of reach the highlight screen stops loading. */
    @Test
    public void aNetworkErrorEndsTheLoading() throws Exception {
        signIn("offline");
        // The servers are stopped after sign-in, so only the screen's own requests fail; finally
        // restarts them for the tests that follow.
        stopServers();
        try {
            HighlightsActivity screen = open(Robolectric.buildActivity(HighlightsActivity.class)).get();
            waitUntil("loading ended", () -> screen.mBinding.pageLoading.getVisibility() == View.GONE);
            // Loading ends without showing a highlight.
            assertEquals(View.GONE, screen.mBinding.parent.getVisibility());
        } finally {
            startServers();
        }
    }

    /**
     * Opened from a highlights notification, the highlight is saved to Downloads through Android's
     * download service while the screen follows its progress to the end.
     */
    @Test
    public void downloadSavesTheHighlight() throws Exception {
        endedStream("saver", "Clutch round");
        // throughSplash opens the splash with target "highlights" and returns the highlight screen
        // it routes to.
        HighlightsActivity screen = highlights(throughSplash(new Intent(app, SplashActivity.class).putExtra("target", "highlights"),
                HighlightsActivity.class));
        // a download that fails ends its progress, and the buttons are offered again
        HighlightsObject highlight = screen.highlightsObject;
        // The highlight URL is changed so that, for example, ".../a.mp4" becomes ".../a_gone.mp4",
        // a file the test expects the download to fail on.
        screen.highlightsObject = new Gson().fromJson("{\"post_id\":\"" + highlight.getPostId() + "\",\"last_created_highlight\":\""
                + highlight.getLastCreatedHighlight().replace(".mp4", "_gone.mp4") + "\"}", HighlightsObject.class);
        screen.mBinding.downloadBtn.performClick();
        confirm("Download File");
        waitUntil("the failed download's end", () -> screen.mBinding.downloadBtn.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, screen.mBinding.downloadProgress.getVisibility());
        // The real highlight is restored before the second download.
        screen.highlightsObject = highlight;

        screen.mBinding.downloadBtn.performClick();
        confirm("Download File");
        // showedToast searches every toast shown, because later toasts may follow this one.
        assertTrue(ShadowToast.showedToast("Download Started."));

        dialog("Download Complete!");
        assertEquals("Downloaded", screen.mBinding.downloadBtn.getText().toString());
        assertEquals("100%", screen.mBinding.progressPercentage.getText().toString());
        byte[] video = served(screen.highlightsObject.getLastCreatedHighlight());
        String size = HighlightsActivity.getSize(video.length);
        // When done, the size text is the formatted byte count shown over itself.
        assertEquals(size + " / " + size, screen.mBinding.sizeText.getText().toString());
        assertArrayEquals(video, Files.readAllBytes(screen.mediaFile.toPath()));
        // The saved bytes match the served video, and the file sits in a folder named Download.
        assertTrue(screen.mediaFile.getParentFile().getName().equals("Download"));
        // uploading it from the completion dialog without a Google account asks for one first
        confirm("Download Complete!");
        waitUntil("a screen", () -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        assertEquals(HighlightsActivity.REQUEST_ACCOUNT_PICKER, shadowOf(screen).getNextStartedActivityForResult().requestCode);

        // the highlight of a later stream the same day is saved beside the first
        endedStream("saver", "Second round");
        HighlightsActivity next = highlights(new Intent(app, HighlightsActivity.class));
        next.mBinding.downloadBtn.performClick();
        confirm("Download File");
        dialog("Download Complete!");
        assertFalse(next.mediaFile.equals(screen.mediaFile));
        assertArrayEquals(video, Files.readAllBytes(screen.mediaFile.toPath()));
    }

    /**
     * Uploading picks the Google account, downloads the highlight, lists the account's channels in
     * the details form (an empty title is refused), and UploadVideoService sends the file to that
     * channel while the screen shows its progress; the channel then lists the video.
     */
    @Test
    public void uploadSendsTheHighlightToTheChosenChannel() throws Exception {
        endedStream("uploader", "Ace");
        String account = "uploader@example.com";
        shadowOf(AccountManager.get(app)).addAccount(new Account(account, "com.google"));
        HighlightsActivity screen = highlights(new Intent(app, HighlightsActivity.class));
        screen.mBinding.shareToYt.performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, GoogleSignInStandIn.accountPicked(account));
        assertEquals("Connected to " + account, screen.mBinding.connectedAccount.getText().toString());
        // Picking the account goes straight to the download and completion dialogs, and each is
        // confirmed.
        confirm("Download File");
        confirm("Download Complete!");

        waitUntil("details form", () -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult details = shadowOf(screen).getNextStartedActivityForResult();
        AddYoutubeVideoDetailsActivity form = Robolectric.buildActivity(AddYoutubeVideoDetailsActivity.class, details.intent)
                .setup().get();
        // The form lists exactly one channel, named by the account.
        assertEquals(1, form.mBinding.channelsRg.getChildCount());
        assertEquals(account, ((TextView) form.mBinding.channelsRg.getChildAt(0)).getText().toString());
        form.mBinding.description.setText("Best moments");
        // This first attempt has no title, so it is refused with a toast and a field error, and
        // the form stays open.
        form.mBinding.startUpload.performClick();
        assertEquals("Enter a title for the video", ShadowToast.getTextOfLatestToast());
        assertEquals("Title Required", form.mBinding.title.getError().toString());
        assertFalse(form.isFinishing());
        form.mBinding.title.setText("Ace highlight");
        form.mBinding.privacyGroup.check(R.id.private_video);
        form.mBinding.channelsRg.getChildAt(0).performClick();
        form.mBinding.startUpload.performClick();
        assertTrue(form.isFinishing());
        // The form's result is handed back to the highlight screen by hand, as Robolectric does
        // not pass it.
        shadowOf(screen).receiveResult(details.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());

        // The upload service is built from the intent the screen started and run by hand.
        Robolectric.buildService(UploadVideoService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        waitUntil("uploaded", () -> "Uploaded to Youtube".equals(screen.mBinding.shareToYt.getText().toString()));
        dialog("Video Uploaded Successfully");

        // A separate YouTube client sends the account name as the bearer token and reads from
        // youtube_api_root_url, so it sees what that server stored for the account.
        YouTube youTube = new YouTube.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(),
                request -> request.getHeaders().setAuthorization("Bearer " + account))
                .setRootUrl(app.getString(R.string.youtube_api_root_url)).build();
        // The channel's uploads playlist is looked up first, and then its items are read with
        // snippet and status.
        String uploads = youTube.channels().list(List.of("contentDetails")).setMine(true).execute().getItems().get(0)
                .getContentDetails().getRelatedPlaylists().getUploads();
        List<PlaylistItem> videos = youTube.playlistItems().list(List.of("snippet", "status")).setPlaylistId(uploads)
                .execute().getItems();
        // Exactly one video was uploaded, with the title, description and private status chosen in
        // the form.
        assertEquals(1, videos.size());
        assertEquals("Ace highlight", videos.get(0).getSnippet().getTitle());
        assertEquals("Best moments", videos.get(0).getSnippet().getDescription());
        assertEquals("private", videos.get(0).getStatus().getPrivacyStatus());
    }
}
