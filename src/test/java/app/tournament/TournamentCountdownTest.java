/*
 * Checks that TournamentCountdown.onTick writes the remaining time in its largest non-zero units
 * and copies the milliseconds into the owner fragment's timeRemaining, and that onFinish shows
 * "..." and sets it to 0. onTick is called directly, so no real timer runs.
 */
package app.tournament;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TournamentCountdownTest {
    @Test
    public void tickShowsTheLargestUnitsAndFinishResets() {
        TournamentRegistrationFragment owner = new TournamentRegistrationFragment();
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        TournamentCountdown countdown = new TournamentCountdown(owner, view, 1000L, 1000L);
        // 90,061,000 ms is 86,400,000 + 3,600,000 + 60,000 + 1,000, that is 1 day, 1 h, 1 min and
        // 1 s, each padded to two digits.
        countdown.onTick(90_061_000L);
        assertEquals("El torneo comienza en: 01d:01h:01m:01s ", view.getText().toString());
        assertEquals(90_061_000L, owner.timeRemaining);
        // Below one day the day unit is dropped, and below one hour the hour unit is dropped as
        // well.
        countdown.onTick(3_661_000L);
        assertEquals("El torneo comienza en: 01h:01m:01s ", view.getText().toString());
        countdown.onTick(61_000L);
        assertEquals("El torneo comienza en: 01m:01s ", view.getText().toString());
        countdown.onFinish();
        assertEquals("...", view.getText().toString());
        assertEquals(0L, owner.timeRemaining);
    }
}
