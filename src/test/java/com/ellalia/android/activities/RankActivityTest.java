/*
 * Robolectric test of the rank screen for a streamer who has just made a first, very short stream.
 * It creates a post through the app's API service and goes live to the test ingest server using
 * HomeActivityTest's helpers. It waits until more than a second has arrived, then stops the stream
 * and waits for the end screen. Only then does it open the rank screen from the hub and check the
 * level texts, the target list and the bonus table.
 */
package com.ellalia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellalia.android.R;
import com.ellalia.android.app.JobTest;
import com.ellalia.android.model.stream.RTMPDetails;
import com.ellalia.android.services.DisplayService;
import com.ellalia.android.utils.network.NetworkManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RankActivityTest extends JobTest {

    /**
     * Peeks at the most recent intent started on the application without taking it, so a later
     * getNextStartedActivity can still consume it. A null intent counts as false.
     */
    private static boolean startedLast(Class<?> activity) {
        Intent last = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return last != null && last.getComponent().getClassName().equals(activity.getName());
    }

    /**
     * Reads the text of the TextView with the given id under parent. A view of another type makes
     * the cast throw.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The hub's progress bar (once the profile has come) opens the rank: a new streamer's level, the
     * targets to the next one with progress (a few seconds streamed), and the bonuses of the levels above.
     */
    @Test
    public void theHubsProgressBarShowsTheLevelAndAchievements() throws Exception {
        signIn("rita");
        // The post is made first because the go-live screen needs its key as the stream key.
        RTMPDetails post = NetworkManager.getInstance().getApiService().createPost(null, RequestBody.create(
                MediaType.parse("application/json"), "{\"title\":\"Short\",\"game_id\":\"1\"}")).execute().body();
        ServiceController<DisplayService> display = HomeActivityTest.goLive(HomeActivityTest.openGoLiveScreen(
                "Streaming On", HomeActivityTest.RTMP_URL, post.getKey(), null).get());
        // Waiting on the ingest server's received time makes sure the stream really carried data
        // before it is stopped.
        waitUntil("a second streamed", () -> servers.ingest.streamedMillis(post.getKey()) > 1000);
        // The stream is stopped through the service's companion and the controller is destroyed.
        // The end screen must appear before the hub is opened.
        DisplayService.Companion.stopStream();
        display.destroy();
        waitUntil("the end screen", () -> startedLast(StreamEndedActivity.class));
        StreamSelectionActivity hub = Robolectric.buildActivity(StreamSelectionActivity.class).setup().get();
        // The click is repeated until the rank screen starts, because it only leads there once the
        // hub has the profile.
        waitUntil("the profile", () -> {
            hub.findViewById(R.id.progress_clickable_area).performClick();
            return startedLast(RankActivity.class);
        });
        RankActivity rank = Robolectric.buildActivity(RankActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        // More than two rows means bonus rows have been added under the table's title and header
        // rows.
        waitUntil("the bonuses", () -> ((TableLayout) rank.findViewById(R.id.bonus_table)).getChildCount() > 2);

        View page = rank.getWindow().getDecorView();
        assertEquals("Current level: Bronze", text(page, R.id.current_level_info));
        assertEquals("To reach Silver", text(page, R.id.level_requirement_header));
        assertEquals("Note : Every streamer starts here. Stream 5 hours on 3 days to reach Silver.",
                text(page, R.id.reward_definition));
        RecyclerView targets = rank.findViewById(R.id.targets_rv);
        // RecyclerView binds its items only after pending layout runs. Without this, the view
        // holder lookup below returns null.
        idle();
        View first = targets.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(2, targets.getAdapter().getItemCount());
        assertEquals("Stream for 5 hours", text(first, R.id.title));
        assertEquals("0/5", text(first, R.id.progress_text_view));
        assertEquals("5 to go", text(first, R.id.title_text_view));
        assertEquals(View.VISIBLE, rank.findViewById(R.id.reward_layout).getVisibility());
        assertEquals("Your watch hours: 0", text(page, R.id.current_watch_hour));
        // Under its title and header row: Silver's bonus and Gold's two.
        assertEquals(5, ((TableLayout) rank.findViewById(R.id.bonus_table)).getChildCount());
    }
}
