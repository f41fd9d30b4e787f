package com.ellalia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellalia.android.R;
import com.ellalia.android.app.JobTest;
import com.ellalia.android.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class OverlaysListActivityTest extends JobTest {

    private static View row(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        idle();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the editor of row 2's design, whose slot 2 must show Google Pay, and saves it as it is. */
    private static void editAgainAndSave(OverlaysListActivity list, RecyclerView rows) {
        row(rows, 2).findViewById(R.id.edit_overlay_button).performClick();
        idle();
        assertEquals(9, ((Spinner) list.findViewById(R.id.overlay_option2_spinner)).getSelectedItemPosition());
        list.findViewById(R.id.save_button).performClick();
        waitUntil("the upload of the design saved again", () -> list.getSupportFragmentManager().getBackStackEntryCount() == 0);
    }

    private static String settingsSubtitle(SettingsActivity settings, int position) {
        return ((TextView) ((ViewGroup) row(settings.findViewById(R.id.settings_recycler_view), position))
                .getChildAt(1)).getText().toString();
    }

    /**
     * From the settings' overlay row: a design is chosen as the stream's overlay; another is edited
     * (a slot's platform and text, shown live, a long one by its end), saved, uploaded, chosen and shown in the list, and the
     * list opened again shows it from the backend; edited again, in the same list or a new one, its slots
     * stay as they were saved.
     */
    @Test
    public void overlaysAreChosenEditedUploadedAndListed() {
        signIn("olive");
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        assertEquals("Not Selected", settingsSubtitle(settings.get(), 1));
        row(settings.get().findViewById(R.id.settings_recycler_view), 1).performClick();
        ActivityController<OverlaysListActivity> listScreen = Robolectric.buildActivity(OverlaysListActivity.class,
                shadowOf(settings.get()).getNextStartedActivity()).setup();
        OverlaysListActivity list = listScreen.get();
        settings.pause();
        RecyclerView rows = list.findViewById(R.id.overlays_rv);

        row(rows, 1).performClick();
        assertEquals("d2", CommonUtils.getOverlayDesign(list));
        String chosen = CommonUtils.getOverlayUrl(list);
        assertTrue(new File(chosen).exists());
        assertEquals(View.VISIBLE, row(rows, 1).findViewById(R.id.selected_group).getVisibility());

        row(rows, 2).findViewById(R.id.edit_overlay_button).performClick();
        idle();
        Spinner platform = list.findViewById(R.id.overlay_option1_spinner);
        platform.setSelection(2); // Discord
        idle();
        Spinner second = list.findViewById(R.id.overlay_option2_spinner);
        // a type given up in one slot (back to "Select") may be chosen in the next
        Spinner[] slots = {platform, second, list.findViewById(R.id.overlay_option3_spinner), list.findViewById(R.id.overlay_option4_spinner)};
        for (Spinner slot : slots) {
            slot.setSelection(0);
            idle();
        }
        for (int i = 0; i < 4; i++) {
            slots[i].setSelection(3);
            idle();
            slots[i].setSelection(0);
            idle();
            slots[(i + 1) % 4].setSelection(3);
            idle();
            assertEquals(3, slots[(i + 1) % 4].getSelectedItemPosition());
            slots[(i + 1) % 4].setSelection(0);
            idle();
        }
        platform.setSelection(2);
        idle();
        second.setSelection(2);
        idle();
        assertEquals("You have already selected this option!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, second.getSelectedItemPosition());
        second.setSelection(9); // Google Pay, a two-word type
        idle();
        ((EditText) list.findViewById(R.id.overlay_option2_edit_text)).setText("olive@okbank");
        EditText text = list.findViewById(R.id.overlay_option1_edit_text);
        // a long pasted text shows its last 30 characters, after the profile prefix
        text.setText("my profile, to follow along every evening: instagram.com/olive_plays");
        assertEquals("olive_plays", ((TextView) list.findViewById(R.id.overlay_edit_container)
                .findViewById(R.id.value1)).getText().toString());
        text.setText("olive#42");
        idle();
        // back from another app, what was typed stays
        listScreen.pause().stop().restart().resume();
        idle();
        assertEquals("olive#42", text.getText().toString());
        assertEquals("olive#42", ((TextView) list.findViewById(R.id.overlay_edit_container)
                .findViewById(R.id.value1)).getText().toString());
        list.findViewById(R.id.save_button).performClick();
        waitUntil("the upload", () -> list.getSupportFragmentManager().getBackStackEntryCount() == 0);

        assertEquals("d3", CommonUtils.getOverlayDesign(list));
        assertTrue(!chosen.equals(CommonUtils.getOverlayUrl(list)) && new File(CommonUtils.getOverlayUrl(list)).exists());
        assertEquals(View.VISIBLE, row(rows, 2).findViewById(R.id.selected_group).getVisibility());
        assertEquals("olive#42", ((TextView) row(rows, 2).findViewById(R.id.value1)).getText().toString());
        // edited again in the same list, right after its save, the Google Pay slot is still chosen
        editAgainAndSave(list, rows);

        settings.resume();
        assertEquals("Selected", settingsSubtitle(settings.get(), 1));

        OverlaysListActivity again = Robolectric.buildActivity(OverlaysListActivity.class).setup().get();
        RecyclerView savedRows = again.findViewById(R.id.overlays_rv);
        waitUntil("the saved overlays", () ->
                "olive#42".contentEquals(((TextView) row(savedRows, 2).findViewById(R.id.value1)).getText()));
        assertEquals("olive@okbank", ((TextView) row(savedRows, 2).findViewById(R.id.value2)).getText().toString());

        // the design edited again has its Google Pay slot chosen, and saved again it keeps it
        editAgainAndSave(again, savedRows);
        RecyclerView lastRows = Robolectric.buildActivity(OverlaysListActivity.class).setup().get().findViewById(R.id.overlays_rv);
        waitUntil("Google Pay kept", () ->
                "olive@okbank".contentEquals(((TextView) row(lastRows, 2).findViewById(R.id.value2)).getText()));

        // another design chosen, the editor of design 3 made anew by the system saves design 3
        ActivityController<OverlaysListActivity> rotated = Robolectric.buildActivity(OverlaysListActivity.class).setup();
        RecyclerView rotatedRows = rotated.get().findViewById(R.id.overlays_rv);
        waitUntil("the overlays", () -> rotatedRows.getAdapter() != null && rotatedRows.getAdapter().getItemCount() > 2);
        row(rotatedRows, 1).performClick();
        row(rotatedRows, 2).findViewById(R.id.edit_overlay_button).performClick();
        idle();
        OverlaysListActivity recreated = rotated.recreate().get();
        idle();
        recreated.findViewById(R.id.save_button).performClick();
        waitUntil("the upload after the recreation", () -> recreated.getSupportFragmentManager().getBackStackEntryCount() == 0);
        assertEquals("d3", CommonUtils.getOverlayDesign(recreated));
    }
}
