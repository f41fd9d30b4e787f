/*
 * Runs UploadVideoService against a local YouTube Data API server, started on the host and port of
 * the app's youtube_api_root_url resource. A Google-type account is registered on the shadow
 * AccountManager, and the shadow class named in @Config is installed for sign-in. The test
 * collects the "Upload_progress" broadcasts until one reports 100 or 20 s pass, and checks their
 * extras and order. It then queries the same server through the YouTube client library to confirm
 * that the channel holds exactly one video with the requested title, description and privacy.
 */
package com.ellalia.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ellalia.android.R;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.PlaylistItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.GoogleSignInStandIn;
import standin.YouTubeDataApi;

/**
 * instrumentedPackages has Robolectric instrument the auth package so the listed shadow applies to
 * its classes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GoogleSignInStandIn.class, instrumentedPackages = "com.google.android.gms.auth")
public class UploadVideoServiceTest {

    /**
     * The same account name goes into AccountManager, into the service's extras and into the
     * bearer header of the checking client.
     */
    private static final String ACCOUNT = "streamer@example.com";

    /**
     * The downloaded highlight goes to the account's YouTube channel in chunks, with its title,
     * description and privacy; HighlightsActivity hears 0, the rising percentage, then 100.
     */
    @Test
    public void uploadsHighlightToAccountsChannelAndReportsProgress() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        URI root = URI.create(context.getString(R.string.youtube_api_root_url));
        // The service calls the URL from this resource, so the server is started on that URL's
        // host and port.
        YouTubeDataApi youTubeApi = new YouTubeDataApi().start(root.getHost(), root.getPort());
        try {
            shadowOf(AccountManager.get(context)).addAccount(new Account(ACCOUNT, "com.google"));
            // 2,500,000 zero bytes, large enough that the upload reports more than three progress
            // steps, as asserted below.
            byte[] video = new byte[2_500_000];
            File file = File.createTempFile("highlight", ".mp4");
            file.deleteOnExit();
            Files.write(file.toPath(), video);

            List<Intent> broadcasts = new ArrayList<>();
            LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    broadcasts.add(intent);
                }
            }, new IntentFilter("Upload_progress"));

            // file_size is given as the file's length, and every broadcast must echo it back as
            // num_file_size.
            Intent start = new Intent(context, UploadVideoService.class)
                    .putExtra("channel_id", "UC-chosen")
                    .putExtra("title", "My stream highlight")
                    .putExtra("description", "Best moments")
                    .putExtra("status", "private")
                    .putExtra("media_file_path", file.getAbsolutePath())
                    .putExtra("account_name", ACCOUNT)
                    .putExtra("file_size", file.length());
            Robolectric.buildService(UploadVideoService.class, start).create().startCommand(0, 1);
            // LocalBroadcastManager delivers through the main looper, so the loop idles it until
            // the last broadcast reports 100 or 20 s pass.
            long deadline = System.currentTimeMillis() + 20_000;
            while ((broadcasts.isEmpty() || last(broadcasts).getIntExtra("progress", -1) != 100)
                    && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            List<Integer> progress = new ArrayList<>();
            for (Intent b : broadcasts) {
                // No broadcast carries a message extra, and each carries the full byte count.
                assertNull(b.getStringExtra("message"));
                assertEquals(video.length, b.getLongExtra("num_file_size", -1));
                progress.add(b.getIntExtra("progress", -1));
            }
            // Progress starts at 0, ends at 100 and strictly increases, so no percentage is
            // reported twice.
            assertEquals(0, (int) progress.get(0));
            assertEquals(100, (int) last(broadcasts).getIntExtra("progress", -1));
            assertTrue("progress in between: " + progress, progress.size() > 3);
            for (int i = 1; i < progress.size(); i++) assertTrue(progress.toString(), progress.get(i) > progress.get(i - 1));

            YouTube youTube = new YouTube.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(),
                    request -> request.getHeaders().setAuthorization("Bearer " + ACCOUNT))
                    .setRootUrl(root.toString()).build();
            // setMine(true) asks for the channel of the account in the Authorization header, which
            // must show one video.
            Channel channel = youTube.channels().list(Arrays.asList("contentDetails", "statistics")).setMine(true)
                    .execute().getItems().get(0);
            assertEquals(1, channel.getStatistics().getVideoCount().intValue());
            // The uploaded item is looked up in the channel's uploads playlist, taken from
            // contentDetails.
            List<PlaylistItem> uploads = youTube.playlistItems().list(Arrays.asList("snippet", "status"))
                    .setPlaylistId(channel.getContentDetails().getRelatedPlaylists().getUploads()).execute().getItems();
            assertEquals(1, uploads.size());
            assertEquals("My stream highlight", uploads.get(0).getSnippet().getTitle());
            assertEquals("Best moments", uploads.get(0).getSnippet().getDescription());
            assertEquals("private", uploads.get(0).getStatus().getPrivacyStatus());
        } finally {
            // The server is stopped even when an assertion fails.
            youTubeApi.stop();
        }
    }

    private static Intent last(List<Intent> broadcasts) {
        // Throws on an empty list. The wait loop checks isEmpty before calling it.
        return broadcasts.get(broadcasts.size() - 1);
    }
}
