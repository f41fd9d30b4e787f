/*
 * Shows a grid of the games that are installed on the device, from a list handed over in the
 * intent or loaded by the view model, filtered as the user types. Clicking a game only records it;
 * Start checks the overlay permission, then asks for screen-capture consent, then passes the game
 * to the floating widget service. The two permission screens answer through onActivityResult,
 * whose request codes chain the steps. A receiver registered for the whole life of the activity
 * launches the recorded game when the start broadcast arrives.
 */
package com.ellalia.android.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.GridLayoutManager;

import com.ellalia.android.R;
import com.ellalia.android.adapters.GameSelectionAdapter;
import com.ellalia.android.data.BitrateEnum;
import com.ellalia.android.data.FPSEnum;
import com.ellalia.android.data.ResolutionEnum;
import com.ellalia.android.databinding.ActivityGameSelectionLayoutBinding;
import com.ellalia.android.model.stream.GameDetails;
import com.ellalia.android.services.ChatHeadServiceV2;
import com.ellalia.android.services.DisplayService;
import com.ellalia.android.utils.AppConstants;
import com.ellalia.android.utils.AppUtilsKt;
import com.ellalia.android.utils.BindingUtils;
import com.ellalia.android.utils.CommonUtils;
import com.ellalia.android.utils.Constants;
import com.ellalia.android.utils.GridItemDecoration;
import com.ellalia.android.utils.SharedPrefsUtils;
import com.ellalia.android.utils.network.NetworkManager;
import com.ellalia.android.utils.segment.SegmentTracker;
import com.ellalia.android.viewModel.GameSelectionViewModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The streamer picks one of the backend's games that is installed on the device, then starts it:
 * the floating widget (ChatHeadServiceV2) takes the game, and launches it through the
 * start_game_intent_filter broadcast once the stream is set up.
 */
public class GameSelectionActivity extends AppCompatActivity implements GameSelectionAdapter.GameClickListener {

    /**
     * The two request codes let onActivityResult tell the overlay settings screen from the capture
     * consent.
     */
    private static final int CODE_DRAW_OVER_OTHER_APP_PERMISSION = 2084;
    private static final int REQUEST_CODE_STREAM = 1;
    /**
     * Shared by the layout manager and the item decoration, so spacing matches the number of
     * columns.
     */
    private static final int GRID_SIZE = 3;

    private ActivityGameSelectionLayoutBinding mBinding;
    private GameSelectionViewModel mViewModel;
    private GameSelectionAdapter mAdapter;
    /**
     * Null until a game is clicked, so Start shows a toast and the receiver does nothing.
     */
    private GameDetails selectedGame;
    /**
     * Not used here; it is passed on to the service unchanged.
     */
    private boolean isStreamOnRheo;

