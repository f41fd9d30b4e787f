/*
 * Stand-in for Firebase Auth's FirebaseAuth (com.google.firebase:firebase-auth), which no registry
 * serves. Sign-in is a host service, so this keeps the signed-in user in memory only:
 * signInWithCredential completes at once with a user built from the credential's token, and
 * signOut clears it.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        FirebaseUser user = FirebaseUser.fromIdToken(credential.idToken);
        currentUser = user;
        AuthResult result = () -> user;
        return Tasks.forResult(result);
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
