/*
 * Reacts to the end of a Firebase sign-in task. On success it stores a randomly chosen chat tag
 * colour and the user's uid in preferences and tags Crashlytics with the uid. It then shows a
 * syncing toast and prepares empty maps, provider ids and a default Profile. Finally it reads the
 * user's user-preferences node once and hands all of it to UserSyncListener. On failure it logs
 * and reports result code 1 through the helper's onResult.
 */
package app.auth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import app.model.LoginProviderData;
import app.model.Profile;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DatabaseReference;
import com.vallero.apps.clanartegamer.R;
import com.vallero.apps.clanartegamer.utils.AppPrefs;

import java.util.HashMap;

public final class EmailSignInListener implements OnCompleteListener<AuthResult> {
    public final GoogleLoginHelper helper;

    public EmailSignInListener(GoogleLoginHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            Activity activity = GoogleLoginHelper.getContext(this.helper);
            String[] colors = this.helper.colors;
            AppPrefs.putString(activity, "colorForChatTag", colors[ClanUtilsKt.randomInRange(0, colors.length - 1)]);
            FirebaseAuth firebaseAuth = this.helper.auth;
            // Runs only on the success path, right after the task signed the user in; a null
            // current user here would throw at getUid.
            FirebaseUser user = firebaseAuth.getCurrentUser();
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            String uid = user.getUid();
            // Sets the Crashlytics user id
            crashlytics.setUserId(uid);
            // The uid is also kept in the private data_teamssiany preferences; apply writes them
            // asynchronously, so the method does not wait for disk.
            SharedPreferences.Editor editor = activity.getSharedPreferences("data_teamssiany", Context.MODE_PRIVATE).edit();
            editor.putString("UID", uid);
            editor.apply();
            Toast.makeText(activity, activity.getString(R.string.sincronizando_datos), Toast.LENGTH_LONG).show();
            // Passes true here, while the Facebook path passes false for the same call.
            LoginProviderData providerData = ClanUtilsKt.getCurrentUserInfo(true);
            HashMap publicProfile = new HashMap();
            HashMap registeredData = new HashMap();
            HashMap userPreferences = new HashMap();
            HashMap authProviders = new HashMap();
            // The Profile starts from "W" and the stored playerID preference, which defaults to
            // "none" when absent; its other fields start empty.
            Profile player = new Profile("W", "", "", "", "", AppPrefs.getString(activity, "playerID", "none"), "", "");
            authProviders.put("providerId", providerData.getProviderId());
            authProviders.put("providerUId", providerData.getProviderUId());
            DatabaseReference db = ClanUtilsKt.getDatabaseReference();
            // A single-value listener fires once and is then removed, so the sync runs once per
            // sign-in; the maps, Profile and reference are handed over by reference, not copied.
            db.child("user-preferences").child(user.getUid()).addListenerForSingleValueEvent(new UserSyncListener(this.helper, publicProfile, player, registeredData, userPreferences, db, providerData, authProviders));
        } else {
            Log.d(this.helper.tag, "signInWithCredential:failure", task.getException());
            // Code 1 is the same failure code the Facebook listeners report.
            this.helper.onResult.invoke(1);
        }
    }
}
