package app.tournament;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Locale;

/**
 * Shows the time left before the tournament starts and mirrors it into the owner's timeRemaining.
 */
public final class TournamentCountdown extends CountDownTimer {
    public final TextView timerView;
    public final TournamentRegistrationFragment owner;

    public TournamentCountdown(final TournamentRegistrationFragment owner, final TextView timerView, final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
        this.timerView = timerView;
    }

    public void onFinish() {
        // Reset to 0 so the owner sees the countdown as over.
        this.owner.timeRemaining = 0L;
        final TextView timerView = this.timerView;
        // The view may be null; timeRemaining is still kept current.
        if (timerView != null) {
            timerView.setText((CharSequence)"...");
        }
    }

    public void onTick(final long n) {
        this.owner.timeRemaining = n;
        // Example: 90,061,000 ms gives 1 s, 1 m and 25 h, which is 1 h plus 1 day, shown as
        // "01d:01h:01m:01s ".
        final int n2 = (int)(n / 1000L) % 60;
        final int n3 = (int)(n / 60000L % 60L);
        final long n4 = n / 3600000L;
        final int n5 = (int)(n4 % 24L);
        final int n6 = (int)(n4 / 24L);
        String s;
        // The largest nonzero unit picks the format: days, else hours, else only minutes and
        // seconds.
        if (n6 > 0) {
            final String format = String.format(Locale.getDefault(), "%02dd:%02dh:%02dm:%02ds ", Arrays.copyOf(new Object[] { n6, n5, n3, n2 }, 4));
            s = format;
        }
        else {
            final Locale default1 = Locale.getDefault();
            if (n5 > 0) {
                final String format2 = String.format(default1, "%02dh:%02dm:%02ds ", Arrays.copyOf(new Object[] { n5, n3, n2 }, 3));
                s = format2;
            }
            else {
                final String format3 = String.format(default1, "%02dm:%02ds ", Arrays.copyOf(new Object[] { n3, n2 }, 2));
                s = format3;
            }
        }
        final TextView timerView = this.timerView;
        if (timerView != null) {
            timerView.setText((CharSequence)("El torneo comienza en: " + s));
        }
    }
}
