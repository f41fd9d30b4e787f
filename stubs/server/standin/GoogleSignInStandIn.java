package standin;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for Google sign-in behind GoogleAccountCredential: the OAuth token that Google Play
 * services fetches from Google's account servers for an account on the device. Here the token is
 * the account's name, which YouTubeDataApi takes as the caller. Also the answer of Google's sign-in
 * screen (a person picking an account): {@link #accountChosen}, and of Google's account chooser:
 * {@link #accountPicked}. A Robolectric shadow, for a test's
 * or a run's {@code @Config(shadows = GoogleSignInStandIn.class)}; the device's accounts are
 * Robolectric's AccountManager.
 */
@Implements(value = GoogleAuthUtil.class, isInAndroidSdk = false)
public class GoogleSignInStandIn {

    @Implementation
    protected static String getToken(Context context, String accountName, String scope) {
        return accountName;
    }

    /**
     * What Google's sign-in screen hands back when a person picks their account: the account, with
     * an (unsigned) ID token whose claims name the person.
     */
    public static Intent accountChosen(String email, String givenName, String familyName) {
        String idToken;
        try {
            String claims = new JSONObject().put("sub", email).put("email", email)
                    .put("name", givenName + " " + familyName).toString();
            idToken = "e30." + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8),
                    Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP) + ".stand-in";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        GoogleSignInAccount account = GoogleSignInAccount.zaa(email, idToken, email, givenName + " " + familyName,
                givenName, familyName, null, Long.MAX_VALUE / 1000, email, new HashSet<>());
        return new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }

    /** What Google's account chooser (GoogleAccountCredential's picker) hands back when a person picks an account. */
    public static Intent accountPicked(String email) {
        return new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, email).putExtra(AccountManager.KEY_ACCOUNT_TYPE, "com.google");
    }

    /** Google Play services on the device, present and up to date (Google sign-in runs in it). */
    @Implements(value = GoogleApiAvailability.class, isInAndroidSdk = false)
    public static class PlayServices {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }

        @Implementation
        protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
            return ConnectionResult.SUCCESS;
        }
    }
}
