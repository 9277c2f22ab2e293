package app.listeners;

import android.os.RemoteException;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.widget.ContentLoadingProgressBar;

import com.google.firebase.auth.FirebaseAuth;
import com.vallero.apps.clanartegamer.R;
import com.vallero.apps.clanartegamer.activities.TournamentRegistrationProcessActivity;

import app.auth.ClanUtilsKt;

import i.e.b.b.h.a.bk2;
import i.e.b.b.h.a.sl2;

/**
 * Handles the registration result. On success it records the user and swaps the containers. It
 * then shows the interstitial or a confirmation toast. On failure it shows an error toast.
 */
public final class TournamentRegistrationListener<TResult> implements i.e.b.b.m.d<Void> {

    public final TournamentRegistrationProcessActivity activity;

    @Override
    public final void a(i.e.b.b.m.i_2<Void> it) {
        Toast toast;

        if (it.p()) {
            // The key is read from preferences with an empty default, so a missing id writes under
            // "registered-in-the-" itself.
            i.e.e.s.f databaseReference = ClanUtilsKt.getDatabaseReference().e(
                    "registered-in-the-" + i.e.b.c.a.Y(this.activity, "idTournament", ""));
            FirebaseAuth instance = FirebaseAuth.getInstance();
            i.e.e.p.p user = instance.f;
            // The stored value is a placeholder "." under the child keyed by user.f().
            databaseReference.e(user.f()).g(".");
            // Cleared so this device no longer offers registration for the tournament.
            i.e.b.c.a.L0(this.activity, "canParticipateT", false);
            View container1 = this.activity.container1;
            // container2 is switched only when container1 exists, so both change together.
            if (container1 != null) {
                container1.setVisibility(8);
                View container2 = this.activity.container2;
                container2.setVisibility(0);
            }

            // Show the interstitial when it is ready, otherwise just confirm the registration.
            i.e.b.b.a.k_2 interstitialAd = this.activity.interstitialAd;
            if (interstitialAd != null) {
                sl2 adManager = interstitialAd.a_4;
                boolean canWeShowAnAd = false;
                try {
                    bk2 adService = adManager.e;
                    if (adService != null) {
                        canWeShowAnAd = adService.d0();
                    }
                } catch (RemoteException e) {
                    i.e.b.b.c.a.V2("#007 Could not call remote method.", e);
                }
                if (canWeShowAnAd) {
                    interstitialAd = this.activity.interstitialAd;
                    interstitialAd.e();
                } else {
                    toast = Toast.makeText(this.activity.getApplicationContext(), "Felicidades ya estas inscrito al 💎torneo💎", 1);
                    toast.show();
                }
            } else {
                toast = Toast.makeText(this.activity.getApplicationContext(), "Felicidades ya estas inscrito al 💎torneo💎", 1);
                toast.show();
            }
        } else {
            toast = Toast.makeText(this.activity.getApplicationContext(), R.string.message_error_2, 1);
            toast.show();
        }

        // Runs on both success and failure, so the spinner always stops.
        ContentLoadingProgressBar loadingProgressBar = this.activity.loadingProgressBar;
        if (loadingProgressBar != null) {
            loadingProgressBar.a();
            ProgressBar progressBar = this.activity.loadingProgressBar;
            progressBar.setVisibility(8);
        }
    }

    public TournamentRegistrationListener(TournamentRegistrationProcessActivity tournamentRegistrationProcessActivity) {
        super();
        this.activity = tournamentRegistrationProcessActivity;
    }
}
