/*
 * Tests the winners list that TournamentStatusActivity shows when the status is "3": rows read
 * from winners-tournament-1 with place, medal and description, plus an underlined link that opens
 * a page through ACTION_VIEW. launch seeds the status and winners before building the activity,
 * and winner builds entries with the keys the adapter reads. The list is laid out 1200 pixels tall
 * so all four rows are bound.
 */
package app.tournament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.TestSupport;
import app.adapters.WinnerAdapter;
import app.auth.ClanUtilsKt;

import com.vallero.apps.clanartegamer.R;
import com.vallero.apps.clanartegamer.activities.TournamentStatusActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WinnersFragmentTest {

    private static TournamentStatusActivity launch(Map<String, Object> winners) {
        Context context = RuntimeEnvironment.getApplication();
        ClanUtilsKt.getDatabaseReference().child("tournament-status/tournament-1/status").setValue("3");
        ClanUtilsKt.getDatabaseReference().child("winners-tournament-1").setValue(winners);
        TournamentStatusActivity activity = Robolectric.buildActivity(TournamentStatusActivity.class,
                new Intent(context, TournamentStatusActivity.class).putExtra("tournamentId", "tournament-1")).setup().get();
        TestSupport.idle();
        return activity;
    }

    /**
     * Every winner gets the same rID and country, so only name, score and kills tell the rows
     * apart.
     */
    private static Map<String, Object> winner(String name, long s, long k) {
        Map<String, Object> w = new HashMap<>();
        w.put("n", name);
        w.put("nickname", name.toLowerCase() + "_ff");
        w.put("p", "");
        w.put("cC", "CO");
        w.put("rID", 19L);
        w.put("s", s);
        w.put("k", k);
        return w;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsWinnersWithPlacesAndMedalsAndOpensVideo() {
        Map<String, Object> winners = new HashMap<>();
        winners.put("w1", winner("Ana", 40, 12));
        winners.put("w2", winner("Beto", 30, 9));
        winners.put("w3", winner("Caro", 20, 6));
        winners.put("w4", winner("Dani", 10, 3));
        TournamentStatusActivity activity = launch(winners);
        RecyclerView rv = activity.findViewById(R.id.rv_datas);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1200);
        assertEquals(4, rv.getAdapter().getItemCount());
        // Ordered by s, so the lowest score is first and its place, counted from the end, is 4.
        String[] names = {"Dani", "Caro", "Beto", "Ana"};
        String[][] scores = {{"10", "3"}, {"20", "6"}, {"30", "9"}, {"40", "12"}};
        // Medals follow the place: place 4 has none, place 3 shows medal_4, place 2 shows medal_2
        // and place 1 shows medal_3.
        int[] medals = {0, R.drawable.medal_4, R.drawable.medal_2, R.drawable.medal_3};
        for (int i = 0; i < 4; i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(names[i], text(row, R.id.txtTitle));
            assertEquals(names[i].toLowerCase() + "_ff", text(row, R.id.tv_nickname));
            // Place is 4 - i, so the lowest score at position 0 is 4th and the highest at position
            // 3 is 1st.
            assertEquals(String.valueOf(4 - i), text(row, R.id.txt_posi));
            // The description is the message_1_description_winner resource filled with score and
            // then kills, for example "10" and "3" for the first row.
            assertEquals(activity.getString(R.string.message_1_description_winner, scores[i][0], scores[i][1]),
                    text(row, R.id.tv_description));
            ImageView medal = row.findViewById(R.id.imgMedal);
            // A zero entry means the medal view must have no drawable at all.
            if (medals[i] == 0) {
                assertNull(medal.getDrawable());
            } else {
                assertEquals(medals[i], shadowOf(medal.getDrawable()).getCreatedFromResId());
            }
        }

        TextView seeVideo = activity.findViewById(R.id.btn_see_video);
        // The link is underlined through the paint flag, not through spans in the text.
        assertTrue((seeVideo.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        seeVideo.performClick();
        // The click must start a view intent for the page URI the screen holds.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://clan.example/facebook-page"), opened.getData());
    }

    @Test
    public void emptyWinnersNodeShowsEmptyList() {
        // An empty winners map leaves the adapter with zero items and without an error.
        TournamentStatusActivity activity = launch(new HashMap<>());
        RecyclerView rv = activity.findViewById(R.id.rv_datas);
        assertEquals(0, ((WinnerAdapter) rv.getAdapter()).items.size());
    }
}
