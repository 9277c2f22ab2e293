/*
 * Runnable that calls finish on the splash activity it was built with, closing that screen
 * whenever it runs.
 */
package app.listeners;

import com.vallero.apps.clanartegamer.activities.SplashScreenActivity;

public final class SplashFinisher implements Runnable {

    public final SplashScreenActivity activity;

    @Override
    public final void run() {
        this.activity.finish();
    }

    public SplashFinisher(SplashScreenActivity splashScreenActivity) {
        this.activity = splashScreenActivity;
    }
}
