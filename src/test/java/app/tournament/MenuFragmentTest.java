/*
 * Exercises the main menu buttons inside HomeActivity, which is started through
 * HomeActivityTest.launch. Online, each button opens its screen, link or dialog; offline, every
 * button shows the connection error. Started activities are read from Robolectric's queue, which
 * next() pops, so each check sees only what the latest click started, and null means nothing was
 * started.
 */
package app.tournament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import com.vallero.apps.clanartegamer.R;
import com.vallero.apps.clanartegamer.activities.BenefitsActivity;
import com.vallero.apps.clanartegamer.activities.HomeActivity;
import com.vallero.apps.clanartegamer.activities.HomeActivityTest;
import com.vallero.apps.clanartegamer.activities.SettingsActivity;

import app.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main menu, as the first tab of HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest {

    private static Intent next(HomeActivity activity) {
        // Pops the oldest started intent, so a later call never sees it again.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void benefitsButtonOpensBenefitsWhoseCopyButtonCopiesTheClanId() {
        // launch(true, true) gives the online case; the offline test passes false as the first
        // argument.
        HomeActivity activity = HomeActivityTest.launch(true, true);
        activity.findViewById(R.id.btnAction1).performClick();
        Intent intent = next(activity);
        assertEquals(BenefitsActivity.class.getName(), intent.getComponent().getClassName());

        // BenefitsActivity is built from the intent the menu started, so any extras it carries
        // reach it.
        BenefitsActivity benefits = Robolectric.buildActivity(BenefitsActivity.class, intent).setup().get();
        benefits.findViewById(R.id.btnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) benefits.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts 65286149 on the clipboard as the first item of the primary clip.
        assertEquals("65286149", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void linkSettingsAndComingSoonButtons() {
        HomeActivity activity = HomeActivityTest.launch(true, true);
        activity.findViewById(R.id.btnAction2).performClick();
        assertEquals("https://www.youtube.com/channel/CHANNEL_ID", next(activity).getDataString());

        activity.findViewById(R.id.btnAction5).performClick();
        // btnAction5 only toasts error 2 and starts nothing.
        assertEquals(activity.getString(R.string.message_error_2), ShadowToast.getTextOfLatestToast());
        assertNull(next(activity));

        activity.findViewById(R.id.btnAction6).performClick();
        assertEquals(SettingsActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void feedbackDialogActionsCloseItAndOpenTheirLinks() {
        HomeActivity activity = HomeActivityTest.launch(true, true);
        int[] actions = {R.id.btnAction1, R.id.btnAction2, R.id.btnExit};
        String[] links = {"https://links.example/grupo-de-whatsapp", "https://links.example/facebook-page", null};
        for (int i = 0; i < actions.length; i++) {
            // Each action closes the dialog, so it is reopened on every pass.
            activity.findViewById(R.id.btnAction3).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(actions[i]).performClick();
            assertFalse(dialog.isShowing());
            Intent intent = next(activity);
            // The exit button starts nothing, so its expected link is null.
            assertEquals(links[i], intent == null ? null : intent.getDataString());
        }
    }

    @Test
    public void rateDialogOpensTheStoreOnlineAndStaysOpenOffline() {
        HomeActivity activity = HomeActivityTest.launch(true, true);
        activity.findViewById(R.id.btnAction4).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button rate = dialog.findViewById(R.id.btnRateApp);
        assertEquals("Calificar", rate.getText().toString());

        // Offline, the rate button toasts error 1 and leaves the dialog open with nothing started.
        // Online, it closes the dialog and opens the store page.
        TestSupport.setOnline(false);
        rate.performClick();
        assertEquals(activity.getString(R.string.message_error_1), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(next(activity));

        TestSupport.setOnline(true);
        rate.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("https://play.google.com/store/apps/details?id=APP_PACKAGE_ID", next(activity).getDataString());

        // A fresh dialog checks that its exit button only closes it.
        activity.findViewById(R.id.btnAction4).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnExit).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void offlineEveryButtonShowsTheConnectionError() {
        HomeActivity activity = HomeActivityTest.launch(false, true);
        int[] buttons = {R.id.btnAction1, R.id.btnAction2, R.id.btnAction3, R.id.btnAction4, R.id.btnAction5, R.id.btnAction6};
        for (int id : buttons) {
            // Resetting before each click lets every button's toast be checked on its own.
            ShadowToast.reset();
            activity.findViewById(id).performClick();
            assertEquals(activity.getString(R.string.message_error_1), ShadowToast.getTextOfLatestToast());
        }
        // While offline, no button started an activity or opened a dialog.
        assertNull(next(activity));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
