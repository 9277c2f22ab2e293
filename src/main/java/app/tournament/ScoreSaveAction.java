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

/**
 * Save callback of the points dialog. It writes both values under ranking-<tournamentId>/<player
 * id>.
 */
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
    public final Unit invoke(final Integer o, final Integer o2) {
        // Unboxing throws NullPointerException if either argument is null.
        int intValue = o.intValue();
        int intValue2 = o2.intValue();
        Toast.makeText(this.actionOwner.fragment.requireContext(), "Guardando...", Toast.LENGTH_SHORT).show();
        final PlayerStatusViewModel tournamentViewModel = this.actionOwner.fragment.getTournamentViewModel();
        final String s2 = (String)actionOwner.fragment.tournamentId.getValue();
        // A map without "id" yields the path segment "null".
        final String s3 = String.valueOf(user.get("id"));
        final DatabaseReference playerRef = ClanUtilsKt.getDatabaseReference().child("ranking-" + s2).child(s3);
        final HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("k", intValue);
        // This is the field UserEditAction reads as base points and the ranking query is ordered
        // by.
        hashMap.put("s", intValue2);
        playerRef.updateChildren(hashMap).addOnCompleteListener(new PlayerStatusListener(tournamentViewModel));
        return Unit.INSTANCE;
    }
}
