package app.auth;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.vallero.apps.clanartegamer.R;

import i.e.e.s.q;

import app.model.LoginProviderData;
import app.model.Profile;

import java.util.Date;
import java.util.HashMap;

/**
 * Builds a user's stored records from the snapshot passed to b and from the auth data, then writes
 * them to several database paths.
 */
public final class UserSyncListener implements q {
  public final GoogleLoginHelper activity;
  public final LoginProviderData authUser;
  public final HashMap authProviders;
  public final Profile playerProfile;
  public final HashMap publicProfileData;
  public final HashMap registeredData;
  public final HashMap userPreferences;
  public final i.e.e.s.f database;

  /**
   * Any database error reports 1 to loginResultCallback, the same code the final write reports
   * when it fails.
   */
  @Override
  public void a(i.e.e.s.b databaseError) {
    this.activity.loginResultCallback.e(1);
    i.e.e.r.d.a().b(databaseError.b());
  }

  public UserSyncListener(GoogleLoginHelper activity, HashMap publicProfileData, Profile playerProfile, HashMap registeredData, HashMap userPreferences, i.e.e.s.f database, LoginProviderData authUser, HashMap authProviders) {
    this.activity = activity;
    this.publicProfileData = publicProfileData;
    this.playerProfile = playerProfile;
    this.registeredData = registeredData;
    this.userPreferences = userPreferences;
    this.database = database;
    this.authUser = authUser;
    this.authProviders = authProviders;
  }

  @Override
  public void b(i.e.e.s.a dataSnapshot) {
    HashMap hashMap = (HashMap) dataSnapshot.c();
    if (hashMap == null) {
      // No stored preferences yet: set up the profile of a new user
      this.publicProfileData.put("cC", "W");
      this.publicProfileData.put("pID", this.playerProfile.getPID());
      this.publicProfileData.put("rID", 1);
      Profile profile = this.playerProfile;
      Context context = GoogleLoginHelper.getContext(this.activity);
      String string = context.getString(R.string.listo_para_la_victoria);
      profile.setPN(string);
      this.publicProfileData.put("pN", this.playerProfile.getPN());
      this.publicProfileData.put("cC", this.playerProfile.getCC());
      this.registeredData.put("pN", this.playerProfile.getPN());
      // canParticipate and the local timerCP get the same fixed end time, so the two agree for a
      // new user.
      this.userPreferences.put("canParticipate", 1604715000000L);
      HashMap preferences = this.userPreferences;
      Boolean bool = Boolean.FALSE;
      preferences.put("isAdmin", bool);
      this.userPreferences.put("isTeam", bool);
      i.e.b.c.a.J0(GoogleLoginHelper.getContext(this.activity), "timerCP", 1604715000000L);
      i.e.b.c.a.L0(GoogleLoginHelper.getContext(this.activity), "isNewUser", true);
    } else {
      // An existing user keeps the previous timerCP when canParticipate is absent. A stored value
      // that is not numeric makes parseLong throw.
      Object canParticipate = hashMap.get("canParticipate");
      if (canParticipate != null) {
        i.e.b.c.a.J0(GoogleLoginHelper.getContext(this.activity), "timerCP", Long.parseLong(String.valueOf(hashMap.get("canParticipate"))));
      }
      // This is recomputed on every login. If timerCP was never written, it reads as 0 and counts
      // as expired.
      i.e.b.c.a.L0(GoogleLoginHelper.getContext(this.activity), "canParticipate", ClanUtilsKt.isTimerExpired(GoogleLoginHelper.getContext(this.activity), "timerCP"));
    }
    i.e.b.c.a.J0(GoogleLoginHelper.getContext(this.activity), "lastEntryToApp", new Date().getTime());
    this.database.e("authentication-provider-list").e(this.authUser.getUid()).e("google").h(this.authProviders);
    // This must come after the new-user branch, because that branch fills userPreferences before
    // it is sent.
    this.database.e("user-preferences").e(this.authUser.getUid()).h(this.userPreferences);
    FirebaseMessaging.a().f.q(new i.e.e.d0.j_2("app_gravity_gaming"));
    FirebaseMessaging.a().f.q(new i.e.e.d0.j_2("news_gravity_gaming"));
    this.playerProfile.setN(this.authUser.getDisplayName());
    this.registeredData.put("n", this.playerProfile.getN());
    this.playerProfile.setE(this.authUser.getEmail());
    this.registeredData.put("e", this.playerProfile.getE());
    FirebaseInstanceId instanceId = FirebaseInstanceId.f();
    // tId is written only while a token exists. The "none" fallback covers the token disappearing
    // between the two reads.
    if (instanceId.i() != null) {
      Profile profile = this.playerProfile;
      FirebaseInstanceId currentInstanceId = FirebaseInstanceId.f();
      String token = currentInstanceId.i();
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
    // public-profile and registered-users share one key, unlike the uid-keyed paths above.
    this.database.e("public-profile").e(i.e.b.c.a.a0(GoogleLoginHelper.getContext(this.activity))).h(this.publicProfileData);
    // This runs after every profile field above has been set.
    i.e.b.c.a.I0(GoogleLoginHelper.getContext(this.activity), this.playerProfile);
    i.e.e.s.f reference = this.database;
    // Only a successful write reports 3 and clears showIntro. Any failure reports 1.
    reference.e("registered-users").e(i.e.b.c.a.a0(GoogleLoginHelper.getContext(this.activity))).h(this.registeredData).b(new i.e.b.b.m.d<Void>() {
      @Override
      public final void a(i.e.b.b.m.i_2<Void> task) {
        if (task.p()) {
          i.e.b.c.a.L0(GoogleLoginHelper.getContext(UserSyncListener.this.activity), "showIntro", false);
          UserSyncListener.this.activity.loginResultCallback.e(3);
        } else {
          UserSyncListener.this.activity.loginResultCallback.e(1);
        }
      }
    });
  }
}