    private final BroadcastReceiver startGameReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            launchSelectedGame();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_game_selection_layout);
        // The view model must exist before it is bound and before the loads below use it.
        mViewModel = new GameSelectionViewModel(NetworkManager.getInstance().getApiService());
        mBinding.setViewModel(mViewModel);
        isStreamOnRheo = getIntent().getBooleanExtra("is_stream_on_rheo", false);
        setUpViews();
        mViewModel.checkFeaturesEnabledPermission();
        mViewModel.loadUser(CommonUtils.getUserName(this));
        loadGames();
        // Registered in onCreate and removed in onDestroy, so it still fires while the game is in
        // front and this activity is stopped; RECEIVER_NOT_EXPORTED keeps other apps' broadcasts
        // out.
        ContextCompat.registerReceiver(this, startGameReceiver,
                new IntentFilter(AppConstants.START_GAME_INTENT_FILTER), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs in onResume so values changed in SettingsActivity show on return.
        setSettingsText();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(startGameReceiver);
        super.onDestroy();
    }

    private void setUpViews() {
        mBinding.backBtn.setOnClickListener(v -> onBackPressed());
        BindingUtils.setImageUrlCircular(mBinding.userIcon, CommonUtils.getUserProfilePic(this));
        mBinding.userIcon.setOnClickListener(v -> startActivity(new Intent(this, ProfileActivity.class)));
        mBinding.settingsLayout.setOnClickListener(v -> {
            // Settings are blocked while DisplayService reports a stream.
            if (DisplayService.Companion.isStreaming()) {
                Toast.makeText(this, "Setting can't be changed while streaming.", Toast.LENGTH_SHORT).show();
            } else {
                startActivity(new Intent(this, SettingsActivity.class));
            }
        });
        mBinding.gamesRv.setLayoutManager(new GridLayoutManager(this, GRID_SIZE));
        mBinding.gamesRv.addItemDecoration(new GridItemDecoration(AppUtilsKt.INSTANCE.dpToPx(8), GRID_SIZE));
        // Until the games arrive mAdapter is null and typing filters nothing.
        TextViewBindingAdapter.setTextWatcher(mBinding.searchAutocomplete, null, null, s -> {
            if (mAdapter != null) {
                mAdapter.getFilter().filter(s);
            }
        }, null);
        mBinding.startGameBtn.setOnClickListener(v -> onStartGameClicked());
    }

    /**
     * The list handed over by the caller is used when there is one; otherwise the backend's. Only
     * the games installed on this device are offered (finalGameResults).
     */
    private void loadGames() {
        // Data flows gameResults, then showInstalledGames, then finalGameResults, then a new
        // adapter; both observers are set before either source is filled.
        mViewModel.gameResults.observe(this, this::showInstalledGames);
        mViewModel.finalGameResults.observe(this, games -> {
            mAdapter = new GameSelectionAdapter(this, games, this);
            mBinding.gamesRv.setAdapter(mAdapter);
            mViewModel.setIsLoading(false);
        });
        // Null when the caller passed no list, which makes the view model load the games.
        ArrayList<GameDetails> games = getIntent().getParcelableArrayListExtra("games_list");
        if (games != null) {
            mViewModel.gameResults.setValue(games);
        } else {
            mViewModel.loadGameDetails();
        }
    }

    private void showInstalledGames(ArrayList<GameDetails> games) {
        ArrayList<GameDetails> installedGames = new ArrayList<>();
        for (GameDetails game : games) {
            if (CommonUtils.isAppInstalled(game.getPackageName())) {
                installedGames.add(game);
            }
        }
        // An empty list is still posted, so loading ends even when no game is installed.
        mViewModel.finalGameResults.setValue(installedGames);
    }

    private void setSettingsText() {
        SharedPrefsUtils sharedPrefsUtils = new SharedPrefsUtils();
        String resolution = sharedPrefsUtils.getStringPreference(this, getString(R.string.key_resolution));
        String bitrate = sharedPrefsUtils.getStringPreference(this, getString(R.string.key_bitrate));
        String fps = sharedPrefsUtils.getStringPreference(this, getString(R.string.key_fps));
        // Example: with no preferences saved the text is the 480p, first bitrate and 30 fps names,
        // joined by ", ".
        mBinding.settingsValueTextView.setText((resolution == null ? ResolutionEnum.RESOLUTION_480p.getName() : resolution)
                + ", " + (bitrate == null ? BitrateEnum.BITRATE_1.getName() : bitrate)
                + ", " + (fps == null ? FPSEnum.FPS_30.getName() : fps));
    }

    @Override
    public void onGameClicked(GameDetails obj) {
        // A later click replaces the choice; nothing starts until Start is pressed.
        selectedGame = obj;
    }

    private void onStartGameClicked() {
        if (selectedGame == null) {
            Toast.makeText(this, "Please select the game to stream.", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, Object> eventProp = new HashMap<>();
        eventProp.put("game_name", selectedGame.getName());
        // Tracked before any permission check, so the event counts even if the user then declines.
        SegmentTracker.getInstance(this).trackEvent(Constants.EVENT_GAME_SELECTION_PAGE_START_GAME_CLICKED, eventProp);
        // Before API 23 the overlay permission needs no runtime grant, so capture is requested at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())), CODE_DRAW_OVER_OTHER_APP_PERMISSION);
        } else {
            requestScreenCapture();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_DRAW_OVER_OTHER_APP_PERMISSION) {
            // The settings screen gives no useful result code, so the permission is checked again.
            if (Settings.canDrawOverlays(this)) {
                requestScreenCapture();
            } else {
                Toast.makeText(this, "Allow drawing over other apps to stream your game.", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == REQUEST_CODE_STREAM) {
            // As on the go-live screen: DisplayService keeps the consent for the widget's stream.
            if (resultCode != RESULT_OK) {
                Toast.makeText(this, "No permissions available", Toast.LENGTH_SHORT).show();
                return;
            }
            DisplayService.Companion.setData(resultCode, data);
            startChatHead();
        }
    }

    private void requestScreenCapture() {
        // DisplayService is set up with this activity before its capture intent is requested.
        DisplayService.Companion.init(this);
        startActivityForResult(DisplayService.Companion.sendIntent(), REQUEST_CODE_STREAM);
    }

    private void startChatHead() {
        Intent intent = new Intent(this, ChatHeadServiceV2.class);
        intent.putExtra("game_object", selectedGame);
        intent.putExtra("is_stream_on_rheo", isStreamOnRheo);
        intent.putExtra("is_video_calling_enabled", mViewModel.isVideoCallingFeatureAllowed);
        // From API 26 a service started from the app must be started as a foreground service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    private void launchSelectedGame() {
        if (selectedGame == null) {
            return;
        }
        // Null when the package has no launch activity, for example after it was removed; then
        // nothing opens.
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(selectedGame.getPackageName());
        if (launchIntent != null) {
            startActivity(launchIntent);
        }
    }
}
