/*
 * Runs sign-in by sending the signed-in identity to the server, storing the returned token and
 * profile fields through CommonUtils, and reporting the outcome in authenticationStatus. A new
 * account stops at EMPTY with shouldAskUsername raised, and the chosen name then goes to
 * checkUsernameAndSignup. A taken name returns to EMPTY with new helper text. Existing users and
 * accepted names both end in loadUser, which records the highlights setting and reports SUCCESS.
 * Transport failures report ERROR.
 */
package com.ellalia.android.viewModel;

import android.net.Uri;
import android.util.Log;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.ellalia.android.app.RheoApplication;
import com.ellalia.android.model.login.LoginUserRequest;
import com.ellalia.android.model.login.LoginUserResponse;
import com.ellalia.android.model.login.UserNameResult;
import com.ellalia.android.model.profile.ProfileResult;
import com.ellalia.android.model.rank.LevelType;
import com.ellalia.android.utils.CommonUtils;
import com.ellalia.android.utils.Constants;
import com.ellalia.android.utils.SharedPrefsUtils;
import com.ellalia.android.utils.Status;
import com.ellalia.android.utils.network.ApiService;
import com.ellalia.android.utils.segment.SegmentTracker;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginViewModel {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * name, photoUrl and helperText start as empty strings, so bindings receive empty text rather
     * than null before any login.
     */
    public ObservableField<String> name = new ObservableField<>("");
    public ObservableField<String> originalUserName = new ObservableField<>("");
    public ObservableField<String> photoUrl = new ObservableField<>("");
    public ObservableField<String> helperText = new ObservableField<>("");
    public ObservableField<Boolean> shouldAskUsername = new ObservableField<>(false);
    /**
     * Takes EMPTY when a username is needed, ERROR when a request fails or the name check gets a
     * non-2xx reply, and SUCCESS when the profile step ends. An unsuccessful login reply sets no
     * status and only logs if there is an error body.
     */
    public MutableLiveData<Status> authenticationStatus = new MutableLiveData<>();
    private ApiService apiService;

    public LoginViewModel(ApiService apiService) {
        this.apiService = apiService;
    }

    public void sendAuthenticatedUserToServer(String firstName, String lastName, String email,
                                              Uri imageUrl, String idToken, String userIdentificationType) {
        // A null image URI becomes an empty string, so photoUrl never holds null after this call.
        if (imageUrl != null) {
            photoUrl.set(imageUrl.toString());
        } else {
            photoUrl.set("");
        }
        // Set before the request, so the name and photo show even if the login later fails.
        name.set(firstName);
        LoginUserRequest loginUserRequest = new LoginUserRequest(firstName, lastName, email,
                imageUrl, idToken, userIdentificationType);
        apiService.authorizeLogin(loginUserRequest).enqueue(new Callback<LoginUserResponse>() {
            @Override
            public void onResponse(Call<LoginUserResponse> call, Response<LoginUserResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Token, ids and pictures are stored for new and existing users alike, before
                    // the branch.
                    CommonUtils.setUserLoggedin(RheoApplication.getNonUiContext());
                    CommonUtils.setAuthToken(RheoApplication.getNonUiContext(), response.body().getAccessToken());
                    CommonUtils.setUserId(RheoApplication.getNonUiContext(), response.body().getUserId());
                    CommonUtils.setUserName(RheoApplication.getNonUiContext(), response.body().getUserName());
                    CommonUtils.setUserProfilePic(RheoApplication.getNonUiContext(), response.body().getProfileUrl());
                    CommonUtils.setUserCoverPic(RheoApplication.getNonUiContext(),response.body().getCoverUrl());
                    // Identity is first set with the email and first name. For an existing user it
                    // is set again below with the server's username.
                    SegmentTracker.getInstance(RheoApplication.getNonUiContext()).setIdentityUsername(email, firstName);
                    // For a new account, the username the server returned is kept in
                    // originalUserName. With first name Sam, helperText becomes "Hello
                    // Sam!\n\nPlease enter a nice Username to continue".
                    if (response.body().getIsNew()) {
                        originalUserName.set(response.body().getUserName());
                        helperText.set("Hello " + firstName + "!\n\nPlease enter a nice Username to continue");
                        shouldAskUsername.set(true);
                        authenticationStatus.setValue(Status.EMPTY);
                    } else {
                        loadUser(response.body().getUserName());
                        SegmentTracker.getInstance(RheoApplication.getNonUiContext()).setIdentityUsername(response.body().getUserName());
                    }
                } else if (response.errorBody() != null)
                    Log.d(TAG, response.errorBody().toString() + "something went from server");

            }

            @Override
            public void onFailure(Call<LoginUserResponse> call, Throwable t) {
                authenticationStatus.setValue(Status.ERROR);
            }
        });
    }

    /**
     * Sends the chosen name under the key "username". The reply's isUserCreated decides between
     * saving the name and asking again.
     */
    public void checkUsernameAndSignup(String userName) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("username", userName);
        apiService.checkUsernameAndSave(map).enqueue(new Callback<UserNameResult>() {
            @Override
            public void onResponse(Call<UserNameResult> call, Response<UserNameResult> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().isUserCreated()) {
                            CommonUtils.setUserName(RheoApplication.getNonUiContext(), response.body().getUserName());
                            SegmentTracker.getInstance(RheoApplication.getNonUiContext()).setIdentityUsername(response.body().getUserName());
                            HashMap<String, Object> loginUserHashMap = new HashMap<>();
                            loginUserHashMap.put("user_name", response.body().getUserName());
                            loginUserHashMap.put("signup_platform","Rheo Studio");
                            SegmentTracker.getInstance(RheoApplication.getNonUiContext()).trackEvent(Constants.EVENT_LOGIN_USERNAME_ACCEPTED, loginUserHashMap);
                            loadUser(response.body().getUserName());
                        } else {
                            // Example: a rejected "gamer1" gives "gamer1 is not available. Please
                            // try something else." and keeps the prompt open with EMPTY.
                            helperText.set(response.body().getUserName() + " is not available. Please try something else.");
                            shouldAskUsername.set(true);
                            authenticationStatus.setValue(Status.EMPTY);
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("user_name", response.body().getUserName());
                            SegmentTracker.getInstance(RheoApplication.getNonUiContext()).trackEvent(Constants.EVENT_LOGIN_USERNAME_EXIST, map);
                        }
                    }
                } else {
                    // A non-2xx reply reports ERROR. A 2xx reply with no body sets nothing and
                    // keeps the previous status.
                    authenticationStatus.setValue(Status.ERROR);
                }
            }

            @Override
            public void onFailure(Call<UserNameResult> call, Throwable t) {
                authenticationStatus.setValue(Status.ERROR);
            }
        });
    }

    public void loadUser(String userName){
        apiService.loadUserProfile(userName).enqueue(new Callback<ProfileResult>() {
            @Override
            public void onResponse(Call<ProfileResult> call, Response<ProfileResult> response) {
                if(response != null && response.body() != null) {
                    // Stores true for any level whose text differs, ignoring case, from
                    // LevelType.Bronze's string form, and false when it matches.
                    CommonUtils.setBooleanPreference(SharedPrefsUtils.HIGHLIGHTS_STATE,
                            !response.body().getLevel().equalsIgnoreCase(LevelType.Bronze.INSTANCE.toString()));
                }
                // SUCCESS is reported whether or not a profile came back, and onFailure does the
                // same, so a profile error never blocks the finished login.
                authenticationStatus.setValue(Status.SUCCESS);
            }

            @Override
            public void onFailure(Call<ProfileResult> call, Throwable t) {
                authenticationStatus.setValue(Status.SUCCESS);
            }
        });
    }
}
