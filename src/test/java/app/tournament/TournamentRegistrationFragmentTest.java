/*
 * Tests the registration fragment that TournamentStatusActivity shows when the status node is 1:
 * the description rendered from HTML, a countdown to tEnd, and the join button's checks and
 * writes. open seeds the status and details and returns the fragment in fragmentContainer. setUser
 * stores the team flag and a UserPlayer profile that the join path reads from AppPrefs. join
 * clicks, waits out the delay and returns the progress fragment's message. Joining writes an entry
 * under ranking-tournament-1 and a marker under registered-in-the-tournament-1, and a marker that
 * already exists skips the entry write.
 */
package app.tournament;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.vallero.apps.clanartegamer.R;
import com.vallero.apps.clanartegamer.activities.TournamentStatusActivity;
import com.vallero.apps.clanartegamer.utils.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.TestSupport;
import app.auth.ClanUtilsKt;
import app.model.UserPreferences;
import app.tournament.model.UserPlayer;

/** The registration screen as TournamentStatusActivity shows it for "tournament-1". */
@RunWith(RobolectricTestRunner.class)
public class TournamentRegistrationFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private TournamentRegistrationFragment open() {
        ClanUtilsKt.getDatabaseReference().child("tournament-status/tournament-1/status").setValue(1L);
        Map<String, Object> details = new HashMap<>();
        // The bold tags are rendered away, leaving only the plain text in primaryText.
        details.put("d", "<b>Gran torneo</b>");
        // tEnd one hour ahead makes the countdown start at 59 minutes and some seconds, with no
        // day or hour unit shown.
        details.put("tEnd", System.currentTimeMillis() + 3_600_000L);
        details.put("rules", "Sin trampas");
        details.put("requirements", "Nivel 40");
        ClanUtilsKt.getDatabaseReference().child("tournament-details/tournament-1").setValue(details);
        Intent intent = new Intent(context, TournamentStatusActivity.class).putExtra("tournamentId", "tournament-1");
        TournamentStatusActivity activity = Robolectric.buildActivity(TournamentStatusActivity.class, intent).setup().get();
        TestSupport.idle();
        return (TournamentRegistrationFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private void setUser(boolean team, String country) {
        AppPrefs.saveObject(context, new UserPreferences(0L, false, team));
        AppPrefs.saveObject(context, new UserPlayer(country, "n", "p", "pid", 3, "Nick"));
    }

    /** Presses join and waits out the 4 s before the result shows. */
    private String join(TournamentRegistrationFragment fragment) {
        fragment.binding.button.performClick();
        TestSupport.idle();
        // The result only appears 4 s later on the main looper, and idleFor moves the looper's
        // clock forward that far.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        TestSupport.idle();
        return fragment.progressFragment.binding.messageText.getText().toString();
    }

    @Test
    public void showsTheDescriptionAndCountsDown() {
        TournamentRegistrationFragment fragment = open();
        assertEquals("Gran torneo", fragment.binding.primaryText.getText().toString());
        String counter = fragment.binding.secondaryText.getText().toString();
        assertTrue(counter, counter.startsWith("El torneo comienza en: 59m:"));
        // Moving the clock 2 s lets at least one tick run, so the counter text must change.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotEquals(counter, fragment.binding.secondaryText.getText().toString());
    }

    @Test
    public void onlyCompleteTeamMembersMayJoin() {
        // A user who is not a team member gets the clan-members-only toast.
        setUser(false, "MX");
        open().binding.button.performClick();
        assertEquals("Lo siento :(, este torneo solo es para los miembros del clan", ShadowToast.getTextOfLatestToast());
        // A team member whose country is W gets the incomplete-profile toast instead.
        setUser(true, "W");
        open().binding.button.performClick();
        assertEquals("Tu información de perfil esta incompleta, contacta al lider del clan", ShadowToast.getTextOfLatestToast());
        // Neither refusal writes anything to the ranking node.
        assertNull(TestSupport.read("ranking-tournament-1"));
    }

    @Test
    public void aCompleteMemberIsRegistered() {
        setUser(true, "MX");
        // The entry's name and photo come from the signed-in account u1, not from the "n" and "p"
        // fields of the saved profile.
        TestSupport.signIn("u1");
        TournamentRegistrationFragment fragment = open();
        String message = join(fragment);
        Map<?, ?> entry = (Map<?, ?>) TestSupport.read("ranking-tournament-1/u1");
        assertEquals("Name u1", entry.get("n"));
        assertEquals("https://photos.example/u1", entry.get("p"));
        assertEquals("MX", entry.get("cC"));
        // rID 3, nickname Nick and country MX come from the profile, while s and k start at 0.
        assertEquals(3L, entry.get("rID"));
        assertEquals("Nick", entry.get("nickname"));
        assertEquals(0L, entry.get("s"));
        assertEquals(0L, entry.get("k"));
        assertEquals(".", TestSupport.read("registered-in-the-tournament-1/u1"));
        assertEquals(context.getString(R.string.felicidades_ya_eres_un_participante_al_torneo), message);
        // After a fresh registration the join button is hidden.
        assertEquals(View.GONE, fragment.binding.button.getVisibility());
    }

    @Test
    public void aRegisteredMemberGetsTheTrophyWithoutAWrite() {
        setUser(true, "MX");
        TestSupport.signIn("u1");
        // A marker that already exists makes join report that the user already takes part.
        ClanUtilsKt.getDatabaseReference().child("registered-in-the-tournament-1/u1").setValue(".");
        TournamentRegistrationFragment fragment = open();
        assertEquals(context.getString(R.string.actual_eres_participante_al_torneo_exitos), join(fragment));
        // No ranking entry is written, and the button stays visible.
        assertNull(TestSupport.read("ranking-tournament-1"));
        assertEquals(View.VISIBLE, fragment.binding.button.getVisibility());
    }
}
