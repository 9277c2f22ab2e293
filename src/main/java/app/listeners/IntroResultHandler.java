/*
 * Kotlin function object that reacts to integer result codes from the intro sign-in flow. It
 * drives the intro activity's progress bar, toasts and navigation. On success it starts
 * HomeActivity and hands the delayed finish to FinishIntroRunnable.
 */
package app.listeners;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.vallero.apps.clanartegamer.R;
import com.vallero.apps.clanartegamer.activities.HomeActivity;
import com.vallero.apps.clanartegamer.activities.IntroActivity;
import com.vallero.apps.clanartegamer.utils.AppPrefs;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IntroResultHandler
        extends Lambda<Unit>
        implements Function1<Integer, Unit> {
    public final IntroActivity activity;

    @Override
    public Unit invoke(Integer resultCode) {
        // Code 1 hides the bar and shows an error toast. Code 3 stores isLoginGoogle as true and
        // moves to HomeActivity. Code 4 shows the bar, and every other code hides it.
        int code = resultCode;
        if (code == 1) {
            this.activity.hideProgressBar();
            Toast.makeText(this.activity, R.string.message_error_3, Toast.LENGTH_LONG).show();
        } else if (code == 3) {
            AppPrefs.putBoolean(this.activity, "isLoginGoogle", true);
            Toast.makeText(this.activity, "Bienvenido a Team Example", Toast.LENGTH_LONG).show();
            this.activity.startActivity(new Intent(this.activity, HomeActivity.class));
            // The intro activity is finished 1000 ms later on the main thread, after HomeActivity
            // has been started.
            new Handler(Looper.getMainLooper()).postDelayed(new FinishIntroRunnable(this), 1000);
        } else if (code != 4) {
            this.activity.hideProgressBar();
        } else {
            this.activity.showProgressBar();
        }
        return Unit.INSTANCE;
    }

    public IntroResultHandler(IntroActivity introActivity) {
        // Arity 1 matches the single Integer parameter of Function1.
        super(1);
        this.activity = introActivity;
    }
}
