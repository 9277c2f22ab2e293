/*
 * Shows a Toast after a tournament status write. On success it names the new status from the
 * estados_torneo string array; otherwise it shows a fixed failure message.
 */
package app.tournament;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.vallero.apps.clanartegamer.R;

public final class StatusUpdateListener implements OnCompleteListener<Void> {

    public final int statusIndex;
    public final TournamentMenuFragment fragment;

    public StatusUpdateListener(TournamentMenuFragment fragment, int statusIndex) {
        this.fragment = fragment;
        this.statusIndex = statusIndex;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        String message;
        // requireContext throws if the fragment is no longer attached when the write completes.
        Context context = this.fragment.requireContext();
        if (task.isSuccessful()) {
            StringBuilder sb = new StringBuilder("Se cambio el estado a ");
            // statusIndex is 1-based, so status 1 picks the array's first entry; an index past the
            // array's length would throw.
            sb.append(context.getResources().getStringArray(R.array.estados_torneo)[this.statusIndex - 1]);
            message = sb.toString();
        } else {
            message = "No se pudo actualizar el estado del torneo";
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
