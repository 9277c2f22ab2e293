package app.tournament;

import android.content.DialogInterface;
import android.widget.Toast;

import app.auth.ClanUtilsKt;
import app.home.data.PlayerStatusChangeListener;
import app.home.data.PlayerStatusViewModel;

import java.util.Map;

public final class WinnerClickListener implements DialogInterface.OnClickListener {
    public final RankingTournamentFragment fragment;

    public final Map user;

    public WinnerClickListener(final RankingTournamentFragment fragment, final Map user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int index) {
        // index is the index of the picked item. Index 0 only shows a toast and writes nothing.
        if (index > 0) {
            final RankingTournamentFragment fragment = this.fragment;
            final PlayerStatusViewModel viewModel = fragment.getPlayerStatusViewModel();
            final String tournamentId = (String)fragment.tournamentId.getValue();
            final Map user = this.user;
            // Copies the whole player map under winners-<tournamentId>/<id>. The listener gets index +
            // 1, so item 1 reports 2 and item 2 reports 3.
            ClanUtilsKt.getDatabaseReference().child("winners-" + tournamentId).child(String.valueOf(user.get("id"))).updateChildren(user).addOnCompleteListener(new PlayerStatusChangeListener(viewModel, index + 1));
        }
        else {
            Toast.makeText(this.fragment.requireContext(), "Funcionalidad no disponible :(", Toast.LENGTH_SHORT).show();
        }
        // Dismisses the picker in both branches.
        dialogInterface.cancel();
    }
}
