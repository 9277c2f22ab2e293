package app.auth;

import android.content.Intent;

import app.model.LoginProviderData;
import app.model.Profile;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.vallero.apps.clanartegamer.R;
import com.vallero.apps.clanartegamer.activities.HomeActivity;

import i.e.e.s.q;

import java.util.Date;
import java.util.HashMap;

public final class UserDataListener implements q {
    public final LoginHelper helper;

    public final LoginProviderData user;

    public final i.e.e.s.f database;

    public final HashMap authProviders;

    public final Profile player;

    public final HashMap userPreferences;

    public final HashMap publicProfile;

    public final HashMap registeredData;

    @Override
    public void a(i.e.e.s.b databaseError) {
        helper.onResult.e(1);
        i.e.e.r.d.a().b(databaseError.b());
    }

    @Override
    public void b(i.e.e.s.a dataSnapshot) {
        HashMap snapshotValue = (HashMap) dataSnapshot.c();
        if (snapshotValue == null) {
            publicProfile.put("cC", "W");
            publicProfile.put("pID", this.player.getPID());
            publicProfile.put("rID", 1);
            Profile jugador = this.player;
            String string = LoginHelper.getActivity(this.helper).getString(R.string.listo_para_la_victoria);
            jugador.setPN(string);
            publicProfile.put("pN", this.player.getPN());
            publicProfile.put("cC", this.player.getCC());
            registeredData.put("pN", this.player.getPN());
            userPreferences.put("canParticipate", 1604715000000L);
            userPreferences.put("isAdmin", false);
            userPreferences.put("isTeam", false);
            i.e.b.c.a.J0(LoginHelper.getActivity(this.helper), "timerCP", 1604715000000L);
            i.e.b.c.a.L0(LoginHelper.getActivity(this.helper), "isNewUser", true);
        } else {
            if (snapshotValue.get("canParticipate") != null) {
                i.e.b.c.a.J0(LoginHelper.getActivity(this.helper), "timerCP",
                        Long.parseLong(String.valueOf(snapshotValue.get("canParticipate"))));
            }
            i.e.b.c.a.L0(LoginHelper.getActivity(this.helper), "canParticipate",
                    ClanUtilsKt.isTimerExpired(LoginHelper.getActivity(this.helper), "timerCP"));
        }
        i.e.b.c.a.J0(LoginHelper.getActivity(this.helper), "lastEntryToApp", new Date().getTime());
        this.database.e("authentication-provider-list").e(this.user.getUid()).e("facebook").h(this.authProviders);
        this.database.e("user-preferences").e(this.user.getUid()).h(this.userPreferences);
        FirebaseMessaging.a().f.q(new i.e.e.d0.j_2("app_gravity_gaming"));
        FirebaseMessaging.a().f.q(new i.e.e.d0.j_2("news_gravity_gaming"));
        this.player.setN(this.user.getDisplayName());
        registeredData.put("n", this.player.getN());
        this.player.setE(this.user.getEmail());
        registeredData.put("e", this.player.getE());
        FirebaseInstanceId instanceId = FirebaseInstanceId.f();
        if (instanceId.i() != null) {
            Profile profile = this.player;
            FirebaseInstanceId instanceId2 = FirebaseInstanceId.f();
            String token = instanceId2.i();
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
        this.database.e("public-profile").e(i.e.b.c.a.a0(LoginHelper.getActivity(this.helper))).h(publicProfile);
        i.e.b.c.a.I0(LoginHelper.getActivity(this.helper), this.player);
        this.database.e("registered-users").e(i.e.b.c.a.a0(LoginHelper.getActivity(this.helper))).h(registeredData)
                .b(new i.e.b.b.m.d<Void>() {
                    @Override
                    public final void a(i.e.b.b.m.i_2<Void> task) {
                        if (!task.p()) {
                            helper.onResult.e(1);
                        } else {
                            new Intent(LoginHelper.getActivity(helper), HomeActivity.class);
                            i.e.b.c.a.L0(LoginHelper.getActivity(helper), "showIntro", false);
                            helper.onResult.e(3);
                        }
                    }
                });
    }

    public UserDataListener(LoginHelper helper, HashMap publicProfile, Profile player, HashMap registeredData, HashMap userPreferences, i.e.e.s.f database, LoginProviderData user, HashMap authProviders) {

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
