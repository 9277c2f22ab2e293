package app.home.data;

import app.auth.ClanUtilsKt;
import app.tournament.model.InfoUserCountry;
import app.tournament.model.UserPlayer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.vallero.apps.clanartegamer.GravityGamingApp;
import com.vallero.apps.clanartegamer.utils.AppPrefs;

import java.util.HashMap;

/**
 * Acts only when it.isSuccessful() holds: it then writes profileFields under the current user's key
 * in "public-profile". A first step that fails leaves that node untouched.
 */
public final class ProfileUpdateListener implements OnCompleteListener<Void> {
    public final HashMap profileFields;
    public final UserPlayer player;
    public final InfoUserCountry countryInfo;

    // Stores the country code and saves both objects locally once the public profile is updated.
    final class PublicProfileListener implements OnCompleteListener<Void> {
        PublicProfileListener() {
        }

        @Override
        public final void onComplete(Task<Void> response) {
            if (response.isSuccessful()) {
                // This is set before the save below, so the stored player already holds the
                // country code.
                ProfileUpdateListener.this.player.setCC(ProfileUpdateListener.this.countryInfo.getCountryCode());
                AppPrefs.saveObject(GravityGamingApp.getInstance(), ProfileUpdateListener.this.player);
                AppPrefs.saveObject(GravityGamingApp.getInstance(), ProfileUpdateListener.this.countryInfo);
            }
        }
    }

    public ProfileUpdateListener(HashMap profileFields, UserPlayer player, InfoUserCountry countryInfo) {
        this.profileFields = profileFields;
        this.player = player;
        this.countryInfo = countryInfo;
    }

    @Override
    public final void onComplete(Task<Void> it) {
        if (it.isSuccessful()) {
            DatabaseReference reference = ClanUtilsKt.getDatabaseReference().child("public-profile");
            GravityGamingApp instance = GravityGamingApp.getInstance();
            reference.child(AppPrefs.getUserId(instance)).updateChildren(profileFields).addOnCompleteListener(new PublicProfileListener());
        }
    }
}
