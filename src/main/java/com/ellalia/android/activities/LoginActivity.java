/*
 * Signs the user in with Google, passes the account's id token to Firebase, and on success sends
 * the profile to the app's server through LoginViewModel. The view model reports the result in
 * authenticationStatus, which the activity observes to route on or show an error. A user-name
 * entry goes to the same view model, which checks the name and signs up. Sign-in is a
 * request-and-result pair: signIn starts the Google screen and onActivityResult picks it up.
 */
package com.ellalia.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.ellalia.android.R;
import com.ellalia.android.databinding.ActivityLoginBinding;
import com.ellalia.android.utils.CommonUtils;
import com.ellalia.android.utils.Constants;
import com.ellalia.android.utils.Status;
import com.ellalia.android.utils.network.NetworkManager;
import com.ellalia.android.utils.segment.SegmentTracker;
import com.ellalia.android.viewModel.LoginViewModel;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import java.util.HashMap;

/**
 * Google sign-in, then Firebase, then the app's own login through LoginViewModel. A new user picks
 * a user name before going on; a signed-in user goes to the tutorials until a language was picked
 * once, else to the splash, which routes on.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Lets onActivityResult ignore results of other requests.
     */
    private static final int RC_SIGN_IN = 9001;

    private ActivityLoginBinding mBinding;
    private LoginViewModel mViewModel;
    private GoogleSignInClient mGoogleSignInClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        SegmentTracker.getInstance(this).recordScreenName(Constants.EVENT_SCREEN_NAME_LOGIN);
        mViewModel = new LoginViewModel(NetworkManager.getInstance().getApiService());
        mBinding.setViewModel(mViewModel);
        // Observed before any sign-in can start, so no status is missed.
        mViewModel.authenticationStatus.observe(this, this::onAuthenticationStatus);
        setupAuthEssentials();
        mBinding.signInButton.setOnClickListener(v -> signIn());
        mBinding.submitButton.setOnClickListener(v -> submitUserName());
    }

    /**
     * The same options as ProfileActivity's, whose client signs this one out.
     */
    private void setupAuthEssentials() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        // requestIdToken with the web client id makes account.getIdToken() available for the
        // Firebase credential below.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
    }

    private void signIn() {
        SegmentTracker.getInstance(this).trackEvent(Constants.EVENT_LOGIN_CLICK);
        startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != RC_SIGN_IN) {
            return;
        }
        try {
            // getResult throws ApiException when sign-in failed or was cancelled, which shows the
            // failure toast.
            firebaseAuthWithGoogle(GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class));
        } catch (ApiException e) {
            Toast.makeText(this, R.string.login_failed, Toast.LENGTH_LONG).show();
        }
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount account) {
        // Only after Firebase accepts the Google token does the app's server get the profile and
        // token, with "google" as provider.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(account.getIdToken(), null))
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        mViewModel.sendAuthenticatedUserToServer(account.getGivenName(), account.getFamilyName(),
                                account.getEmail(), account.getPhotoUrl(), account.getIdToken(), "google");
                    } else {
                        Toast.makeText(this, R.string.login_failed, Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void submitUserName() {
        // A null name becomes "", and spaces are trimmed: "  ann " becomes "ann".
        String userName = mViewModel.originalUserName.get() == null ? "" : mViewModel.originalUserName.get().trim();
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("user_name", userName);
        // Tracked before the check, so names that are then rejected are counted too.
        SegmentTracker.getInstance(this).trackEvent(Constants.EVENT_LOGIN_USERNAME_ENTERED, properties);
        mViewModel.checkUsernameAndSignup(userName);
    }

    /**
     * EMPTY needs nothing here: the bound view model already shows the user-name entry.
     */
    private void onAuthenticationStatus(Status status) {
        if (status == Status.SUCCESS) {
            SegmentTracker.getInstance(this).trackEvent(Constants.EVENT_LOGIN_COMPLETED);
            if (CommonUtils.isLanguageSelected()) {
                SplashActivity.startMeWithNew(this);
            } else {
                OnBoardingScreen.Companion.startMe(this);
            }
            // Finishing keeps Back from returning to the login screen.
            finish();
        } else if (status == Status.ERROR) {
            Toast.makeText(this, R.string.login_failed, Toast.LENGTH_LONG).show();
        }
    }
}
