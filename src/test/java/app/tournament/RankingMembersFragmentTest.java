/*
 * Tests that the home screen's third tab lists every entry of RankingData.rankings with its name,
 * description and card colour, and that it places ad banners in the fragment's adItems list after
 * every two rankings and loads them one after another. selectTab switches the bottom navigation,
 * runs pending work, then lays the list out tall enough that every row has a bound view holder.
 * assertRows checks the nine-row layout that six rankings produce. The tests share static state:
 * AdView.loadLog, which setUp empties, and RankingData.rankings, which the last test edits and
 * then restores in finally.
 */
package app.tournament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.vallero.apps.clanartegamer.R;
import com.vallero.apps.clanartegamer.activities.HomeActivity;
import com.vallero.apps.clanartegamer.activities.HomeActivityTest;
import com.vallero.apps.clanartegamer.utils.AppPrefs;

import app.TestSupport;
import app.auth.ClanUtilsKt;
import app.auth.RankingData;
import app.model.OptionRanking;
import app.tournament.model.UserPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The clan rankings, as the third tab of HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class RankingMembersFragmentTest {

    @Before
    public void setUp() {
        // loadLog is static and keeps growing across tests, so without this the order checks would
        // also see banners loaded by earlier tests.
        AdView.loadLog.clear();
    }

    /**
     * Returns null when the selected tab has no rvDatas view, and the forced layout only runs when
     * the list exists.
     */
    private static RecyclerView selectTab(HomeActivity activity, int item) {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(item);
        TestSupport.idle();
        RecyclerView list = activity.findViewById(R.id.rvDatas);
        if (list != null) {
            // Tall enough for every row to be bound.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            // Measure and layout make the RecyclerView create and bind holders, and the idle after
            // it lets posted work such as banner loads and database callbacks finish before
            // anything is asserted.
            list.layout(0, 0, 1080, 20000);
            TestSupport.idle();
        }
        return list;
    }

    private static List<Object> assertRows(RecyclerView list) {
        // Reads adItems from the fragment that owns this list, so after a relaunch the checks
        // follow the new fragment instance rather than an old one.
        List<Object> items = ((RankingMembersFragment) FragmentManager.findFragment(list)).adItems;
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals(6, RankingData.rankings.size());
        int ranking = 0;
        for (int i = 0; i < 9; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Six rankings give two rankings and then a banner, three times over: 6 + 3 = 9 rows,
            // with banners at 2, 5 and 8. The row's first child must be the very object kept in
            // adItems, so the adapter places the stored banner view rather than building a new
            // one.
            if (i == 2 || i == 5 || i == 8) {
                assertSame(items.get(i), ((ViewGroup) row).getChildAt(0));
                continue;
            }
            OptionRanking option = (OptionRanking) items.get(i);
            // The pre-increment expects ranking-1 to ranking-6 in order and skips banner
            // positions, so a ranking that is moved or lost shows up here.
            assertEquals("ranking-" + ++ranking, option.getId());
            assertEquals(option.getName(), ((TextView) row.findViewById(R.id.txtName)).getText().toString());
            assertEquals(option.getDescription(), ((TextView) row.findViewById(R.id.txtDescription)).getText().toString());
            // The expected colour goes through Color.parseColor, so getColor must return a
            // parseable colour string or the test throws.
            assertEquals(Color.parseColor(option.getColor()),
                    ((CardView) row.findViewById(R.id.cardView)).getCardBackgroundColor().getDefaultColor());
        }
        return items;
    }

    @Test
    public void listsTheSixRankingsWithThreeBannersLoadedInTurn() {
        // Seeds the best-player node of the first ranking, and its 1200 points appear as the first
        // row's points text.
        Map<String, Object> best = new HashMap<>();
        best.put("photo", "/nonexistent/photo.png");
        best.put("points", 1200);
        ClanUtilsKt.getDatabaseReference().child("best-clan-players-ranking-1").setValue(best);
        HomeActivity activity = HomeActivityTest.launch(true, true);

        RecyclerView list = selectTab(activity, R.id.navigation_novelas);
        List<Object> items = assertRows(list);
        // Each banner is requested when the previous load has ended (the stand-in fails each).
        assertEquals(Arrays.asList(items.get(2), items.get(5), items.get(8)), AdView.loadLog);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Con 1200 KD", ((TextView) first.findViewById(R.id.txtPoints)).getText().toString());
        // Without admin preferences the ranking button still only shows a toast, the same one the
        // admin players button shows.
        first.findViewById(R.id.btnRanking).performClick();
        assertEquals("Disponible pr\u00f3ximamente :)", ShadowToast.getTextOfLatestToast());
        // With no isAdmin preference stored, the players button stays gone.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_playes).getVisibility());

        // Away and back: the same fragment and the same nine rows.
        selectTab(activity, R.id.navigation_movies);
        assertRows(selectTab(activity, R.id.navigation_novelas));
        // A new start of the home screen makes a new fragment, with the same nine rows.
        assertRows(selectTab(HomeActivityTest.launch(true, true), R.id.navigation_novelas));
    }

    @Test
    public void adminsGetThePlayersButton() {
        Map<String, Object> prefs = new HashMap<>();
        // canParticipate is stored as a Long, the type the database returns for whole numbers.
        prefs.put("canParticipate", 1L);
        prefs.put("isAdmin", true);
        prefs.put("isTeam", false);
        ClanUtilsKt.getDatabaseReference().child("user-preferences/u1").setValue(prefs);
        HomeActivity activity = HomeActivityTest.launch(true, true);

        selectTab(activity, R.id.navigation_novelas);
        View button = activity.findViewById(R.id.btn_playes);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertEquals("Disponible pr\u00f3ximamente :)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBestPlayerReadThatEndsAfterTheScreenIsGoneIsDropped() {
        Map<String, Object> best = new HashMap<>();
        best.put("photo", "/nonexistent/photo.png");
        best.put("points", 1200);
        ClanUtilsKt.getDatabaseReference().child("best-clan-players-ranking-1").setValue(best);
        // Signs in and goes online directly instead of using HomeActivityTest.launch, so the test
        // keeps the ActivityController and can drive the activity to destroyed itself.
        TestSupport.signIn("u1");
        TestSupport.setOnline(true);
        AppPrefs.saveObject(RuntimeEnvironment.getApplication(), new UserPlayer("AR", "", "", "", 1, ""));
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        TestSupport.idle();
        RecyclerView list = selectTab(controller.get(), R.id.navigation_novelas);
        // The rows are bound again, and the user leaves before the reads this starts come back.
        list.getAdapter().notifyDataSetChanged();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // The activity is destroyed while the reads started by the rebind are still queued, and
        // the idle then delivers them to a screen that is gone. The test passes as long as that
        // delivery throws nothing.
        controller.pause().stop().destroy();
        TestSupport.idle();
        assertTrue(controller.get().isDestroyed());
    }

    @Test
    public void moreOrFewerRankingsKeepTheBannersAtAdPositions() {
        // Copies the six shared rankings so that finally can put them back for the other tests.
        List<Object> six = new ArrayList<>(RankingData.rankings);
        try {
            // Nine rankings: the third banner's load ends at position 11, which holds a ranking.
            RankingData.rankings.addAll(six.subList(0, 3));
            RecyclerView list = selectTab(HomeActivityTest.launch(true, true), R.id.navigation_novelas);
            List<Object> items = ((RankingMembersFragment) FragmentManager.findFragment(list)).adItems;
            // Nine rankings plus three banners give 12 rows, and no fourth banner is added after
            // position 11.
            assertEquals(12, list.getAdapter().getItemCount());
            assertEquals(Arrays.asList(items.get(2), items.get(5), items.get(8)), AdView.loadLog);

            // Four rankings leave room for two banners, one ranking for none.
            RankingData.rankings.subList(4, 9).clear();
            AdView.loadLog.clear();
            list = selectTab(HomeActivityTest.launch(true, true), R.id.navigation_novelas);
            items = ((RankingMembersFragment) FragmentManager.findFragment(list)).adItems;
            // Four rankings sit at positions 0, 1, 3 and 4 with banners at 2 and 5, which makes
            // six items.
            assertEquals(6, items.size());
            assertEquals(Arrays.asList(items.get(2), items.get(5)), AdView.loadLog);
            RankingData.rankings.subList(1, 4).clear();
            list = selectTab(HomeActivityTest.launch(true, true), R.id.navigation_novelas);
            // A single ranking fills only position 0 and never reaches a banner position, so the
            // list has one row.
            assertEquals(1, list.getAdapter().getItemCount());
        } finally {
            // Restores the shared list even when an assertion above fails.
            RankingData.rankings.clear();
            RankingData.rankings.addAll(six);
        }
    }
}
