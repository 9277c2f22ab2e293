/*
 * Kotlin function object that handles result codes of the login flow on the intro activity. It
 * hides the progress bar and reports errors by toast or dialog fragment. On success it opens
 * HomeActivity and finishes the intro activity one second later through FinishLoginRunnable.
 */
package app.listeners;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.tournament.ShowErrorFragment;
import com.vallero.apps.clanartegamer.R;
import com.vallero.apps.clanartegamer.activities.HomeActivity;
import com.vallero.apps.clanartegamer.activities.IntroActivity;
import com.vallero.apps.clanartegamer.utils.AppPrefs;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LoginResultHandler
        extends Lambda<Unit>
        implements Function1<Integer, Unit> {
    public final IntroActivity activity;

    public LoginResultHandler(IntroActivity introActivity) {
        // Arity 1 for the single Integer parameter of Function1.
        super(1);
        this.activity = introActivity;
    }

    @Override
    public Unit invoke(Integer resultCode) {
        // Code 1 gives an error toast, code 3 is success, and code 5 shows the error fragment.
        // Every other code, 4 included, only hides the bar. Codes 1 and 5 hide the bar before
        // reporting.
        int code = resultCode;
        if (code == 1) {
            this.activity.hideProgressBar();
            Toast.makeText(this.activity, R.string.message_error_4, Toast.LENGTH_LONG)
                    .show();
        } else if (code != 3) {
            if (code != 5) {
                this.activity.hideProgressBar();
            } else {
                this.activity.hideProgressBar();
                // ShowErrorFragment gets message_error_5 and the tag "ShowErrorFragment".
                new ShowErrorFragment(R.string.message_error_5).show(
                        this.activity.getSupportFragmentManager(), "ShowErrorFragment");
            }
        } else {
            // Unlike IntroResultHandler, success here stores isLoginGoogle as false.
            AppPrefs.putBoolean(this.activity, "isLoginGoogle", false);
            Toast.makeText(this.activity, "Bienvenido a Team Example",
                    Toast.LENGTH_LONG).show();
            this.activity.startActivity(
                    new Intent(this.activity, HomeActivity.class));
            // The finish is posted to the main looper 1000 ms later, so it runs after
            // startActivity has been issued.
            new Handler(Looper.getMainLooper())
                    .postDelayed(
                            new FinishLoginRunnable(this),
                            1000);
        }
        return Unit.INSTANCE;
    }
}
