/*
 * Walks the intro screen's three steps, each a fragment in one container: the intro, the player-id
 * entry and the sign-in options. The activity's step field and goToStep let a test jump straight
 * to a step. shown idles before reading the container so pending transactions are committed, and
 * the controller is kept so the activity can be recreated. The tests cover the forward path,
 * refused ids, the network check on the sign-in button and what a recreated activity shows.
 */
package com.vallero.apps.clanartegamer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.vallero.apps.clanartegamer.R;
import com.vallero.apps.clanartegamer.utils.AppPrefs;

import app.TestSupport;
import app.tournament.IntroFragment;
import app.tournament.LoginOptionsFragment;
import app.tournament.PlayerIdFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {
    /**
     * Kept so the same activity can be recreated later.
     */
    private ActivityController<IntroActivity> controller;
    private IntroActivity activity;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(IntroActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Idles first; fragment replacements are committed asynchronously, so reading the container
     * right after a click would see the old fragment.
     */
    private Fragment shown() {
        TestSupport.idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private void enterPlayerId(String id) {
        ((EditText) activity.findViewById(R.id.inputNick)).setText(id);
        activity.findViewById(R.id.btnVerify).performClick();
    }

    @Test
    public void buttonsLeadThroughTheThreeSteps() {
        assertTrue(shown() instanceof IntroFragment);
        activity.findViewById(R.id.btnValid).performClick();
        assertTrue(shown() instanceof PlayerIdFragment);
        // An eight-digit id passes the check, moves to step 3 and is saved under "playerID".
        enterPlayerId("12345678");
        assertTrue(shown() instanceof LoginOptionsFragment);
        assertEquals(3, activity.step);
        assertEquals("12345678", AppPrefs.getString(activity, "playerID", "none"));
    }

    @Test
    public void blankOrShortPlayerIdIsRefused() {
        activity.findViewById(R.id.btnValid).performClick();
        shown();
        // Whitespace only counts as blank and gives the "must enter" toast; "abcd" is not blank
        // but is refused as invalid.
        enterPlayerId("   ");
        assertEquals("Debe ingresar su ID de jugador", ShadowToast.getTextOfLatestToast());
        enterPlayerId("abcd");
        assertEquals("Ingrese un ID de jugador valido", ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof PlayerIdFragment);
        assertEquals(2, activity.step);
        // The "none" default proves neither refused id was saved.
        assertEquals("none", AppPrefs.getString(activity, "playerID", "none"));
    }

    @Test
    public void googleButtonNeedsNetworkThenStartsSignIn() {
        // Sets the step field and shows that step in one statement, skipping the earlier checks.
        activity.goToStep(activity.step = 3);
        shown();
        TestSupport.setOnline(false);
        activity.findViewById(R.id.sign_in_google).performClick();
        assertEquals(activity.getString(R.string.message_error_1), ShadowToast.getTextOfLatestToast());
        // Offline, the click shows the network error toast and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        TestSupport.setOnline(true);
        activity.findViewById(R.id.sign_in_google).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        // Online, a sign-in activity is started for result with request code 195, and the progress
        // bar is shown while it runs.
        assertEquals(195, signIn.requestCode);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loadingProgressBar).getVisibility());
    }

    @Test
    public void eachStepSurvivesARecreatedActivity() {
        // The same check runs from each step: whichever fragment was shown before recreation, the
        // new activity shows the intro, and its button still moves to the id step.
        for (int step = 1; step <= 3; step++) {
            activity.goToStep(activity.step = step);
            shown();
            // Rotation: the system restores the shown fragment, then the intro starts over.
            activity = controller.recreate().get();
            assertTrue(shown() instanceof IntroFragment);
            activity.findViewById(R.id.btnValid).performClick();
            assertTrue(shown() instanceof PlayerIdFragment);
        }
    }
}
