/*
 * Tests the live tournament ranking that TournamentStatusActivity shows when the status is "2".
 * The rows are ordered by score, an admin tap opens RegisterPointsFragment to save kills, and an
 * admin long press changes a player's status. It also checks that only one database listener is
 * alive across recreate and destroy. launch seeds the preferences, the status and three players
 * before building the activity. row forces a layout and finds a player's view by the "id" kept in
 * the adapter's items, while tapForSheet and save drive the bottom sheet. The controller field
 * keeps the lifecycle reachable for the recreate test.
 */
package app.tournament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.TestSupport;
import app.adapters.AdminTournamentAdapter;
import app.auth.ClanUtilsKt;
import app.model.UserPreferences;
import app.ui.dialog.RegisterPointsFragment;

import com.google.firebase.database.FirebaseDatabase;
import com.vallero.apps.clanartegamer.R;
import com.vallero.apps.clanartegamer.activities.TournamentStatusActivity;
import com.vallero.apps.clanartegamer.utils.AppPrefs;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RankingTournamentFragmentTest {
    private ActivityController<TournamentStatusActivity> controller;

    /**
     * s and k both get the given value, so each player's kills start equal to their points, under
     * the short keys the adapter reads.
     */
    private static Map<String, Object> player(String name, long s, String country, long rank) {
        Map<String, Object> p = new HashMap<>();
        p.put("n", name);
        p.put("nickname", name.toLowerCase() + "_ff");
        p.put("p", "");
        p.put("cC", country);
        p.put("rID", rank);
        p.put("s", s);
        p.put("k", s);
        return p;
    }

    private TournamentStatusActivity launch(boolean admin) {
        Context context = RuntimeEnvironment.getApplication();
        // The admin flag saved here decides whether rows react to taps and long presses at all.
        AppPrefs.saveObject(context, new UserPreferences(0L, admin, true));
        // The status is written as the string "2"; the winners test uses "3" and the registration
        // test uses 1L to reach their screens.
        ClanUtilsKt.getDatabaseReference().child("tournament-status/tournament-1/status").setValue("2");
        Map<String, Object> ranking = new HashMap<>();
        ranking.put("a", player("Ana", 30, "CO", 15));
        ranking.put("b", player("Beto", 10, "MX", 3));
        ranking.put("c", player("Caro", 20, "XX", 0));
        ClanUtilsKt.getDatabaseReference().child("ranking-tournament-1").setValue(ranking);
        controller = Robolectric.buildActivity(TournamentStatusActivity.class,
                new Intent(context, TournamentStatusActivity.class).putExtra("tournamentId", "tournament-1")).setup();
        TestSupport.idle();
        return controller.get();
    }

    private static RecyclerView list(TournamentStatusActivity activity) {
        return activity.findViewById(R.id.rv_datas);
    }

    /** The row of the player with this id, after a layout pass. */
    private static View row(RecyclerView rv, String id) {
        // Lays out again on every call because database changes reorder rows, which is why
        // positions are always found by id rather than fixed.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        AdminTournamentAdapter adapter = (AdminTournamentAdapter) rv.getAdapter();
        for (int i = 0; i < adapter.items.size(); i++) {
            if (id.equals(adapter.items.get(i).get("id"))) {
                return rv.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        // Fails the test with the missing id when no adapter item carries it.
        throw new AssertionError("no row " + id);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static RegisterPointsFragment tapForSheet(TournamentStatusActivity activity, String id) {
        row(list(activity), id).performClick();
        TestSupport.idle();
        // The sheet is found by its class-name tag, so the cast yields null when no sheet was
        // shown.
        return (RegisterPointsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(RegisterPointsFragment.class.getName());
    }

    private static void save(RegisterPointsFragment sheet, int input, String kills) {
        View view = sheet.requireView();
        ((EditText) view.findViewById(input)).setText(kills);
        // The idle lets the database write, the toast and the dismissal finish before the caller
        // checks them.
        view.findViewById(R.id.btnSave).performClick();
        TestSupport.idle();
    }

    @Test
    public void listsPlayersOrderedByPointsAndFollowsChanges() {
        RecyclerView rv = list(launch(false));
        View ana = row(rv, "a");
        // Sorting by s from highest to lowest puts a (30) first, c (20) second and b (10) third.
        assertEquals("1", text(ana, R.id.txt_posi));
        assertEquals("30 puntos", text(ana, R.id.txtPoints));
        assertEquals("Ana", text(ana, R.id.txtTitle));
        assertEquals("ana_ff", text(ana, R.id.txtDescription));
        // Country code CO must map to ic_country_col and rID 15 to rank_diamante1.
        assertEquals(R.drawable.ic_country_col,
                shadowOf(((ImageView) ana.findViewById(R.id.img_country)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.rank_diamante1,
                shadowOf(((ImageView) ana.findViewById(R.id.imgRank)).getDrawable()).getCreatedFromResId());
        assertEquals("2", text(row(rv, "c"), R.id.txt_posi));
        assertEquals("3", text(row(rv, "b"), R.id.txt_posi));

        // The write goes through the database, so the live listener re-sorts the list: b 40, a 30,
        // c 20 puts b first and c third.
        ClanUtilsKt.getDatabaseReference().child("ranking-tournament-1/b/s").setValue(40);
        TestSupport.idle();
        assertEquals("1", text(row(rv, "b"), R.id.txt_posi));
        assertEquals("40 puntos", text(row(rv, "b"), R.id.txtPoints));
        assertEquals("3", text(row(rv, "c"), R.id.txt_posi));
    }

    @Test
    public void nonAdminRowsDoNothing() {
        TournamentStatusActivity activity = launch(false);
        View beto = row(list(activity), "b");
        // performClick returns false only when no click listener is attached, which shows
        // non-admin rows get none.
        assertFalse(beto.performClick());
        assertFalse(beto.performLongClick());
        TestSupport.idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(RegisterPointsFragment.class.getName()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void adminSavesKillsOrAddedKills() {
        TournamentStatusActivity activity = launch(true);
        RegisterPointsFragment sheet = tapForSheet(activity, "b");
        assertEquals("Registra los datos de partida del jugador beto_ff",
                ((TextView) sheet.requireView().findViewById(R.id.tv_title)).getText().toString());
        // input_kills replaces the value: b goes from 10 to 7 in both k and s.
        save(sheet, R.id.input_kills, "7");
        assertEquals(7L, TestSupport.read("ranking-tournament-1/b/k"));
        assertEquals(7L, TestSupport.read("ranking-tournament-1/b/s"));
        assertEquals("Actualización exitosa", ShadowToast.getTextOfLatestToast());
        // A successful save dismisses the sheet.
        assertFalse(sheet.isAdded());

        sheet = tapForSheet(activity, "c");
        // input_more_kills adds to the current value: c's 20 + 5 = 25, written to both k and s.
        save(sheet, R.id.input_more_kills, "5");
        assertEquals(25L, TestSupport.read("ranking-tournament-1/c/k"));
        assertEquals(25L, TestSupport.read("ranking-tournament-1/c/s"));
        assertEquals("Actualización exitosa", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adminSaveWithNoKillsWritesNothingButZeroIsSaved() {
        TournamentStatusActivity activity = launch(true);
        RegisterPointsFragment sheet = tapForSheet(activity, "a");
        // Saving with an empty field shows the warning toast, and s stays at 30.
        sheet.requireView().findViewById(R.id.btnSave).performClick();
        assertEquals("Debes ingresar el número de kills", ShadowToast.getTextOfLatestToast());
        assertEquals(30L, TestSupport.read("ranking-tournament-1/a/s"));
        ShadowToast.reset();
        EditText kills = sheet.requireView().findViewById(R.id.input_kills);
        kills.setText("9");
        // save overwrites the typed 9 with an empty string, which checks that the empty test reads
        // the field's text at the time of the click. The sheet stays open and k is untouched.
        save(sheet, R.id.input_kills, "");
        assertEquals("Debes ingresar el número de kills", ShadowToast.getTextOfLatestToast());
        assertEquals(30L, TestSupport.read("ranking-tournament-1/a/k"));
        assertTrue(sheet.isAdded());

        // "0" counts as an entry rather than as empty: it is written, s becomes 0 and the sheet
        // closes.
        save(sheet, R.id.input_kills, "0");
        assertEquals(0L, TestSupport.read("ranking-tournament-1/a/s"));
        assertFalse(sheet.isAdded());
    }

    @Test
    public void adminLongPressChangesStatus() {
        TournamentStatusActivity activity = launch(true);
        // true means a long-click listener consumed the press and opened the dialog.
        assertTrue(row(list(activity), "a").performLongClick());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 only shows a toast and writes no winners node.
        shadowOf(dialog).clickOnItem(0);
        TestSupport.idle();
        assertEquals("Funcionalidad no disponible :(", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.read("winners-tournament-1"));
        assertFalse(dialog.isShowing());

        row(list(activity), "a").performLongClick();
        // Item 1 copies player a's entry, with its name and score 30, into winners-tournament-1/a.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        TestSupport.idle();
        // The expected toast is built from the string array, so the test follows the resource
        // text.
        String second = activity.getResources().getStringArray(R.array.estados_jugador)[1];
        assertEquals("Se cambio el estado a " + second, ShadowToast.getTextOfLatestToast());
        Map<?, ?> winner = (Map<?, ?>) TestSupport.read("winners-tournament-1/a");
        assertEquals("Ana", winner.get("n"));
        assertEquals(30L, winner.get("s"));
    }

    @Test
    public void aRecreatedScreenKeepsOneLiveRankingListener() throws Exception {
        launch(false);
        TournamentStatusActivity activity = controller.recreate().get();
        TestSupport.idle();
        // Reflection reads FirebaseDatabase's private listeners list so the test can count the
        // registered listeners.
        Field listeners = FirebaseDatabase.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        // After recreate exactly one listener remains, so the old instance removed its own before
        // the new one added one.
        assertEquals(1, ((List<?>) listeners.get(FirebaseDatabase.getInstance())).size());
        assertEquals("1", text(row(list(activity), "a"), R.id.txt_posi));
        controller.pause().stop().destroy();
        // Destroying the activity removes the last listener.
        assertEquals(0, ((List<?>) listeners.get(FirebaseDatabase.getInstance())).size());
    }
}
