package app.tournament;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.vallero.apps.clanartegamer.R;

public final class StatusUpdateListener implements OnCompleteListener<Void> {

    public final int statusIndex;
    public final TournamentMenuFragment fragment;

    public StatusUpdateListener(TournamentMenuFragment torneo, int estado) {
        this.fragment = torneo;
        this.statusIndex = estado;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        String str;
        Context applicationContext = this.fragment.requireContext();
        if (task.isSuccessful()) {
            StringBuilder sb = new StringBuilder("Se cambio el estado a ");
            Context requireContext = this.fragment.requireContext();
            sb.append(requireContext.getResources().getStringArray(R.array.estados_torneo)[this.statusIndex - 1]);
            str = sb.toString();
        } else {
            str = "No se pudo actualizar el estado del torneo";
        }
        Toast.makeText(applicationContext, str, Toast.LENGTH_LONG).show();
    }
}
