/*
 * Stand-in for Firebase Auth's FirebaseUser, which no registry serves. The user is read from the
 * claims of the Google ID token it was signed in with (sub, email, name); a token that is not a
 * JWT becomes the user's id as it is.
 */
package com.google.firebase.auth;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseUser {

    private final String uid;
    private final String email;
    private final String displayName;

    private FirebaseUser(String uid, String email, String displayName) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
    }

    static FirebaseUser fromIdToken(String idToken) {
        String[] parts = idToken.split("\\.");
        if (parts.length == 3) {
            try {
                JSONObject claims = new JSONObject(new String(
                        Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), "UTF-8"));
                return new FirebaseUser(claims.optString("sub", idToken),
                        claims.optString("email", null), claims.optString("name", null));
            } catch (JSONException | IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                // Not a readable JWT: fall through to the token as the id.
            }
        }
        return new FirebaseUser(idToken, null, null);
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** Every user here signed in with a Google credential. */
    public boolean isAnonymous() {
        return false;
    }
}
