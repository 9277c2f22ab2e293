/*
 * Ad listener for the tournament registration screen. It confirms the registration with a long
 * toast once an ad is dismissed, and it does nothing when an ad loads.
 */
package app.listeners;

import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.vallero.apps.clanartegamer.activities.TournamentRegistrationProcessActivity;

/**
 * onAdLoaded is empty. Only onAdClosed reacts, showing the registration toast with the long
 * duration.
 */
public final class TournamentRegisteredNotifier extends AdListener {

    /**
     * Only its application context is used, as the toast's context.
     */
    public final TournamentRegistrationProcessActivity activity;

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdClosed() {
        // Same confirmation text that TournamentRegistrationListener shows when no interstitial is
        // ready.
        Toast.makeText(this.activity.getApplicationContext(), "Felicidades ya estas inscrito al 💎torneo💎", Toast.LENGTH_LONG).show();
    }

    public TournamentRegisteredNotifier(TournamentRegistrationProcessActivity activity) {
        super();
        this.activity = activity;
    }
}
