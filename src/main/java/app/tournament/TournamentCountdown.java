/*
 * Counts down to a tournament's start. On each tick it writes the remaining milliseconds into the
 * owner's timeRemaining and shows a formatted countdown in the TextView, if there is one. On
 * finish it sets timeRemaining to 0 and shows "...".
 */
package app.tournament;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Locale;

public final class TournamentCountdown extends CountDownTimer {
    public final TextView timerView;
    public final TournamentRegistrationFragment owner;

    public TournamentCountdown(final TournamentRegistrationFragment owner, final TextView timerView, final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
        this.timerView = timerView;
    }

    public void onFinish() {
        this.owner.timeRemaining = 0L;
        final TextView timerView = this.timerView;
        // The TextView may be null; timeRemaining is still updated.
        if (timerView != null) {
            timerView.setText("...");
        }
    }

    public void onTick(final long millisUntilFinished) {
        this.owner.timeRemaining = millisUntilFinished;
        // Example: 90,061,000 ms gives 90,061 s, so seconds is 1; 1,501 minutes mod 60 gives
        // minutes 1; 25 total hours give hours 1 and days 1, so the text is "01d:01h:01m:01s ".
        final int seconds = (int)(millisUntilFinished / 1000L) % 60;
        final int minutes = (int)(millisUntilFinished / 60000L % 60L);
        final long totalHours = millisUntilFinished / 3600000L;
        final int hours = (int)(totalHours % 24L);
        final int days = (int)(totalHours / 24L);
        String timeLeft;
        // Leading units drop out when zero: under a day the days field is left out, and under an
        // hour only minutes and seconds are shown. Every format keeps a trailing space.
        if (days > 0) {
            timeLeft = String.format(Locale.getDefault(), "%02dd:%02dh:%02dm:%02ds ", Arrays.copyOf(new Object[] { days, hours, minutes, seconds }, 4));
        }
        else {
            final Locale locale = Locale.getDefault();
            if (hours > 0) {
                timeLeft = String.format(locale, "%02dh:%02dm:%02ds ", Arrays.copyOf(new Object[] { hours, minutes, seconds }, 3));
            }
            else {
                timeLeft = String.format(locale, "%02dm:%02ds ", Arrays.copyOf(new Object[] { minutes, seconds }, 2));
            }
        }
        final TextView timerView = this.timerView;
        if (timerView != null) {
            timerView.setText("El torneo comienza en: " + timeLeft);
        }
    }
}
