/*
 * Drives the stream-selection hub through each way of going live and through its other buttons,
 * for a signed-in user. Each go-live test opens the hub with openHub and clicks an option. It
 * builds the set-up activity from the intent the hub started for a result, fills in that
 * activity's form, and hands its result back to the hub through goLiveScreenAfter. The third test
 * first seeds the backend through the app's own ApiService, so the hub has an ended post to offer
 * as a highlight.
 */
package com.ellalia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.ellalia.android.R;
import com.ellalia.android.app.JobTest;
import com.ellalia.android.data.HighlightsObject;
import com.ellalia.android.databinding.ActivityManualStreamBinding;
import com.ellalia.android.databinding.ActivityRheoStreamNewBinding;
import com.ellalia.android.model.stream.GameDetails;
import com.ellalia.android.model.stream.RTMPDetails;
import com.ellalia.android.utils.network.ApiService;
import com.ellalia.android.utils.network.NetworkManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class StreamSelectionActivityTest extends JobTest {


    /**
     * Builds and resumes the hub, then turns the main looper until the level progress is visible
     * and the loading view is gone, which means the hub's backend calls have answered.
     */
    public static StreamSelectionActivity openHub() {
        StreamSelectionActivity hub = Robolectric.buildActivity(StreamSelectionActivity.class).setup().get();
        waitUntil("level progress", () -> hub.findViewById(R.id.streamer_progress_group).getVisibility() == View.VISIBLE
                && hub.findViewById(R.id.loading).getVisibility() == View.GONE);
        return hub;
    }

    /** Answers the hub's request with what the set-up screen returned; the hub opens the go-live screen. */
    private static Intent goLiveScreenAfter(StreamSelectionActivity hub, Intent request, Activity setup) {
        // Activities built separately are not linked, so the set-up screen's result code and data
        // are handed to the hub by hand; passing the original request intent lets Robolectric find
        // the request code the hub used.
        shadowOf(hub).receiveResult(request, shadowOf(setup).getResultCode(), shadowOf(setup).getResultIntent());
        Intent home = shadowOf(hub).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The check covers the hub finishing itself as well as starting HomeActivity.
        assertTrue(hub.isFinishing());
        return home;
    }

    @Test
    public void streamingOnRheoGoesThroughTheRheoSetupToTheGoLiveScreen() throws Exception {
        signIn("rheoann");
        StreamSelectionActivity hub = openHub();
        click(hub.findViewById(R.id.stream_on_rheo_layout));
        // The same intent builds RheoStreamActivity and later carries its result back to the hub.
        Intent request = shadowOf(hub).getNextStartedActivityForResult().intent;
        RheoStreamActivity setup = Robolectric.buildActivity(RheoStreamActivity.class, request).setup().get();
        // The screen is data-bound, so the binding is taken from the first child of the content
        // frame.
        ActivityRheoStreamNewBinding form = DataBindingUtil.getBinding(((android.view.ViewGroup) setup.findViewById(android.R.id.content)).getChildAt(0));
        // More than one item is needed because position 1 is selected below; the spinner fills
        // only after the games request answers.
        waitUntil("games", () -> form.gameSpinner.getAdapter() != null && form.gameSpinner.getAdapter().getCount() > 1);

        // the terms link opens the policy page
        Spanned terms = (Spanned) form.termsCheckBox.getText();
        // The first clickable span in the checkbox text is taken as the terms link; clicking it
        // starts a view activity whose data is the policy address.
        terms.getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(form.termsCheckBox);
        assertEquals("https://www.streamsite.example/ugc_policy", shadowOf(setup).getNextStartedActivity().getDataString());

        // a large thumbnail from the gallery, once storage may be read, is sent sampled down to the screen
        shadowOf(setup.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(form.uploadThumbnailHolder);
        Intent gallery = shadowOf(setup).getNextStartedActivityForResult().intent;
        File picture = new File(setup.getCacheDir(), "picked.png");
        // A 2560 by 1440 RGB picture is written to the cache dir as the picked file; its width is
        // twice the 1280 checked at the end.
        ImageIO.write(new BufferedImage(2560, 1440, BufferedImage.TYPE_INT_RGB), "png", picture);
        // The picker's answer is fed straight back as RESULT_OK with a file Uri.
        shadowOf(setup).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        form.gameEditText.setText("Evening run");
        form.gameSpinner.setSelection(1);
        click(form.submitButton);
        // Submitting sends the post to the backend; waiting for the screen to finish also waits
        // for that answer.
        waitUntil("live post", setup::isFinishing);

        Intent home = goLiveScreenAfter(hub, request, setup);
        assertEquals("Rheo", home.getStringExtra("stream_platform"));
        assertEquals("rtmp://127.0.0.1:1935/live", home.getStringExtra("rtmp_url"));
        // The key comes from the backend, so only a length above 8 is checked.
        assertTrue(home.getStringExtra("rtmp_key").length() > 8);
        assertEquals("Evening run", home.getStringExtra("stream_title"));
        // The expected game is whatever the spinner holds at position 1.
        assertEquals(((GameDetails) form.gameSpinner.getSelectedItem()).getName(), home.getStringExtra("selected_game"));
        // The thumbnail is fetched back from the media path named after the post id; a width of
        // 1280 shows the 2560-wide picture was halved before upload.
        HttpURLConnection thumbnail = (HttpURLConnection) new URL("http://127.0.0.1:8480/media/posts/"
                + home.getStringExtra("post_id") + ".jpg").openConnection();
        assertEquals(1280, ImageIO.read(thumbnail.getInputStream()).getWidth());
    }

    @Test
    public void streamingElsewhereTakesTheRtmpUrlAndKeyToTheGoLiveScreen() {
        signIn("otherbob");
        StreamSelectionActivity hub = openHub();
        click(hub.findViewById(R.id.stream_on_other_layout));
        // This option opens ManualStreamActivity, where the RTMP address and key are typed in by
        // hand.
        Intent request = shadowOf(hub).getNextStartedActivityForResult().intent;
        ManualStreamActivity setup = Robolectric.buildActivity(ManualStreamActivity.class, request).setup().get();
        ActivityManualStreamBinding form = DataBindingUtil.getBinding(((android.view.ViewGroup) setup.findViewById(android.R.id.content)).getChildAt(0));

        // An empty form must be refused with a toast and leave the screen open.
        click(form.continueButton);
        assertEquals("Please enter both Url and key", ShadowToast.getTextOfLatestToast());
        assertTrue(!setup.isFinishing());

        // The URL and key fields are found by position, as the root's third and fourth children,
        // so reordering that layout breaks this test.
        android.view.ViewGroup fields = (android.view.ViewGroup) form.getRoot();
        ((TextView) fields.getChildAt(2)).setText("rtmp://127.0.0.1:1935/live");
        ((TextView) fields.getChildAt(3)).setText("bob-key");
        click(form.continueButton);
        Intent home = goLiveScreenAfter(hub, request, setup);
        assertEquals("Streaming On", home.getStringExtra("stream_platform"));
        assertEquals("rtmp://127.0.0.1:1935/live", home.getStringExtra("rtmp_url"));
        assertEquals("bob-key", home.getStringExtra("rtmp_key"));
    }

    @Test
    public void hubOpensProfileHelpRankAndTheLastStreamsHighlights() throws Exception {
        signIn("hubcarol");
        // Before the hub opens, the backend gets a highlight request, a new post and the end of
        // that post's stream, all under the signed-in user.
        ApiService api = NetworkManager.getInstance().getApiService();
        MediaType json = MediaType.parse("application/json");
        api.generateHighlight(RequestBody.create(json, "{\"create_highlight\":true}")).execute();
        RTMPDetails post = api.createPost(null, RequestBody.create(json, "{\"title\":\"Old run\",\"game_id\":\"1\"}")).execute().body();
        HashMap<String, Object> end = new HashMap<>();
        end.put("post_id", post.getPostId());
        // The end call names the created post by id; the hub must show that post's title and pass
        // the same id on.
        api.streamEnded(end).execute();

        StreamSelectionActivity hub = openHub();
        View highlights = hub.findViewById(R.id.highlights_layout);
        assertEquals(View.VISIBLE, highlights.getVisibility());
        assertEquals("Old run", ((TextView) hub.findViewById(R.id.video_title)).getText().toString());
        click(highlights);
        Intent watch = shadowOf(hub).getNextStartedActivity();
        assertEquals(HighlightsActivity.class.getName(), watch.getComponent().getClassName());
        // The highlight reaches HighlightsActivity as a Parcelable extra under "highlight".
        assertEquals(post.getPostId(), ((HighlightsObject) watch.getParcelableExtra("highlight")).getPostId());

        click(hub.findViewById(R.id.profile_image_view));
        assertEquals(ProfileActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        click(hub.findViewById(R.id.help_button));
        // Help opens the onboarding screen for a result, while profile and rank are plain starts.
        assertEquals(OnBoardingScreen.class.getName(), shadowOf(hub).getNextStartedActivityForResult().intent.getComponent().getClassName());
        click(hub.findViewById(R.id.progress_clickable_area));
        Intent rank = shadowOf(hub).getNextStartedActivity();
        assertEquals(RankActivity.class.getName(), rank.getComponent().getClassName());
        // The fresh account's level reaches RankActivity as the "level" extra.
        assertEquals("Bronze", rank.getStringExtra("level"));
    }
}
