package standin;

import android.content.Context;

import com.google.android.gms.auth.GoogleAuthUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for Google sign-in behind GoogleAccountCredential: the OAuth token that Google Play
 * services fetches from Google's account servers for an account on the device. Here the token is
 * the account's name, which YouTubeDataApi takes as the caller. A Robolectric shadow, for a test's
 * or a run's {@code @Config(shadows = GoogleSignInStandIn.class)}; the device's accounts are
 * Robolectric's AccountManager.
 */
@Implements(value = GoogleAuthUtil.class, isInAndroidSdk = false)
public class GoogleSignInStandIn {

    @Implementation
    protected static String getToken(Context context, String accountName, String scope) {
        return accountName;
    }
}
