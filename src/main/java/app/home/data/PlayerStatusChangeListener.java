/*
 * Completion callback for a player-status change. It records the outcome in the shared
 * ResponseRequest held by a PlayerStatusViewModel and then publishes that same object through
 * statusEvents. On success the response text is a fixed prefix plus a status name read from the
 * app's string array. On failure a fixed message is used.
 */
package app.home.data;

import android.content.res.Resources;

import com.vallero.apps.clanartegamer.GravityGamingApp;
import com.vallero.apps.clanartegamer.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class PlayerStatusChangeListener implements OnCompleteListener<Void> {
    public final PlayerStatusViewModel viewModel;
    public final int statusIndex;

    public PlayerStatusChangeListener(PlayerStatusViewModel viewModel, int statusIndex) {
        this.viewModel = viewModel;
        this.statusIndex = statusIndex;
    }

    @Override
    public final void onComplete(Task<Void> it) {
        if (it.isSuccessful()) {
            viewModel.status.setStatus(2);
            StringBuilder sb = new StringBuilder();
            sb.append("Se cambio el estado a ");
            GravityGamingApp instance = GravityGamingApp.getInstance();
            Resources resources = instance.getResources();
            String[] statusNames = resources.getStringArray(R.array.estados_jugador);
            // statusIndex counts from 1, so index 1 picks the first entry of estados_jugador; a
            // value below 1 or above the array length throws.
            sb.append(statusNames[statusIndex - 1]);
            viewModel.status.setResponse(sb.toString());
        } else {
            viewModel.status.setStatus(3);
            viewModel.status.setResponse("No se pudo cambiar el estado del jugador :(");
        }
        // Both branches fill status and response before this publish, so observers never see a
        // half-updated object.
        viewModel.statusEvents.setValue(viewModel.status);
    }
}
