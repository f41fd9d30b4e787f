/*
 * Shows the signed-in user's profile, links to terms and privacy pages, and handles logout.
 * onCreate fills a view model from values read through CommonUtils, wires the buttons, builds a
 * Google sign-in client and styles two text views with spans. In the terms text, three ranges each
 * get a PolicyClickableSpan whose number picks the page to open. Logout needs the client from
 * setupAuthEssentials. It signs out of Firebase and Google, clears the logged-in flag and saved
 * account name, then starts login in a fresh task.
 */
package com.ellalia.android.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.ellalia.android.R;
import com.ellalia.android.databinding.ActivityProfileBinding;
import com.ellalia.android.utils.CommonUtils;
import com.ellalia.android.utils.Constants;
import com.ellalia.android.utils.segment.SegmentTracker;
import com.ellalia.android.viewModel.ProfileViewModel;

public class ProfileActivity extends AppCompatActivity {
    private ActivityProfileBinding mBinding;
    private ProfileViewModel mViewModel;

    GoogleSignInClient mGoogleSignInClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_profile);
        SegmentTracker.getInstance(this).recordScreenName(Constants.EVENT_SCREEN_NAME_USER_PROFILE);
        initViewModel();
        setViewEvents();
        setupAuthEssentials();

        mBinding.termsText.setText(getSpannableText(getString(R.string.profile_youtube_upload_terms_text)));
        // LinkMovementMethod routes taps on the text to the ClickableSpan ranges; without it the
        // spans are drawn but do not respond.
        mBinding.termsText.setMovementMethod(LinkMovementMethod.getInstance());

        mBinding.googleSecuritySettingsBtn.setText(getGoogleSettingsSpannableText(getString(R.string.access_account_settings_page)));
        // The span only styles the text; a tap anywhere on the button opens the settings page in a
        // browser.
        mBinding.googleSecuritySettingsBtn.setOnClickListener(view -> openLinkInBrowser("https://security.google.com/settings/security/permissions"));
    }

    /**
     * Underlines and colors from index 5 to the end, leaving the first five characters plain; for
     * a 30-character string the span covers 5 to 30. Text shorter than five characters makes
     * setSpan throw.
     */
    private SpannableString getGoogleSettingsSpannableText(String text) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new UnderlineSpan(), 5, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorAccent)),
                5, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    private void launchWebView(String url) {
        Intent webView = new Intent(this, WebviewActivity.class);
        webView.putExtra("URL", url);
        startActivity(webView);
    }

    /**
     * The fixed ranges 5 to 31, 33 to 54 and 59 to 86 must match the wording of the string
     * resource, so changing or translating it means updating the offsets. A string shorter than 86
     * characters makes setSpan throw IndexOutOfBoundsException. Each range gets an underline, the
     * accent color and a clickable span numbered 1, 2 and 3 in that order.
     */
    private SpannableString getSpannableText(String text) {
        SpannableString spannableString = new SpannableString(text);
        //terms of service
        spannableString.setSpan(new UnderlineSpan(), 5, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorAccent)),
                5, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new PolicyClickableSpan(1), 5, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //privacy policy
        spannableString.setSpan(new UnderlineSpan(), 33, 54, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorAccent)),
                33, 54, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new PolicyClickableSpan(2), 33, 54, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //app privacy policy
        spannableString.setSpan(new UnderlineSpan(), 59, 86, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorAccent)),
                59, 86, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new PolicyClickableSpan(3), 59, 86, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Keeps which range was tapped; 1 and 2 open an external browser, and any other value opens
     * the in-app web view.
     */
    public class PolicyClickableSpan extends ClickableSpan {
        int pos;

        public PolicyClickableSpan(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View textView) {
            if (pos == 1) {
                openLinkInBrowser("https://www.youtube.com/t/terms");
            } else if (pos == 2) {
                openLinkInBrowser("http://www.google.com/policies/privacy");
            } else {
                launchWebView("https://app.example/privacy-policy/");
            }
        }
    }


    /**
     * startActivity throws ActivityNotFoundException when no installed app handles the view
     * intent.
     */
    public void openLinkInBrowser(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }

    /**
     * Requests an ID token for the web client ID plus the email; the client is kept in a field so
     * logoutUser can sign out of it.
     */
    public void setupAuthEssentials() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
    }


    private void initViewModel() {
        mViewModel = new ProfileViewModel();
        mViewModel.coverUrl.set(CommonUtils.getUserCoverPic(this));
        mViewModel.profileUrl.set(CommonUtils.getUserProfilePic(this));
        mViewModel.userName.set(CommonUtils.getUserName(this));
        mBinding.setViewModel(mViewModel);
    }

    private void setViewEvents() {
        mBinding.logoutButton.setOnClickListener(v -> logoutUser());
        mBinding.backButton.setOnClickListener(v -> onBackPressed());
    }

    /**
     * The sign-out steps run before moveToLogin so the login screen starts with no session;
     * mGoogleSignInClient is null unless setupAuthEssentials has already run.
     */
    private void logoutUser() {
        SegmentTracker.getInstance(this).trackEvent(Constants.EVENT_LOGOUT_CLICKED);
        FirebaseAuth.getInstance().signOut();
        CommonUtils.setUserLoggedOut(this);
        mGoogleSignInClient.signOut();
        removeAddedYoutubeAccount();
        moveToLogin();
    }

    private void removeAddedYoutubeAccount() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        SharedPreferences.Editor editor = preferences.edit();
        // Passing null to putString removes the key; apply writes in the background without
        // blocking the UI thread.
        editor.putString("accountName", null);
        editor.apply();
    }

    private void moveToLogin() {
        Intent loginActivity = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK ends every activity in the current task, this one included, so
        // back from login cannot return to the profile.
        loginActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(loginActivity);
    }

    @Override
    public void onBackPressed() {
        // Runs the reverse activity transition if one is set, otherwise just finishes.
        ActivityCompat.finishAfterTransition(this);
    }
}
