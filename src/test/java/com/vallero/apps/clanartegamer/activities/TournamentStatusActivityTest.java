/*
 * Checks that the tournament status screen picks its fragment from the value stored at
 * tournament-status/tournament-1/status. 1 gives the registration fragment, 2 the ranking and 3
 * the winners. No value gives the error fragment, titled message_error_2. Whatever is shown must
 * receive the intent's tournamentId as its "tournamentId" argument.
 */
package com.vallero.apps.clanartegamer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vallero.apps.clanartegamer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.TestSupport;
import app.auth.ClanUtilsKt;
import app.tournament.ErrorFragment;
import app.tournament.RankingTournamentFragment;
import app.tournament.TournamentRegistrationFragment;
import app.tournament.WinnersFragment;

@RunWith(RobolectricTestRunner.class)
public class TournamentStatusActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each call launches a new activity, so the three checks in showsTheScreenOfEachStatus are
     * separate launches that each read the value written just before.
     */
    private Fragment shown() {
        Intent intent = new Intent(context, TournamentStatusActivity.class).putExtra("tournamentId", "tournament-1");
        TournamentStatusActivity activity = Robolectric.buildActivity(TournamentStatusActivity.class, intent).setup().get();
        TestSupport.idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertEquals("tournament-1", fragment.requireArguments().getString("tournamentId"));
        return fragment;
    }

    private Fragment shownFor(long status) {
        // The status is written as a long, and each call overwrites the previous value.
        ClanUtilsKt.getDatabaseReference().child("tournament-status/tournament-1/status").setValue(status);
        return shown();
    }

    @Test
    public void showsTheScreenOfEachStatus() {
        assertTrue(shownFor(1L) instanceof TournamentRegistrationFragment);
        assertTrue(shownFor(2L) instanceof RankingTournamentFragment);
        assertTrue(shownFor(3L) instanceof WinnersFragment);
    }

    @Test
    public void aMissingStatusShowsTheErrorScreen() {
        // Nothing was written under tournament-status in this test, so the status is absent.
        Fragment fragment = shown();
        assertTrue(fragment instanceof ErrorFragment);
        TextView title = fragment.requireView().findViewById(R.id.tv_title);
        assertEquals(context.getString(R.string.message_error_2), title.getText().toString());
    }
}
