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
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // n is the index of the picked item. Index 0 only shows a toast and writes nothing.
        if (n > 0) {
            final RankingTournamentFragment fragment = this.fragment;
            final PlayerStatusViewModel tournamentViewModel = fragment.getTournamentViewModel();
            final String s = (String)fragment.tournamentId.getValue();
            final Map user = this.user;
            // Copies the whole player map under winners-<tournamentId>/<id>. The listener gets n +
            // 1, so item 1 reports 2 and item 2 reports 3.
            ClanUtilsKt.getDatabaseReference().child("winners-" + s).child(String.valueOf(user.get("id"))).updateChildren(user).addOnCompleteListener(new PlayerStatusChangeListener(tournamentViewModel, n + 1));
        }
        else {
            Toast.makeText(this.fragment.requireContext(), "Funcionalidad no disponible :(", Toast.LENGTH_SHORT).show();
        }
        // Dismisses the picker in both branches.
        dialogInterface.cancel();
    }
}
