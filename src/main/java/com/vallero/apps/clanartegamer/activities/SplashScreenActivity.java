/*
 * Waits on the main thread for SPLASH_DELAY, then opens the next screen according to a stored
 * flag.
 */
package com.vallero.apps.clanartegamer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.vallero.apps.clanartegamer.R;
import com.vallero.apps.clanartegamer.utils.AppPrefs;

import app.listeners.SplashFinisher;

/**
 * Launcher: shows the splash, then opens IntroActivity while "showIntro" is true (its default)
 * and HomeActivity otherwise, and finishes itself.
 */
public final class SplashScreenActivity extends AppCompatActivity {

    /**
     * In milliseconds, so the splash shows for 1.5 seconds.
     */
    private static final long SPLASH_DELAY = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        Handler handler = new Handler(Looper.getMainLooper());
        // Nothing removes this callback. If the user leaves within the delay, it still runs and
        // starts the next screen.
        handler.postDelayed(() -> {
            Class<?> next = AppPrefs.getBoolean(this, "showIntro", true) ? IntroActivity.class : HomeActivity.class;
            startActivity(new Intent(this, next));
            // Posted rather than run inline, so the finisher runs on a later turn of the main
            // loop, after startActivity has returned.
            handler.post(new SplashFinisher(this));
        }, SPLASH_DELAY);
    }
}
