/*
 * Saves the kills and score entered in the points dialog for one player. It shows a "saving"
 * toast, updates only "k" and "s" under ranking-<tournamentId>/<player id>, and passes the task
 * result to PlayerStatusListener, which reports through the fragment's PlayerStatusViewModel so
 * the ranking screen can toast the outcome.
 */
package app.tournament;

import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;

import app.auth.ClanUtilsKt;
import app.home.data.PlayerStatusListener;
import app.home.data.PlayerStatusViewModel;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ScoreSaveAction extends Lambda<Unit> implements Function2<Integer, Integer, Unit>
{
    public final RankingTournamentFragment.UserEditAction actionOwner;
    public final Map user;

    public ScoreSaveAction(final RankingTournamentFragment.UserEditAction actionOwner, final Map user) {
        super(2);
        this.actionOwner = actionOwner;
        this.user = user;
    }

    @Override
    public final Unit invoke(final Integer kills, final Integer score) {
        // Unboxing throws NullPointerException if either argument is null.
        int killsValue = kills.intValue();
        int scoreValue = score.intValue();
        Toast.makeText(this.actionOwner.fragment.requireContext(), "Guardando...", Toast.LENGTH_SHORT).show();
        final PlayerStatusViewModel viewModel = this.actionOwner.fragment.getPlayerStatusViewModel();
        final String tournamentId = (String)actionOwner.fragment.tournamentId.getValue();
        final String playerId = String.valueOf(user.get("id"));
        final DatabaseReference playerRef = ClanUtilsKt.getDatabaseReference().child("ranking-" + tournamentId).child(playerId);
        final HashMap<String, Object> values = new HashMap<String, Object>();
        values.put("k", killsValue);
        values.put("s", scoreValue);
        // updateChildren merges, so other fields of the player node are kept. The ranking query on
        // the same node, ordered by "s", then delivers the changed list.
        playerRef.updateChildren(values).addOnCompleteListener(new PlayerStatusListener(viewModel));
        return Unit.INSTANCE;
    }
}
