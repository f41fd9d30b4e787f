/*
 * Walks a signed-in user through GameSelectionActivity, from the list of installed games to the
 * launched game. Robolectric shadows stand in for the package manager, the overlay setting and
 * activity results. installGame makes each package look installed and launchable, so the screen
 * lists the three backend games present. The start button is then followed through the
 * overlay-permission and screen-capture-consent results to ChatHeadServiceV2, whose start button
 * launches the chosen game's package.
 */
package com.ellalia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.ellalia.android.R;
import com.ellalia.android.app.JobTest;
import com.ellalia.android.databinding.ActivityGameSelectionLayoutBinding;
import com.ellalia.android.model.stream.GameDetails;
import com.ellalia.android.services.ChatHeadServiceV2;
import com.ellalia.android.utils.SharedPrefsUtils;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

public class GameSelectionActivityTest extends JobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Installs an empty PackageInfo and gives it one activity with a MAIN/LAUNCHER filter. A
     * launch intent for the package then resolves to packageName plus ".Main", for example
     * com.example.skyracers.Main.
     */
    private void installGame(String packageName) throws Exception {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        pm.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
    }

    /**
     * A signed-in user picks one of the backend's installed games and starts it:
     * overlay permission, screen-capture consent, the widget with the game, and the game launched.
     */
    @Test
    public void pickAGameAndStartIt() throws Exception {
        signIn("picker");
        for (String game : new String[]{"com.example.skyracers", "com.example.blockbuilder", "com.example.wordgarden"}) {
            installGame(game);
        }
        SharedPrefsUtils prefs = new SharedPrefsUtils();
        // These three stored values are what the settings row shows, joined with ", " in this
        // order.
        prefs.setStringPreference(app, app.getString(R.string.key_resolution), "720p(1280x720)");
        prefs.setStringPreference(app, app.getString(R.string.key_bitrate), "4 MBPS");
        prefs.setStringPreference(app, app.getString(R.string.key_fps), "24 FPS");

        // As the splash routes a signed-in user (its own test is the splash's).
        Intent route = new Intent(app, GameSelectionActivity.class).putExtra("is_stream_on_rheo", true);
        GameSelectionActivity activity = Robolectric.buildActivity(GameSelectionActivity.class, route).setup().get();
        ShadowActivity screen = shadowOf(activity);
        // The data binding is recovered from the root view of the content to reach gamesRv.
        RecyclerView games = ((ActivityGameSelectionLayoutBinding) DataBindingUtil.getBinding(
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0))).gamesRv;
        // The list fills asynchronously, so the test waits until all 3 installed games are in the
        // adapter.
        waitUntil("the installed games", () -> games.getAdapter() != null && games.getAdapter().getItemCount() == 3);
        assertEquals("720p(1280x720), 4 MBPS, 24 FPS", ((TextView) activity.findViewById(R.id.settings_value_text_view)).getText().toString());

        ((TextView) activity.findViewById(R.id.search_autocomplete)).setText("bl");
        waitUntil("the search", () -> games.getAdapter().getItemCount() == 1);
        ((TextView) activity.findViewById(R.id.search_autocomplete)).setText("");
        waitUntil("the whole list", () -> games.getAdapter().getItemCount() == 3);

        activity.findViewById(R.id.user_icon).performClick();
        // Each started activity is consumed as it is read, so the overlay request below is the
        // next one.
        assertEquals(ProfileActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.settings_layout).performClick();
        assertEquals(SettingsActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.start_game_btn).performClick();
        // Start with no game picked shows this toast and starts nothing.
        assertEquals("Please select the game to stream.", ShadowToast.getTextOfLatestToast());

        // The RecyclerView is measured and laid out by hand because
        // findViewHolderForAdapterPosition returns null for rows never laid out.
        games.measure(0, 0);
        games.layout(0, 0, 1080, 1920);
        // Position 0 is Sky Racers, as the game later handed to the widget shows.
        games.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_parent).performClick();
        activity.findViewById(R.id.start_game_btn).performClick();
        ShadowActivity.IntentForResult overlay = screen.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        // Overlays are allowed before the result arrives, and the flow goes on to the consent
        // request even with RESULT_CANCELED.
        ShadowSettings.setCanDrawOverlays(true);
        screen.receiveResult(overlay.intent, Activity.RESULT_CANCELED, null);
        ShadowActivity.IntentForResult consent = screen.getNextStartedActivityForResult();
        // Consent is granted with an empty result intent, and that starts the widget service.
        screen.receiveResult(consent.intent, Activity.RESULT_OK, new Intent());

        Intent widget = shadowOf(app).getNextStartedService();
        assertEquals(ChatHeadServiceV2.class.getName(), widget.getComponent().getClassName());
        GameDetails game = widget.getParcelableExtra("game_object");
        assertEquals("Sky Racers", game.getName());
        // Robolectric only records the started service intent, so the service is created and
        // started by hand from it.
        ServiceController<ChatHeadServiceV2> controller = Robolectric.buildService(ChatHeadServiceV2.class, widget).create().startCommand(0, 1);
        ChatHeadServiceV2 service = controller.get();
        // Advances the main looper by 2 seconds so delayed work posted by the service runs before
        // the button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        service.mTimerAnimationLayoutBinding.startWithoutNoiseButton.performClick();
        waitUntil("the game", () -> shadowOf(app).peekNextStartedActivity() != null);
        // The launched package matches the game at position 0.
        assertEquals("com.example.skyracers", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        // The service is destroyed so it does not outlive the test.
        controller.destroy();
    }
}
