/*
 * Stand-in for Firebase Auth's GoogleAuthProvider, which no registry serves: wraps a Google ID
 * token in an AuthCredential (the access token, null in the app's call, is not needed here).
 */
package com.google.firebase.auth;

public class GoogleAuthProvider {

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken);
    }
}
