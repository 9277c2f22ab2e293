/*
 * Tests the tournament menu on the home screen's second tab. Online, two entries start
 * TournamentStatusActivity with their tournament id and a third only shows a toast; offline, both
 * entries show message_error_1 instead. Only admins get a long press on the second entry, which
 * lists estados_torneo and writes the chosen status to the database. start saves the admin flag
 * before launching so the fragment sees it when it is built, and assertOpened takes the next
 * started intent off the queue.
 */
package app.tournament;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.vallero.apps.clanartegamer.R;
import com.vallero.apps.clanartegamer.activities.HomeActivity;
import com.vallero.apps.clanartegamer.activities.HomeActivityTest;
import com.vallero.apps.clanartegamer.activities.TournamentStatusActivity;
import com.vallero.apps.clanartegamer.utils.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.TestSupport;
import app.model.UserPreferences;

@RunWith(RobolectricTestRunner.class)
public class TournamentMenuFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private HomeActivity activity;

    /** HomeActivity on its second tab. */
    private View start(boolean admin) {
        AppPrefs.saveObject(context, new UserPreferences(0L, admin, false));
        activity = HomeActivityTest.launch(true, true);
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_series);
        TestSupport.idle();
        // Returns the view of whatever fragment fills contentFrame after the tab switch.
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame).requireView();
    }

    private void assertOpened(String tournamentId) {
        // getNextStartedActivity removes the intent it returns, so each check sees only the start
        // caused by the latest click, and null means nothing was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TournamentStatusActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(tournamentId, intent.getStringExtra("tournamentId"));
    }

    @Test
    public void entriesOpenTheStatusScreenOnlineAndWarnOffline() {
        View view = start(false);
        // Connectivity is set after launch, which shows it is checked at click time rather than
        // when the screen is built.
        TestSupport.setOnline(true);
        view.findViewById(R.id.btnAction1).performClick();
        assertOpened("tournament-liga");
        view.findViewById(R.id.btnAction2).performClick();
        assertOpened("tournament-1");
        view.findViewById(R.id.btnAction3).performClick();
        // The third entry starts nothing and shows a toast instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Torneo disponible apartir del 2021", ShadowToast.getTextOfLatestToast());

        TestSupport.setOnline(false);
        for (int id : new int[] {R.id.btnAction1, R.id.btnAction2}) {
            // Reset so that a leftover toast from the previous click cannot satisfy this check.
            ShadowToast.reset();
            view.findViewById(id).performClick();
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertEquals(context.getString(R.string.message_error_1), ShadowToast.getTextOfLatestToast());
        }
        // A non-admin gets no long-press action.
        assertFalse(view.findViewById(R.id.btnAction2).isLongClickable());
    }

    @Test
    public void adminLongPressChangesTheTournamentStatus() {
        View view = start(true);
        assertTrue(view.findViewById(R.id.btnAction2).performLongClick());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String[] statuses = context.getResources().getStringArray(R.array.estados_torneo);
        // The dialog lists the resource array's items in their order.
        assertArrayEquals(statuses, shadowOf(dialog).getItems());
        shadowOf(dialog).clickOnItem(1);
        TestSupport.idle();
        // Choosing index 1 stores 2L, one more than the index, as a Long.
        assertEquals(2L, TestSupport.read("tournament-status/tournament-1/status"));
        assertEquals("Se cambio el estado a " + statuses[1], ShadowToast.getTextOfLatestToast());
    }
}
