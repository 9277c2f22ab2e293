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

public final class FacebookSignInListener<TResult> implements OnCompleteListener<AuthResult> {
    public final LoginHelper helper;

    @Override
    public final void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            Log.d("FacebookLogin", "signInWithCredential:success");
            FirebaseUser firebaseUser = helper.auth.getCurrentUser();
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            String uid = firebaseUser.getUid();
            // Sets the Crashlytics user id
            crashlytics.setUserId(uid);
            LoginHelper loginHelper = helper;
            Activity activity = loginHelper.activity;
            Toast.makeText(activity, activity.getString(R.string.sincronizando_datos), Toast.LENGTH_LONG).show();
            LoginProviderData loginProviderData = ClanUtilsKt.getCurrentUserInfo(false);
            Activity activity2 = loginHelper.activity;
            HashMap map = new HashMap();
            HashMap map2 = new HashMap();
            HashMap map3 = new HashMap();
            HashMap map4 = new HashMap();
            Profile profile = new Profile("W", "", "", "", "", AppPrefs.getString(activity2, "playerID", "none"), "", "");
            map4.put("providerId", loginProviderData.getProviderId());
            map4.put("providerUId", loginProviderData.getProviderUId());
            DatabaseReference database = ClanUtilsKt.getDatabaseReference();
            database.child("user-preferences").child(firebaseUser.getUid()).addListenerForSingleValueEvent(new UserDataListener(loginHelper, map, profile, map2, map3, database, loginProviderData, map4));
        } else {
            LoginManager.getInstance().logOut();
            if (task.getException() instanceof FirebaseAuthUserCollisionException) {
                helper.onResult.invoke(5);
            } else {
                helper.onResult.invoke(1);
            }
            Log.d("FacebookLogin", "signInWithCredential:failure", task.getException());
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            Exception exception = task.getException();
            crashlytics.recordException(exception);
        }
    }

    public FacebookSignInListener(LoginHelper loginHelper) {
        this.helper = loginHelper;
    }
}
