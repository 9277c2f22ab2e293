/*
 * Starts the home screen as user "u1" with seeded database records and checks what it shows and
 * does. The header and floating buttons follow the seeded profile, and the bottom tabs swap
 * fragments in one container. The buttons open dialogs that start view intents, and a missing
 * country is fetched from a geo-IP address read from the "ip.api.url" system property. launch is
 * the shared entry: sign-in, connectivity and the saved country are set before the activity is
 * built, because the activity reads them while starting. seedProfile writes the three records the
 * header reads.
 */
package com.vallero.apps.clanartegamer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vallero.apps.clanartegamer.R;
import com.vallero.apps.clanartegamer.utils.AppPrefs;
import com.vallero.stubs.GeoIpServer;

import app.TestSupport;
import app.auth.ClanUtilsKt;
import app.model.Profile;
import app.model.UserPreferences;
import app.tournament.MenuFragment;
import app.tournament.TournamentMenuFragment;
import app.tournament.RankingMembersFragment;
import app.tournament.model.InfoUserCountry;
import app.tournament.model.UserPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Read once per test instance so tearDown can put back the address the geo test replaces.
     */
    private final String ipApiUrl = System.getProperty("ip.api.url");

    @After
    public void tearDown() {
        System.setProperty("ip.api.url", ipApiUrl);
    }

    /** Signs in "u1", sets the connectivity flag and starts HomeActivity as the login does. */
    public static HomeActivity launch(boolean online, boolean knownCountry) {
        TestSupport.signIn("u1");
        TestSupport.setOnline(online);
        // A saved UserPlayer with country "AR" counts as a known country; without it the activity
        // looks the country up, which the last test relies on.
        if (knownCountry) {
            AppPrefs.saveObject(RuntimeEnvironment.getApplication(), new UserPlayer("AR", "", "", "", 1, ""));
        }
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling runs the work the activity posts while starting, so its views are filled when it
        // is returned.
        TestSupport.idle();
        return activity;
    }

    /**
     * Writes the user's preferences, public profile ("pN" nickname, "cC" country) and registered
     * record ("e" email) under u1; isTeam picks which button mark and dialog the home screen uses.
     */
    private static void seedProfile(boolean isTeam) {
        Map<String, Object> prefs = new HashMap<>();
        prefs.put("canParticipate", 5L);
        prefs.put("isAdmin", false);
        prefs.put("isTeam", isTeam);
        ClanUtilsKt.getDatabaseReference().child("user-preferences/u1").setValue(prefs);
        Map<String, Object> player = new HashMap<>();
        player.put("pN", "ElCapi");
        player.put("cC", "AR");
        ClanUtilsKt.getDatabaseReference().child("public-profile/u1").setValue(player);
        Map<String, Object> user = new HashMap<>();
        user.put("e", "u1@mail.example");
        ClanUtilsKt.getDatabaseReference().child("registered-users/u1").setValue(user);
    }

    @Test
    public void headerShowsNickAndTeamMarksAndSavesTheRecords() {
        seedProfile(true);
        HomeActivity activity = launch(true, true);

        assertEquals("ElCapi", activity.binding.headerText.getText().toString());
        // The add button's tag is "2" for a team member and "1" otherwise, as the non-team test
        // checks.
        assertEquals("2", activity.binding.addFab.getTag());
        // Drawables are compared by the resource id they were inflated from, since two loads of
        // one resource are different objects.
        assertEquals(shadowOf(activity.getDrawable(R.drawable.ic_flag_white)).getCreatedFromResId(),
                shadowOf(activity.binding.addFab.getDrawable()).getCreatedFromResId());
        assertEquals(activity.getColorStateList(R.color.colorAccent).getDefaultColor(),
                activity.binding.editFab.getBackgroundTintList().getDefaultColor());
        // The three records read from the database are also saved in AppPrefs, one per class.
        assertTrue(AppPrefs.getObject(activity, UserPreferences.class).isTeam());
        assertEquals("ElCapi", AppPrefs.getObject(activity, UserPlayer.class).getPN());
        assertEquals("u1@mail.example", AppPrefs.getObject(activity, Profile.class).getE());
    }

    @Test
    public void eachTabShowsItsFragmentKeepingOneInstance() {
        HomeActivity activity = launch(true, true);
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        // The first tab's fragment is kept so the last step can check that returning to its tab
        // reuses that instance rather than creating a new one.
        Fragment first = activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        assertTrue(first instanceof MenuFragment);

        // Each selection is idled so the fragment transaction is committed before the container is
        // read.
        navigation.setSelectedItemId(R.id.navigation_series);
        TestSupport.idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof TournamentMenuFragment);
        navigation.setSelectedItemId(R.id.navigation_novelas);
        TestSupport.idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof RankingMembersFragment);
        navigation.setSelectedItemId(R.id.navigation_movies);
        TestSupport.idle();
        assertSame(first, activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame));
    }

    @Test
    public void teamMemberJoinsTheGroupFromTheNotificationsButton() {
        seedProfile(true);
        HomeActivity activity = launch(true, true);

        // The first dialog is closed with its exit button to show it can be dismissed without
        // starting anything; a second click opens a new dialog for the join path.
        activity.binding.addFab.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnExit).performClick();
        assertFalse(dialog.isShowing());

        activity.binding.addFab.performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnJoin).performClick();
        assertFalse(dialog.isShowing());
        // Join closes the dialog and starts an ACTION_VIEW intent for the group link.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://app-links.example/grupo-de-whatsapp", intent.getDataString());
    }

    @Test
    public void otherUsersGetTheFacebookDialog() {
        seedProfile(false);
        HomeActivity activity = launch(true, true);
        assertEquals("1", activity.binding.addFab.getTag());

        activity.binding.addFab.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnExit).performClick();
        assertFalse(dialog.isShowing());

        activity.binding.addFab.performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnFacebook).performClick();
        assertFalse(dialog.isShowing());
        // The non-team button shows a loading toast before opening the page link.
        assertEquals(activity.getString(R.string.loading), ShadowToast.getTextOfLatestToast());
        assertEquals("https://app-links.example/facebook-page",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateDialogOpensTheStoreOnlyWhileOnline() {
        // Started offline, so the store link must be refused.
        HomeActivity activity = launch(false, true);

        activity.binding.editFab.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnRateApp).performClick();
        assertEquals(activity.getString(R.string.message_error_1), ShadowToast.getTextOfLatestToast());
        // On the refused click the dialog stays open and no activity is started; the same dialog
        // is then reused once connectivity returns.
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        TestSupport.setOnline(true);
        dialog.findViewById(R.id.btnRateApp).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.gamerapp",
                shadowOf(activity).getNextStartedActivity().getDataString());

        activity.binding.editFab.performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnExit).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void countryFromTheGeoServerIsStoredEverywhere() throws Exception {
        // Unanswered first: the failure is recorded and the country stays "W" until the next start.
        HomeActivity offline = launch(true, false);
        // The crash reporter's recorded list is filled from a background thread, so it is polled
        // every 25 ms for up to 200 rounds, about five seconds, before the first entry is checked.
        List<Throwable> recorded = FirebaseCrashlytics.getInstance().recorded;
        for (int i = 0; i < 200 && recorded.isEmpty(); i++) {
            Thread.sleep(25);
        }
        // With the default address unreachable, the activity records a ConnectException, stays
        // open and keeps the country "W".
        assertTrue(recorded.get(0) instanceof ConnectException);
        assertFalse(offline.isFinishing());
        assertEquals("W", AppPrefs.getObject(offline, UserPlayer.class).getCC());

        Map<String, String> peru = new HashMap<>();
        peru.put("country", "Peru");
        peru.put("countryCode", "PE");
        Map<String, Map<String, String>> table = new HashMap<>();
        table.put("127.0.0.1", peru);
        GeoIpServer server = new GeoIpServer(table);
        System.setProperty("ip.api.url", server.start());
        try {
            HomeActivity activity = launch(true, false);
            // Same five-second bound; idling each round lets results delivered to the main thread
            // run.
            for (int i = 0; i < 200 && !"PE".equals(AppPrefs.getObject(activity, UserPlayer.class).getCC()); i++) {
                Thread.sleep(25);
                TestSupport.idle();
            }
            // The code is written to both database records as well as to the saved UserPlayer, and
            // the country name is saved as InfoUserCountry.
            assertEquals("PE", TestSupport.read("registered-users/u1/cC"));
            assertEquals("PE", TestSupport.read("public-profile/u1/cC"));
            assertEquals("PE", AppPrefs.getObject(activity, UserPlayer.class).getCC());
            assertEquals("Peru", AppPrefs.getObject(activity, InfoUserCountry.class).getCountry());
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            server.stop();
        }
    }
}
