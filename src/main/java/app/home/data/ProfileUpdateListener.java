package app.home.data;

import app.auth.ClanUtilsKt;
import app.tournament.model.GeoLocation;
import app.tournament.model.UserPlayer;
import com.vallero.apps.clanartegamer.GravityGamingApp;
import i.e.b.b.m.d;
import i.e.b.b.m.i_2;
import i.e.b.c.a;
import i.e.e.s.f;

import java.util.HashMap;

/**
 * Acts only when it.p() holds: it then writes profileFields under the current user's key in
 * "public-profile". A first step that fails leaves that node untouched.
 */
public final class ProfileUpdateListener<TResult> implements d<Void> {
    public final HashMap profileFields;
    public final UserPlayer resultLiveData;
    public final GeoLocation profileState;

    // Stores the country code and saves both objects locally once the public profile is updated.
    final class PublicProfileListener implements d<Void> {
        PublicProfileListener() {
        }

        @Override
        public final void a(i_2<Void> response) {
            if (response.p()) {
                // This is set before the save below, so the stored player already holds the
                // country code.
                ProfileUpdateListener.this.resultLiveData.setCC(ProfileUpdateListener.this.profileState.getCountryCode());
                GravityGamingApp app = GravityGamingApp.getInstance();
                a.I0(app, ProfileUpdateListener.this.resultLiveData);
                GravityGamingApp app2 = GravityGamingApp.getInstance();
                a.I0(app2, ProfileUpdateListener.this.profileState);
            }
        }
    }

    public ProfileUpdateListener(HashMap profileFields, UserPlayer resultLiveData, GeoLocation profileState) {
        this.profileFields = profileFields;
        this.resultLiveData = resultLiveData;
        this.profileState = profileState;
    }

    @Override
    public final void a(i_2<Void> it) {
        if (it.p()) {
            f reference = ClanUtilsKt.getDatabaseReferenceApp().e("public-profile");
            GravityGamingApp instance = GravityGamingApp.getInstance();
            reference.e(a.a0(instance)).h(profileFields).b(new PublicProfileListener());
        }
    }
}
