/*
 * Handles a database value event: a null value is treated as a new user and gets default profile
 * fields and preferences, otherwise the stored canParticipate time is copied into the local timer.
 * Both paths then merge provider, preference, public-profile and registered-users data into the
 * database, subscribe to two messaging topics and save the Profile locally. The maps and Profile
 * belong to the caller and are filled in place before each write. Only the registered-users write
 * reports back, through helper.onResult: 3 on success, 1 on failure.
 */
package app.auth;

import android.content.Context;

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
import com.vallero.apps.clanartegamer.utils.AppPrefs;

import app.model.LoginProviderData;
import app.model.Profile;

import java.util.Date;
import java.util.HashMap;

/**
 * Builds a user's stored records from the snapshot passed to onDataChange and from the auth data,
 * then writes them to several database paths.
 */
public final class UserSyncListener implements ValueEventListener {
  public final GoogleLoginHelper helper;
  public final LoginProviderData authUser;
  public final HashMap authProviders;
  public final Profile playerProfile;
  public final HashMap publicProfileData;
  public final HashMap registeredData;
  public final HashMap userPreferences;
  public final DatabaseReference database;

  /**
   * Any database error reports 1 to onResult, the same code the final write reports when it fails.
   */
  @Override
  public void onCancelled(DatabaseError databaseError) {
    this.helper.onResult.invoke(1);
    FirebaseCrashlytics.getInstance().recordException(databaseError.toException());
  }

  public UserSyncListener(GoogleLoginHelper helper, HashMap publicProfileData, Profile playerProfile, HashMap registeredData, HashMap userPreferences, DatabaseReference database, LoginProviderData authUser, HashMap authProviders) {
    this.helper = helper;
    this.publicProfileData = publicProfileData;
    this.playerProfile = playerProfile;
    this.registeredData = registeredData;
    this.userPreferences = userPreferences;
    this.database = database;
    this.authUser = authUser;
    this.authProviders = authProviders;
  }

  @Override
  public void onDataChange(DataSnapshot dataSnapshot) {
    // A value that is not a map makes this cast throw ClassCastException.
    HashMap storedPreferences = (HashMap) dataSnapshot.getValue();
    if (storedPreferences == null) {
      // No stored preferences yet: set up the profile of a new user
      this.publicProfileData.put("cC", "W");
      this.publicProfileData.put("pID", this.playerProfile.getPID());
      this.publicProfileData.put("rID", 1);
      Profile profile = this.playerProfile;
      Context context = GoogleLoginHelper.getContext(this.helper);
      // The default player name is read from a string resource and set on the Profile before being
      // copied into both the public and registered maps.
      String string = context.getString(R.string.listo_para_la_victoria);
      profile.setPN(string);
      this.publicProfileData.put("pN", this.playerProfile.getPN());
      this.publicProfileData.put("cC", this.playerProfile.getCC());
      this.registeredData.put("pN", this.playerProfile.getPN());
      // The same fixed time goes to the remote canParticipate preference and to the local timerCP,
      // so both start equal.
      this.userPreferences.put("canParticipate", 1604715000000L);
      HashMap preferences = this.userPreferences;
      Boolean bool = Boolean.FALSE;
      preferences.put("isAdmin", bool);
      this.userPreferences.put("isTeam", bool);
      AppPrefs.putLong(GoogleLoginHelper.getContext(this.helper), "timerCP", 1604715000000L);
      AppPrefs.putBoolean(GoogleLoginHelper.getContext(this.helper), "isNewUser", true);
    } else {
      // parseLong over String.valueOf accepts the value whether it was stored as a number or as
      // text; a non-numeric value throws NumberFormatException. When the key is absent, timerCP
      // keeps its earlier local value.
      Object canParticipate = storedPreferences.get("canParticipate");
      if (canParticipate != null) {
        AppPrefs.putLong(GoogleLoginHelper.getContext(this.helper), "timerCP", Long.parseLong(String.valueOf(storedPreferences.get("canParticipate"))));
      }
      // Must run after timerCP is written above, because isTimerExpired reads that key; a timerCP
      // never stored reads as 0 and gives true.
      AppPrefs.putBoolean(GoogleLoginHelper.getContext(this.helper), "canParticipate", ClanUtilsKt.isTimerExpired(GoogleLoginHelper.getContext(this.helper), "timerCP"));
    }
    AppPrefs.putLong(GoogleLoginHelper.getContext(this.helper), "lastEntryToApp", new Date().getTime());
    // updateChildren merges only the given keys and leaves other children in place; these writes
    // are not awaited.
    this.database.child("authentication-provider-list").child(this.authUser.getUid()).child("google").updateChildren(this.authProviders);
    this.database.child("user-preferences").child(this.authUser.getUid()).updateChildren(this.userPreferences);
    FirebaseMessaging.getInstance().subscribeToTopic("app_gravity_gaming");
    FirebaseMessaging.getInstance().subscribeToTopic("news_gravity_gaming");
    this.playerProfile.setN(this.authUser.getDisplayName());
    this.registeredData.put("n", this.playerProfile.getN());
    this.playerProfile.setE(this.authUser.getEmail());
    this.registeredData.put("e", this.playerProfile.getE());
    FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
    // The token is set only when one is available now; otherwise tId is left untouched in both the
    // map and the Profile.
    if (instanceId.getToken() != null) {
      Profile profile = this.playerProfile;
      FirebaseInstanceId currentInstanceId = FirebaseInstanceId.getInstance();
      String token = currentInstanceId.getToken();
      if (token == null) {
        token = "none";
      }
      profile.setTId(token);
      this.registeredData.put("tId", this.playerProfile.getTId());
    }
    this.playerProfile.setP(this.authUser.getPhotoUrl());
    this.registeredData.put("p", this.playerProfile.getP());
    this.publicProfileData.put("n", this.playerProfile.getN());
    this.publicProfileData.put("p", this.playerProfile.getP());
    // public-profile and registered-users are keyed by AppPrefs.getUserId, while the provider list
    // and preferences use authUser's uid.
    this.database.child("public-profile").child(AppPrefs.getUserId(GoogleLoginHelper.getContext(this.helper))).updateChildren(this.publicProfileData);
    // Saved after every field above is set, so the stored copy holds the name, email, token and
    // photo written to the maps.
    AppPrefs.saveObject(GoogleLoginHelper.getContext(this.helper), this.playerProfile);
    DatabaseReference reference = this.database;
    // showIntro is cleared only on success, and the result code reaches the helper from the Task
    // callback once the write completes.
    reference.child("registered-users").child(AppPrefs.getUserId(GoogleLoginHelper.getContext(this.helper))).updateChildren(this.registeredData).addOnCompleteListener(new OnCompleteListener<Void>() {
      @Override
      public final void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
          AppPrefs.putBoolean(GoogleLoginHelper.getContext(UserSyncListener.this.helper), "showIntro", false);
          UserSyncListener.this.helper.onResult.invoke(3);
        } else {
          UserSyncListener.this.helper.onResult.invoke(1);
        }
      }
    });
  }
}
