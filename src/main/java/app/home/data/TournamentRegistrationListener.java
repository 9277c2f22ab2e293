/*
 * Finishes a tournament registration after an earlier task completes. It fills a caller-supplied
 * ResponseTournamentRegistration with a message id and an error code and posts it to the
 * TournamentViewModel's results. The outer callback starts a database write, and the inner
 * RegistrationResultListener reports how that write ended. Both of the outer callback's branches
 * end with the same result object posted after a four-second delay.
 */
package app.home.data;

import android.os.Handler;
import android.os.Looper;

import app.auth.ClanUtilsKt;
import app.tournament.model.ResponseTournamentRegistration;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.vallero.apps.clanartegamer.R;

/**
 * Registers in two steps. Only when the first task's it.isSuccessful() holds is the user's id
 * written under "registered-in-the-" plus tournamentName. Otherwise the result carries code 2.
 */
public final class TournamentRegistrationListener implements OnCompleteListener<Void> {
    public final TournamentViewModel viewModel;
    public final String tournamentName;
    public final ResponseTournamentRegistration result;

    /**
     * Reports how the write of the user's id ended: code 0 with the felicidades message on
     * success, or code 2 with the same message the outer failure path uses.
     */
    final class RegistrationResultListener implements OnCompleteListener<Void> {
        RegistrationResultListener() {
        }

        @Override
        public final void onComplete(Task<Void> responseRegistered) {
            if (responseRegistered.isSuccessful()) {
                TournamentRegistrationListener.this.result.setMensajeId(R.string.felicidades_ya_eres_un_participante_al_torneo);
                TournamentRegistrationListener.this.result.setErrorCode(0);
            } else {
                TournamentRegistrationListener.this.result.setMensajeId(R.string.actual_eres_participante_al_torneo_exitos);
                TournamentRegistrationListener.this.result.setErrorCode(2);
            }
            (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                @Override
                public final void run() {
                    TournamentRegistrationListener.this.viewModel.results.postValue(TournamentRegistrationListener.this.result);
                }
            }, 4000L);
        }
    }

    public TournamentRegistrationListener(TournamentViewModel viewModel, String tournamentName, ResponseTournamentRegistration result) {
        this.viewModel = viewModel;
        this.tournamentName = tournamentName;
        this.result = result;
    }

    @Override
    public final void onComplete(Task<Void> it) {
        if (it.isSuccessful()) {
            // The node name is built by concatenation; for example, tournamentName "cup" gives
            // "registered-in-the-cup".
            DatabaseReference reference = ClanUtilsKt.getDatabaseReference().child("registered-in-the-" + tournamentName);
            FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
            FirebaseUser fireUser = firebaseAuth.getCurrentUser();
            String id = (fireUser != null) ? fireUser.getUid() : null;
            // With no signed-in user, the marker is written under the literal key "none" rather
            // than a user id.
            if (id == null) {
                id = "none";
            }
            reference.child(id).setValue(".").addOnCompleteListener(new RegistrationResultListener());
            // Returning here keeps the failure handling below from also posting a result while the
            // write is still pending.
            return;
        }
        // Fills the result with the same message id and code 2 as a failed inner write, so
        // observers cannot tell which step failed.
        result.setMensajeId(R.string.actual_eres_participante_al_torneo_exitos);
        result.setErrorCode(2);
        (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
            @Override
            public final void run() {
                TournamentRegistrationListener.this.viewModel.results.postValue(TournamentRegistrationListener.this.result);
            }
        }, 4000L);
    }
}
