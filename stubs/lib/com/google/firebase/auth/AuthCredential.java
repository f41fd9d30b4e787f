/*
 * Stand-in for Firebase Auth's AuthCredential, which no registry serves: holds the provider's ID
 * token for FirebaseAuth.signInWithCredential.
 */
package com.google.firebase.auth;

public class AuthCredential {

    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
