package app.tournament;

import android.content.DialogInterface;

import app.auth.ClanUtilsKt;

public final class TournamentStatusListener implements DialogInterface.OnClickListener {
    public final TournamentMenuFragment tournament;

    public final String tournamentId;

    @Override
    public final void onClick(DialogInterface dialogInterface, int value) {
        int statusIndex = value + 1;
        ClanUtilsKt.getDatabaseReference().child("tournament-status").child(tournamentId).child("status").setValue(statusIndex)
                .addOnCompleteListener(new StatusUpdateListener(tournament, statusIndex));
        dialogInterface.cancel();
    }

    public TournamentStatusListener(TournamentMenuFragment tournament, String tournamentId) {
        this.tournament = tournament;
        this.tournamentId = tournamentId;
    }
}
