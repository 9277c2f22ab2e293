/*
 * Signs a user in to Firebase with a Google account. The constructor builds a Google sign-in
 * client that asks for an id token for the app's web client id, plus the email. handleSignInResult
 * then turns the returned account into a Firebase credential and signs in with it. Outcomes reach
 * the caller only as integer codes through onResult: a failed account read reports directly, and
 * the Firebase sign-in result goes to an EmailSignInListener that receives this helper.
 */
package app.auth;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.vallero.apps.clanartegamer.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GoogleLoginHelper {
    /**
     * Kept so the static getContext can hand the activity to code that only holds the helper.
     */
    public final Activity context;

    public FirebaseAuth auth;

    public final String tag = "GoogleLogin";

    public final String[] colors = {"#F44336", "#E91E63", "#9C27B0", "#3F51B5", "#2196F3", "#009688", "#4CAF50", "#FF9800"};

    public final Function1<Integer, Unit> onResult;

    public final GoogleSignInClient mGoogleSignInClient;

    @SuppressWarnings("unchecked")
    public GoogleLoginHelper(Activity context, Function1<? super Integer, Unit> onResult) {
        this.context = context;
        // The unchecked cast holds at run time, since a function that accepts any supertype of
        // Integer also accepts an Integer.
        this.onResult = (Function1<Integer, Unit>) onResult;
        this.auth = FirebaseAuth.getInstance();
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        // The client is made once per helper, so every sign-in through this helper uses the same
        // options.
        this.mGoogleSignInClient = GoogleSignIn.getClient(context, options);
    }

    public static final Activity getContext(GoogleLoginHelper helper) {
        return helper.context;
    }

    /**
     * Takes the data of the sign-in activity's result (request code 195) and signs in to Firebase
     * with the account's id token; a failed account read reports 1.
     */
    public final void handleSignInResult(Intent data) {
        try {
            // getResult rethrows a failed sign-in task's error as ApiException, so a cancelled or
            // failed account pick ends up in the catch block below.
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            // The second argument is the access token, which is not needed when signing in with an
            // id token.
            AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
            this.auth.signInWithCredential(credential).addOnCompleteListener(new EmailSignInListener(this));
        } catch (ApiException e) {
            Log.w(this.tag, "Google sign in failed", e);
            this.onResult.invoke(1);
        }
    }
}
