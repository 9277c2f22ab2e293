/*
 * Finishes syncing a user after Facebook sign-in, driven by a one-shot read of the user's
 * user-preferences node. With no stored preferences it seeds defaults for a new user. Otherwise it
 * copies the stored canParticipate time into timerCP and recomputes the canParticipate flag. Then
 * it writes provider data and preferences, subscribes to two messaging topics and fills name,
 * email, token and photo into the shared Profile and maps. It writes public-profile and
 * registered-users and reports 3 once registered-users succeeds, or 1 if it fails.
 */
package app.auth;

import android.content.Intent;

import app.model.LoginProviderData;
import app.model.Profile;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.vallero.apps.clanartegamer.R;
import com.vallero.apps.clanartegamer.activities.HomeActivity;
import com.vallero.apps.clanartegamer.utils.AppPrefs;

import java.util.Date;
import java.util.HashMap;

public final class UserDataListener implements ValueEventListener {
    public final LoginHelper helper;

    public final LoginProviderData user;

    public final DatabaseReference database;

    /**
     * These maps and the player are the caller's own instances, kept by reference; this class
     * fills them and writes them.
     */
    public final HashMap authProviders;

    public final Profile player;

    public final HashMap userPreferences;

    public final HashMap publicProfile;

    public final HashMap registeredData;

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // A cancelled read reports 1 at once, and the error is recorded in Crashlytics as an
        // exception.
        helper.onResult.invoke(1);
        FirebaseCrashlytics.getInstance().recordException(databaseError.toException());
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        HashMap storedPreferences = (HashMap) dataSnapshot.getValue();
        // A missing user-preferences node reads as null, and that is what marks a new user.
        if (storedPreferences == null) {
            // cC is set twice; the later put replaces "W" with the Profile's cC.
            publicProfile.put("cC", "W");
            publicProfile.put("pID", this.player.getPID());
            publicProfile.put("rID", 1);
            this.player.setPN(LoginHelper.getActivity(this.helper).getString(R.string.listo_para_la_victoria));
            publicProfile.put("pN", this.player.getPN());
            publicProfile.put("cC", this.player.getCC());
            registeredData.put("pN", this.player.getPN());
            // The same constant goes into user-preferences and into timerCP, so the local timer
            // matches the stored value.
            userPreferences.put("canParticipate", 1604715000000L);
            userPreferences.put("isAdmin", false);
            userPreferences.put("isTeam", false);
            AppPrefs.putLong(LoginHelper.getActivity(this.helper), "timerCP", 1604715000000L);
            AppPrefs.putBoolean(LoginHelper.getActivity(this.helper), "isNewUser", true);
        } else {
            // String.valueOf then parseLong accepts any stored value whose text is an integer; any
            // other text throws NumberFormatException.
            if (storedPreferences.get("canParticipate") != null) {
                AppPrefs.putLong(LoginHelper.getActivity(this.helper), "timerCP",
                        Long.parseLong(String.valueOf(storedPreferences.get("canParticipate"))));
            }
            // The flag is recomputed from timerCP even when no canParticipate entry was stored; in
            // that case the timerCP already saved on the device is used.
            AppPrefs.putBoolean(LoginHelper.getActivity(this.helper), "canParticipate",
                    ClanUtilsKt.isTimerExpired(LoginHelper.getActivity(this.helper), "timerCP"));
        }
        AppPrefs.putLong(LoginHelper.getActivity(this.helper), "lastEntryToApp", new Date().getTime());
        // The provider pair is always written under the facebook child of the provider data's uid.
        this.database.child("authentication-provider-list").child(this.user.getUid()).child("facebook").updateChildren(this.authProviders);
        // For an existing user userPreferences is still empty at this point, so this update
        // changes nothing.
        this.database.child("user-preferences").child(this.user.getUid()).updateChildren(this.userPreferences);
        // The topic subscriptions are started but not awaited; their result does not affect the
        // login outcome.
        FirebaseMessaging.getInstance().subscribeToTopic("app_gravity_gaming");
        FirebaseMessaging.getInstance().subscribeToTopic("news_gravity_gaming");
        this.player.setN(this.user.getDisplayName());
        registeredData.put("n", this.player.getN());
        this.player.setE(this.user.getEmail());
        registeredData.put("e", this.player.getE());
        FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
        // The token is read twice; the second null check falls back to "none" if the second read
        // returns null.
        if (instanceId.getToken() != null) {
            Profile profile = this.player;
            FirebaseInstanceId instanceId2 = FirebaseInstanceId.getInstance();
            String token = instanceId2.getToken();
            if (token == null) {
                token = "none";
            }
            profile.setTId(token);
            registeredData.put("tId", this.player.getTId());
        }
        this.player.setP(this.user.getPhotoUrl());
        registeredData.put("p", this.player.getP());
        publicProfile.put("n", this.player.getN());
        publicProfile.put("p", this.player.getP());
        // public-profile and registered-users are keyed by AppPrefs.getUserId, while the two
        // writes above use the provider data's uid.
        this.database.child("public-profile").child(AppPrefs.getUserId(LoginHelper.getActivity(this.helper))).updateChildren(publicProfile);
        // The Profile is saved locally before the registered-users write finishes, so it is kept
        // even if that write fails.
        AppPrefs.saveObject(LoginHelper.getActivity(this.helper), this.player);
        // Only this write decides the reported result; the earlier updateChildren calls are not
        // awaited.
        this.database.child("registered-users").child(AppPrefs.getUserId(LoginHelper.getActivity(this.helper))).updateChildren(registeredData)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public final void onComplete(Task<Void> task) {
                        if (!task.isSuccessful()) {
                            helper.onResult.invoke(1);
                        } else {
                            new Intent(LoginHelper.getActivity(helper), HomeActivity.class);
                            // showIntro is cleared before code 3 is sent, so the caller already
                            // sees it off when it reacts.
                            AppPrefs.putBoolean(LoginHelper.getActivity(helper), "showIntro", false);
                            helper.onResult.invoke(3);
                        }
                    }
                });
    }

    public UserDataListener(LoginHelper helper, HashMap publicProfile, Profile player, HashMap registeredData, HashMap userPreferences, DatabaseReference database, LoginProviderData user, HashMap authProviders) {

        this.publicProfile = publicProfile;
        this.player = player;
        this.registeredData = registeredData;
        this.userPreferences = userPreferences;
        this.database = database;
        this.user = user;
        this.authProviders = authProviders;
        this.helper = helper;

    }
}
