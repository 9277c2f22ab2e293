// Stand-in for Firebase Auth's FirebaseAuth: a local sign-in service, no server. There is one
// instance per running Application (each Robolectric test starts signed out).
// signInWithCredential completes its task on the main looper:
// - a null or empty token fails with FirebaseAuthException ("ERROR_INVALID_CREDENTIAL");
// - a token starting with "collision:" is refused with FirebaseAuthUserCollisionException (the
//   account is already held by another provider);
// - any other token signs in the user derived from it: uid "uid-" + token, display name
//   "User " + token, email token + "@mail.example", photo "https://photos.example/" + token +
//   "/s96-c/photo.jpg", and one UserInfo for the credential's provider ("google.com" or
//   "facebook.com") whose uid is the token.
// Test hook: setCurrentUser(user) signs a user in (or out, with null) directly.
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collections;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private final Application app;
    private FirebaseUser currentUser;

    private FirebaseAuth(Application app) {
        this.app = app;
    }

    public static synchronized FirebaseAuth getInstance() {
        Application app = ActivityThread.currentApplication();
        if (instance == null || instance.app != app) {
            instance = new FirebaseAuth(app);
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Test hook: makes the given user (or nobody, for null) the signed-in user. */
    public void setCurrentUser(FirebaseUser user) {
        currentUser = user;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            String token = credential.token;
            if (token == null || token.isEmpty()) {
                source.setException(new FirebaseAuthException("ERROR_INVALID_CREDENTIAL",
                        "The supplied auth credential is malformed or has expired."));
            } else if (token.startsWith("collision:")) {
                source.setException(new FirebaseAuthUserCollisionException("ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL",
                        "An account already exists with the same email address but different sign-in credentials."));
            } else {
                String photo = "https://photos.example/" + token + "/s96-c/photo.jpg";
                UserInfo provider = new FirebaseUser(token, "User " + token, token + "@mail.example", photo,
                        credential.getProvider(), Collections.emptyList());
                FirebaseUser user = new FirebaseUser("uid-" + token, "User " + token, token + "@mail.example", photo,
                        "firebase", Collections.singletonList(provider));
                currentUser = user;
                source.setResult(() -> user);
            }
        });
        return source.getTask();
    }
}
