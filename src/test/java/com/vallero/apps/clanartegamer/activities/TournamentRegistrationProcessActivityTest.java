/*
 * Drives the tournament registration screen for tournament 7. Each launch stores idTournament 7 in
 * preferences and passes the benefits text as an extra; the tests then click join or exit and read
 * back what TestSupport's database and the preferences hold. Offline, join only shows
 * message_error_1 and writes nothing. Signed in as u7 and online, join writes a zero score entry
 * and a registration marker, clears canParticipateT and swaps the two containers, and a second
 * launch shows the same swapped layout.
 */
package com.vallero.apps.clanartegamer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.vallero.apps.clanartegamer.R;
import com.vallero.apps.clanartegamer.utils.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class TournamentRegistrationProcessActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Sets idTournament before building, so the activity sees tournament 7 from its first
     * lifecycle call. TestSupport.idle() runs after setup, so queued startup work has had its turn
     * before the caller asserts.
     */
    private TournamentRegistrationProcessActivity launch() {
        AppPrefs.putString(context, "idTournament", "7");
        Intent intent = new Intent(context, TournamentRegistrationProcessActivity.class).putExtra("benefits", "Premios para todos");
        TournamentRegistrationProcessActivity activity =
                Robolectric.buildActivity(TournamentRegistrationProcessActivity.class, intent).setup().get();
        TestSupport.idle();
        return activity;
    }

    @Test
    public void showsTheBenefitsNeedsTheNetworkAndExits() {
        TournamentRegistrationProcessActivity activity = launch();
        assertEquals("Premios para todos", ((TextView) activity.findViewById(R.id.txtDescription)).getText().toString());
        TestSupport.setOnline(false);
        activity.findViewById(R.id.btnJoin).performClick();
        TestSupport.idle();
        assertEquals(context.getString(R.string.message_error_1), ShadowToast.getTextOfLatestToast());
        // A null read at the whole ranking-7 node shows the offline click wrote nothing there.
        assertNull(TestSupport.read("ranking-7"));
        activity.findViewById(R.id.btnExit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void joiningRegistersTheUserAndIsRemembered() {
        TestSupport.setOnline(true);
        TestSupport.signIn("u7");
        TournamentRegistrationProcessActivity activity = launch();
        activity.findViewById(R.id.btnJoin).performClick();
        TestSupport.idle();
        Map<?, ?> entry = (Map<?, ?>) TestSupport.read("ranking-7/u7");
        // The entry must have exactly two fields, s and k, each stored as the long 0; an extra
        // field or an Integer value fails these checks.
        assertEquals(2, entry.size());
        assertEquals(0L, entry.get("s"));
        assertEquals(0L, entry.get("k"));
        // The registration marker is the string "." under the user's id.
        assertEquals(".", TestSupport.read("registered-in-the-7/u7"));
        // The default passed is true, so false here proves the screen wrote the preference.
        assertFalse(AppPrefs.getBoolean(context, "canParticipateT", true));
        assertEquals(View.GONE, activity.container1.getVisibility());
        assertEquals(View.VISIBLE, activity.container2.getVisibility());
        assertEquals("Felicidades ya estas inscrito al 💎torneo💎", ShadowToast.getTextOfLatestToast());

        // A second, separate activity must start in the registered layout, so that state is read
        // back at launch rather than kept in the first instance.
        TournamentRegistrationProcessActivity later = launch();
        assertEquals(View.GONE, later.container1.getVisibility());
        assertEquals(View.VISIBLE, later.container2.getVisibility());
    }
}
