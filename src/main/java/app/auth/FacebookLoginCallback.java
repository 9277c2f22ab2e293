/*
 * Receives the result of a Facebook login and turns it into a Firebase sign-in. On success the
 * access token becomes a Facebook credential, and signInWithCredential starts on the helper's
 * FirebaseAuth. FacebookSignInListener receives that outcome on the main thread. A cancel reports
 * code 2 and an error reports code 1 through the helper's onResult.
 */
package app.auth;

import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;

public final class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    public final LoginHelper helper;

    @Override
    public void onSuccess(LoginResult loginResult) {
        Log.d("FacebookLogin", "facebook:onSuccess:" + loginResult);
        AccessToken token = loginResult.getAccessToken();
        Log.d("FacebookLogin", "handleFacebookAccessToken:" + token);
        String tokenValue = token.getToken();
        AuthCredential credential = FacebookAuthProvider.getCredential(tokenValue);
        Task<AuthResult> signInTask = helper.auth.signInWithCredential(credential);
        FacebookSignInListener facebookSignInListener = new FacebookSignInListener(helper);
        // The listener runs on TaskExecutors.MAIN_THREAD because it shows a Toast and reads the
        // activity.
        signInTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, facebookSignInListener);
    }

    @Override
    public void onCancel() {
        Log.d("FacebookLogin", "facebook:onCancel");
        // Code 2 keeps a user cancel apart from the failure code 1 sent by onError.
        helper.onResult.invoke(2);
    }

    @Override
    public void onError(FacebookException error) {
        Log.d("FacebookLogin", "facebook:onError", error);
        helper.onResult.invoke(1);
    }

    public FacebookLoginCallback(LoginHelper helper) {
        this.helper = helper;
    }
}
