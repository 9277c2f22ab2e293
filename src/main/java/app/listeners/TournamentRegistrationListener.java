/*
 * Handles completion of a tournament registration task for TournamentRegistrationProcessActivity.
 * On success it records the current user under the tournament's registration node and clears the
 * stored canParticipateT flag. It then swaps the activity's first container for the second and
 * either shows a loaded interstitial or a confirmation toast. On failure it shows an error toast.
 * After either outcome it hides the activity's loading progress bar.
 */
package app.listeners;

import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.vallero.apps.clanartegamer.R;
import com.vallero.apps.clanartegamer.activities.TournamentRegistrationProcessActivity;
import com.vallero.apps.clanartegamer.utils.AppPrefs;

import app.auth.ClanUtilsKt;

public final class TournamentRegistrationListener implements OnCompleteListener<Void> {

    public final TournamentRegistrationProcessActivity activity;

    @Override
    public final void onComplete(Task<Void> it) {
        Toast toast;

        // Only a successful task leads to the registration write; the task carries no result
        // value.
        if (it.isSuccessful()) {
            DatabaseReference databaseReference = ClanUtilsKt.getDatabaseReference().child(
                    "registered-in-the-" + AppPrefs.getString(this.activity, "idTournament", ""));
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            // The stored value is a placeholder "." under the child keyed by user.getUid().
            databaseReference.child(user.getUid()).setValue(".");
            // Set right after the write is started; setValue is not awaited, so this runs before
            // the database confirms it.
            AppPrefs.putBoolean(this.activity, "canParticipateT", false);
            View container1 = this.activity.container1;
            // container2 is touched only when container1 exists, and is then used without its own
            // null check.
            if (container1 != null) {
                container1.setVisibility(View.GONE);
                View container2 = this.activity.container2;
                container2.setVisibility(View.VISIBLE);
            }

            // Show the interstitial when it is ready, otherwise just confirm the registration.
            InterstitialAd interstitialAd = this.activity.interstitialAd;
            if (interstitialAd != null) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    toast = Toast.makeText(this.activity.getApplicationContext(), "Felicidades ya estas inscrito al 💎torneo💎", Toast.LENGTH_LONG);
                    toast.show();
                }
            } else {
                toast = Toast.makeText(this.activity.getApplicationContext(), "Felicidades ya estas inscrito al 💎torneo💎", Toast.LENGTH_LONG);
                toast.show();
            }
        } else {
            // Failure shows the message_error_2 string resource and writes nothing to the database
            // or preferences.
            toast = Toast.makeText(this.activity.getApplicationContext(), R.string.message_error_2, Toast.LENGTH_LONG);
            toast.show();
        }

        // Reached after either branch, so the progress bar is dismissed whatever the task outcome.
        ContentLoadingProgressBar loadingProgressBar = this.activity.loadingProgressBar;
        if (loadingProgressBar != null) {
            // ContentLoadingProgressBar.hide can delay hiding to honour its minimum show time, so
            // visibility is also forced to GONE right away.
            loadingProgressBar.hide();
            loadingProgressBar.setVisibility(View.GONE);
        }
    }

    public TournamentRegistrationListener(TournamentRegistrationProcessActivity activity) {
        super();
        this.activity = activity;
    }
}
