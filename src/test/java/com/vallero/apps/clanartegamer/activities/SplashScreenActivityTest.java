/*
 * Checks where the launcher splash screen hands off. Right after setup it must start nothing.
 * After three seconds of main-looper time it must start the intro screen on a fresh install, or
 * the home screen once the showIntro preference is false, and in both cases finish itself.
 */
package com.vallero.apps.clanartegamer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.vallero.apps.clanartegamer.utils.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /**
     * Builds the splash with the same MAIN/LAUNCHER intent the launcher sends. The first
     * assertNull proves the hand-off waits for the looper time that idleFor then supplies, rather
     * than happening during setup.
     */
    private static void assertSplashOpens(Class<?> expected) {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(expected.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void freshInstallOpensIntro() {
        assertSplashOpens(IntroActivity.class);
    }

    @Test
    public void afterSignInOpensHome() {
        AppPrefs.putBoolean(ApplicationProvider.getApplicationContext(), "showIntro", false);
        assertSplashOpens(HomeActivity.class);
    }
}
