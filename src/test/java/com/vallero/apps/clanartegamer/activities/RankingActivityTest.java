/*
 * Opens the ranking screen for "ranking-3" with a tag extra and checks the list built from it.
 * Each entry under the ranking holds a score "s"; only entries scoring above zero are listed,
 * sorted ascending. Each row's name, id, country and rank come from that player's "public-profile"
 * record. The tag is the unit printed after scores and, when it is "puntos", also picks a rank
 * image. With exactly one scored player the best-player card is shown instead, and the screen
 * closes when that player has no profile.
 */
package com.vallero.apps.clanartegamer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.ads.AdView;
import com.vallero.apps.clanartegamer.R;

import app.TestSupport;
import app.auth.ClanUtilsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest {

    /**
     * Takes alternating keys and values, so map("s", 5) gives {s=5}.
     */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static void seed(String path, Map<String, Object> value) {
        ClanUtilsKt.getDatabaseReference().child(path).setValue(value);
    }

    /**
     * RecyclerView binds rows only after a layout pass, so the list is measured and laid out at
     * 1080 by 4000 pixels, tall enough for every row, then idled so the bound rows are filled;
     * without it findViewHolderForAdapterPosition returns null.
     */
    private static RankingActivity launch(String tag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankingActivity.class)
                .putExtra("rankingId", "ranking-3").putExtra("tag", tag);
        RankingActivity activity = Robolectric.buildActivity(RankingActivity.class, intent).setup().get();
        TestSupport.idle();
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 1080, 4000);
        TestSupport.idle();
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        return activity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsThePlayersWithAScoreAndFillsTheirProfiles() {
        // b scores 0 and d has no "s", so only a (5) and c (3) are listed; c has no profile.
        seed("ranking-3", map("a", map("s", 5), "b", map("s", 0), "c", map("s", 3, "p", "/nonexistent/c.png"),
                "d", map("k", 2)));
        seed("public-profile/a", map("n", "Ana", "pN", "1234", "cC", "AR", "rID", 9, "p", "/nonexistent/a.png"));
        RankingActivity activity = launch("puntos");

        // With more than one player the empty view is shown and the best-player content hidden,
        // the same as with zero players.
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        assertEquals(View.GONE, activity.contentView.getVisibility());
        assertEquals(2, activity.adapter.getItemCount());
        // Ascending by score: c, then a; positions count from the end.
        View c = activity.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        // A row whose profile is missing keeps the loading title.
        assertEquals("Cargando\u2026", text(c, R.id.txt_title));
        // The label is the count minus the index: c at index 0 of 2 shows "2" and a at index 1
        // shows "1", so the highest score is labelled first.
        assertEquals("2", text(c, R.id.txt_posi));
        assertEquals("3 puntos", text(c, R.id.txtScore));
        View a = activity.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Ana", text(a, R.id.txt_title));
        assertEquals("1234", text(a, R.id.txt_description));
        assertEquals("1", text(a, R.id.txt_posi));
        assertEquals("5 puntos", text(a, R.id.txtScore));
        // The country image is chosen from "cC" and, for the "puntos" tag, the rank image from
        // "rID".
        assertEquals(R.drawable.ic_country_arg,
                shadowOf(((ImageView) a.findViewById(R.id.img_country)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.rank_oro3,
                shadowOf(((ImageView) a.findViewById(R.id.imgRank)).getDrawable()).getCreatedFromResId());

        // The banner's container follows its ad: shown when loaded, hidden when closed.
        AdView adView = (AdView) activity.adContainer.getChildAt(0);
        assertEquals(View.GONE, activity.adContainer.getVisibility());
        adView.getAdListener().onAdLoaded();
        assertEquals(View.VISIBLE, activity.adContainer.getVisibility());
        adView.getAdListener().onAdClosed();
        assertEquals(View.GONE, activity.adContainer.getVisibility());
    }

    @Test
    public void otherTagsLeaveTheRankImage() {
        seed("ranking-3", map("a", map("s", 5), "c", map("s", 3)));
        seed("public-profile/a", map("n", "Ana", "pN", "1234", "cC", "AR", "rID", 2, "p", "/nonexistent/a.png"));
        // With "KD" the score reads "5 KD" and no rank image is set, even though rID is present.
        RankingActivity activity = launch("KD");

        View a = activity.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Ana", text(a, R.id.txt_title));
        assertEquals("5 KD", text(a, R.id.txtScore));
        assertEquals(null, ((ImageView) a.findViewById(R.id.imgRank)).getDrawable());
    }

    @Test
    public void aSinglePlayerFillsTheBestPlayerCard() {
        // x scores 0 and is dropped, leaving y as the only player.
        seed("ranking-3", map("x", map("s", 0), "y", map("s", 7)));
        seed("public-profile/y", map("n", "Yago", "pN", "999"));
        RankingActivity activity = launch("puntos");

        assertEquals(View.GONE, activity.emptyView.getVisibility());
        assertEquals(View.VISIBLE, activity.contentView.getVisibility());
        assertEquals("Yago", ((TextView) activity.findViewById(R.id.txtNameBestPlayer)).getText().toString());
        // The card text is the player id, " con ", the score and the tag.
        assertEquals("999 con 7 puntos", ((TextView) activity.findViewById(R.id.txtDescription)).getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aSinglePlayerWithoutProfileClosesTheScreen() {
        // y has no public profile, so the single-player path closes the activity.
        seed("ranking-3", map("y", map("s", 7)));
        assertTrue(launch("puntos").isFinishing());
    }

    @Test
    public void noScoredPlayerShowsAnEmptyList() {
        // The only entry scores 0, so nothing is listed and the empty view is shown.
        seed("ranking-3", map("x", map("s", 0)));
        RankingActivity activity = launch("puntos");
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        assertEquals(0, activity.adapter.getItemCount());
    }
}
