/*
 * Handles a choice in the tournament status dialog. It writes the chosen status under
 * tournament-status/<id>/status and lets StatusUpdateListener report the result.
 */
package app.tournament;

import android.content.DialogInterface;

import app.auth.ClanUtilsKt;

public final class TournamentStatusListener implements DialogInterface.OnClickListener {
    public final TournamentMenuFragment fragment;

    public final String tournamentId;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The dialog's 0-based item position becomes a 1-based stored status; for example, the
        // first item stores 1.
        int statusIndex = which + 1;
        ClanUtilsKt.getDatabaseReference().child("tournament-status").child(tournamentId).child("status").setValue(statusIndex)
                .addOnCompleteListener(new StatusUpdateListener(fragment, statusIndex));
        // The dialog closes at once, before the write completes; the toast reports the result
        // later.
        dialogInterface.cancel();
    }

    public TournamentStatusListener(TournamentMenuFragment fragment, String tournamentId) {
        this.fragment = fragment;
        this.tournamentId = tournamentId;
    }
}
