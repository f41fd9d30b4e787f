/*
 * Robolectric tests of the settings screen and of where its choices end up. The helpers find a row
 * by adapter position, read its subtitle, and pick an option in the list dialog that a row opens.
 * The tests use these to change quality, stream platform, camera and widget settings. One test
 * follows the chosen quality into game selection's summary, then the go-live screen's summary and
 * confirm dialog, and finally the extras of the streaming service. The others check the platform
 * dialog's validation and its 1080p rule, and the camera and widget screens.
 */
package com.ellalia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ellalia.android.R;
import com.ellalia.android.app.JobTest;
import com.ellalia.android.services.DisplayService;
import com.ellalia.android.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsActivityTest extends JobTest {

    /**
     * The list is scrolled first because RecyclerView only binds positions near the screen, and
     * idle lets that layout run so the holder exists. The tests rely on fixed positions: 0
     * platform, 2 camera, 3 resolution, 4 fps, 5 bitrate, 6 widget.
     */
    private static View row(SettingsActivity settings, int position) {
        RecyclerView rows = settings.findViewById(R.id.settings_recycler_view);
        rows.scrollToPosition(position);
        idle();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Assumes each row's second child is its subtitle TextView.
     */
    private static String subtitle(SettingsActivity settings, int position) {
        return ((TextView) ((ViewGroup) row(settings, position)).getChildAt(1)).getText().toString();
    }

    /**
     * Opens the row's dialog, then clicks every list item whose text equals value. A value that is
     * not listed clicks nothing and does not throw, so the assertions that follow must catch it.
     * getChildAt(i) only matches position i while the list shows from its first item.
     */
    private static void choose(SettingsActivity settings, int position, String value) {
        row(settings, position).performClick();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < choices.getCount(); i++) {
            if (value.equals(choices.getItemAtPosition(i))) {
                choices.performItemClick(choices.getChildAt(i), i, i);
            }
        }
        idle();
    }

    /**
     * Resolution, fps and bitrate chosen in the settings (opened from game selection) are kept, shown
     * in the summaries of game selection and the go-live screen, and given to the stream.
     */
    @Test
    public void qualityChoicesAreKeptShownAndStreamed() {
        signIn("quinn");
        // The same extra the end screen and the splash set when the stream goes to Rheo.
        ActivityController<GameSelectionActivity> games = Robolectric.buildActivity(GameSelectionActivity.class,
                new Intent().putExtra("is_stream_on_rheo", true)).setup();
        games.get().findViewById(R.id.settings_layout).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(games.get()).getNextStartedActivity()).setup().get();
        // Game selection is paused while settings is open, so its resume below shows the newly
        // stored choices, as on a return from settings.
        games.pause();

        choose(settings, 3, "720p(1280x720)");
        choose(settings, 4, "24 FPS");
        choose(settings, 5, "4 MBPS");
        assertEquals("720p(1280x720)", subtitle(settings, 3));
        assertEquals("24 FPS", subtitle(settings, 4));
        assertEquals("4 MBPS", subtitle(settings, 5));

        games.resume();
        // Game selection orders the summary as resolution, bitrate, fps, which differs from the
        // order of the settings rows.
        assertEquals("720p(1280x720), 4 MBPS, 24 FPS",
                ((TextView) games.get().findViewById(R.id.settings_value_text_view)).getText().toString());

        // The go-live screen is built directly with RTMP extras, so no post is created.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()
                .putExtra("rtmp_url", "rtmp://127.0.0.1:1935/live").putExtra("rtmp_key", "quinn-key")
                .putExtra("stream_platform", "Streaming On")).setup().get();
        idle();
        // Here resolution sits on its own line, followed by fps and then bitrate.
        assertEquals("720p(1280x720)\n24 FPS,4 MBPS",
                ((TextView) home.findViewById(R.id.config_value)).getText().toString());

        home.findViewById(R.id.start_streaming).performClick();
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(confirm).getMessage().toString().contains("• Resolution - 720p(1280x720)\n• Bitrate - 4 MBPS\n• FPS - 24 FPS"));
        // Confirming starts an activity for a result. Returning RESULT_OK to it is what lets the
        // home screen start the streaming service.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent consent = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(consent, Activity.RESULT_OK, new Intent());
        Intent stream = shadowOf(home.getApplication()).getNextStartedService();
        assertEquals(DisplayService.class.getName(), stream.getComponent().getClassName());
        // Only the width of the 720p choice is checked here.
        assertEquals(1280, stream.getIntExtra("resolution_width", 0));
        assertEquals(24, stream.getIntExtra("fps", 0));
        // The 4 MBPS choice arrives as 4 × 1024 × 1000 = 4,096,000 in the bitrate extra.
        assertEquals(4096 * 1000, stream.getIntExtra("bitrate", 0));
    }

    /**
     * The stream platform dialog: Custom needs an RTMP url and key, kept for the go-live screen; Rheo
     * lowers a 1080p resolution to 720p.
     */
    @Test
    public void customPlatformKeepsItsServerAndRheoLowers1080p() {
        // No sign-in is needed, and the platform row starts on Rheo.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Rheo", subtitle(settings, 0));
        row(settings, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fields are checked in order, URL first and then key, each with its own toast, and the
        // dialog stays open while either is empty.
        dialog.findViewById(R.id.platform_custom_radio_button).performClick();
        dialog.findViewById(R.id.submit_button).performClick();
        assertEquals("Please fill RTMP Url!", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.rtmp_url_text_view)).setText("rtmp://127.0.0.1:1935/live");
        dialog.findViewById(R.id.submit_button).performClick();
        assertEquals("Please fill RTMP Key!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.rtmp_key_text_view)).setText("my-key");
        dialog.findViewById(R.id.submit_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Custom", subtitle(settings, 0));
        // The custom server is kept on DisplayService's companion, where the go-live screen reads
        // it.
        assertEquals("rtmp://127.0.0.1:1935/live", DisplayService.Companion.getRtmpUrl());
        assertEquals("my-key", DisplayService.Companion.getRtmpKey());

        choose(settings, 3, "1080p(1920x1080)");
        row(settings, 0).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Reopening the dialog shows the saved URL, so the custom values persist across openings.
        assertEquals("rtmp://127.0.0.1:1935/live", ((EditText) dialog.findViewById(R.id.rtmp_url_text_view)).getText().toString());
        dialog.findViewById(R.id.platform_rheo_radio_button).performClick();
        dialog.findViewById(R.id.submit_button).performClick();
        assertEquals("Rheo", subtitle(settings, 0));
        // Switching to Rheo while 1080p is chosen also changes the resolution row to 720p.
        assertEquals("720p(1280x720)", subtitle(settings, 3));
    }

    /**
     * The camera row opens camera control; the widget row opens the widget settings, whose size and
     * opacity are kept on save and put back to the largest, opaque widget on reset.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void cameraAndWidgetRowsOpenTheirScreens() {
        // The xhdpi qualifier gives a density of 2, so stored widget sizes are in pixels at twice
        // their dp: 21 dp is saved as 42 and 42 dp as 84.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // With no camera added, the camera row says so, and tapping it starts the camera control
        // screen for a result.
        assertEquals("No Camera", subtitle(settings, 2));
        row(settings, 2).performClick();
        assertEquals(AddCameraControlActivity.class.getName(),
                shadowOf(settings).getNextStartedActivityForResult().intent.getComponent().getClassName());

        row(settings, 6).performClick();
        Intent widget = shadowOf(settings).getNextStartedActivity();
        // Both widget screens are built from the same intent, so the second one reads back what
        // the first saved.
        OverlayWidgetSettingsActivity sizes = Robolectric.buildActivity(OverlayWidgetSettingsActivity.class, widget).setup().get();
        ((SeekBar) sizes.findViewById(R.id.size_seek_bar)).setProgress(0);
        ((SeekBar) sizes.findViewById(R.id.opacity_seek_bar)).setProgress(0);
        // Progress 0 on both bars saves the smallest size, 21 dp, and the lowest opacity, 0.4.
        // Saving also closes the screen.
        sizes.findViewById(R.id.save_button).performClick();
        assertTrue(sizes.isFinishing());
        assertEquals(42, (int) CommonUtils.getWidgetButtonSize(sizes)); // 21 dp
        assertEquals(0.4f, CommonUtils.getWidgetButtonOpacity(sizes), 0.001f);

        sizes = Robolectric.buildActivity(OverlayWidgetSettingsActivity.class, widget).setup().get();
        // The saved values come back as progress 0, so they were stored and reloaded.
        assertEquals(0, ((SeekBar) sizes.findViewById(R.id.size_seek_bar)).getProgress());
        assertEquals(0, ((SeekBar) sizes.findViewById(R.id.opacity_seek_bar)).getProgress());
        // Reset puts both bars back before the save, and the defaults come out as 42 dp and full
        // opacity.
        sizes.findViewById(R.id.reset_default_text_view).performClick();
        sizes.findViewById(R.id.save_button).performClick();
        assertEquals(84, (int) CommonUtils.getWidgetButtonSize(sizes)); // 42 dp
        assertEquals(1f, CommonUtils.getWidgetButtonOpacity(sizes), 0.001f);
    }
}
