/*
 * Finishes a Facebook-based Firebase sign-in. On success it tags Crashlytics with the uid, shows a
 * syncing toast and builds empty maps, a default Profile and the provider id pair. It then reads
 * the user's user-preferences node once and passes everything to UserDataListener, which saves the
 * profile and reports the outcome. On failure it logs out of Facebook and reports code 5 for an
 * account collision or 1 otherwise. It also records the exception in Crashlytics.
 */
package app.auth;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import app.model.LoginProviderData;
import app.model.Profile;

import com.facebook.login.LoginManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DatabaseReference;
import com.vallero.apps.clanartegamer.R;
import com.vallero.apps.clanartegamer.utils.AppPrefs;

import java.util.HashMap;

public final class FacebookSignInListener implements OnCompleteListener<AuthResult> {
    public final LoginHelper helper;

    @Override
    public final void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            Log.d("FacebookLogin", "signInWithCredential:success");
            // Only reached after a successful sign-in, when a current user exists; a null user
            // would throw at getUid.
            FirebaseUser firebaseUser = helper.auth.getCurrentUser();
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            String uid = firebaseUser.getUid();
            // Sets the Crashlytics user id
            crashlytics.setUserId(uid);
            Activity activity = helper.activity;
            Toast.makeText(activity, activity.getString(R.string.sincronizando_datos), Toast.LENGTH_LONG).show();
            // Passes false here, where the email/Google path passes true.
            LoginProviderData loginProviderData = ClanUtilsKt.getCurrentUserInfo(false);
            HashMap publicProfile = new HashMap();
            HashMap registeredData = new HashMap();
            HashMap userPreferences = new HashMap();
            HashMap authProviders = new HashMap();
            Profile profile = new Profile("W", "", "", "", "", AppPrefs.getString(activity, "playerID", "none"), "", "");
            authProviders.put("providerId", loginProviderData.getProviderId());
            // UserDataListener later writes these two entries under
            // authentication-provider-list/<uid>/facebook.
            authProviders.put("providerUId", loginProviderData.getProviderUId());
            DatabaseReference database = ClanUtilsKt.getDatabaseReference();
            // The single-value read fires once; UserDataListener gets these same map and Profile
            // instances and fills them in before writing.
            database.child("user-preferences").child(firebaseUser.getUid()).addListenerForSingleValueEvent(new UserDataListener(helper, publicProfile, profile, registeredData, userPreferences, database, loginProviderData, authProviders));
        } else {
            // Logging out of Facebook on failure means a retry starts a new Facebook login instead
            // of reusing the token Firebase did not accept.
            LoginManager.getInstance().logOut();
            // A FirebaseAuthUserCollisionException signals an account collision, so the caller
            // gets the separate code 5 and can treat that case apart from other failures.
            if (task.getException() instanceof FirebaseAuthUserCollisionException) {
                helper.onResult.invoke(5);
            } else {
                helper.onResult.invoke(1);
            }
            Log.d("FacebookLogin", "signInWithCredential:failure", task.getException());
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            Exception exception = task.getException();
            // The exception sent to Crashlytics is the same one logged above; a failed task
            // carries its exception, so it is not null here.
            crashlytics.recordException(exception);
        }
    }

    public FacebookSignInListener(LoginHelper loginHelper) {
        this.helper = loginHelper;
    }
}
