package app.home.data;

import android.os.Handler;
import android.os.Looper;

import app.auth.ClanUtilsKt;
import app.tournament.model.TournamentRegistrationResponse;
import com.google.firebase.auth.FirebaseAuth;
import com.vallero.apps.clanartegamer.R;
import i.e.b.b.m.d;
import i.e.b.b.m.i_2;
import i.e.e.p.p;
import i.e.e.s.f;

/**
 * Registers in two steps. Only when the first task's it.p() holds is the user's id written under
 * "registered-in-the-" plus tournamentName. Otherwise the result carries code 2.
 */
public final class TournamentRegistrationListener<TResult> implements d<Void> {
    public final TournamentViewModel viewModel;
    public final String tournamentName;
    public final TournamentRegistrationResponse result;

    final class RegistrationResultListener implements d<Void> {
        RegistrationResultListener() {
        }

        @Override
        public final void a(i_2<Void> responseRegistered) {
            if (responseRegistered.p()) {
                // Code 0 is the newly registered outcome. Code 2 and its message are shared with
                // the first-step failure path.
                TournamentRegistrationListener.this.result.setMensajeId(R.string.felicidades_ya_eres_un_participante_al_torneo);
                TournamentRegistrationListener.this.result.setErrorCode(0);
            } else {
                TournamentRegistrationListener.this.result.setMensajeId(R.string.actual_eres_participante_al_torneo_exitos);
                TournamentRegistrationListener.this.result.setErrorCode(2);
            }
            (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                @Override
                public final void run() {
                    TournamentRegistrationListener.this.viewModel.results.i(TournamentRegistrationListener.this.result);
                }
            }, 4000L);
        }
    }

    public TournamentRegistrationListener(TournamentViewModel viewModel, String tournamentName, TournamentRegistrationResponse result) {
        this.viewModel = viewModel;
        this.tournamentName = tournamentName;
        this.result = result;
    }

    @Override
    public final void a(i_2<Void> it) {
        if (it.p()) {
            f reference = ClanUtilsKt.getDatabaseReferenceApp().e("registered-in-the-" + tournamentName);
            FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
            p fireUser = firebaseAuth.f;
            String id = (fireUser != null) ? fireUser.f() : null;
            // With no signed-in user, every such attempt writes under the same key "none".
            if (id == null) {
                id = "none";
            }
            reference.e(id).g(".").b(new RegistrationResultListener());
            return;
        }
        result.setMensajeId(R.string.actual_eres_participante_al_torneo_exitos);
        result.setErrorCode(2);
        (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
            @Override
            public final void run() {
                TournamentRegistrationListener.this.viewModel.results.i(TournamentRegistrationListener.this.result);
            }
        }, 4000L);
    }
}
