/*
 * Checks how TournamentRankingAdapter binds rows when built with true. Two player maps are bound,
 * and the first row shows its name, nickname, position and points text, while the points and
 * position views are hidden and the row takes no clicks. The RecyclerView is measured and laid out
 * at a fixed size so that view holders exist to inspect.
 */
package app.adapters;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.TestSupport;

import com.vallero.apps.clanartegamer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TournamentRankingAdapterTest {

    @Test
    public void bindsRowsAndHidesPointsAndPositionWhenAsked() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        // With true, the test expects points and position hidden and the rows not clickable.
        TournamentRankingAdapter adapter = new TournamentRankingAdapter(activity, true);
        List<Map<String, Object>> items = new ArrayList<>();
        for (String name : new String[]{"Ana", "Beto"}) {
            Map<String, Object> p = new HashMap<>();
            p.put("n", name);
            p.put("nickname", name + "_ff");
            // Each player map uses the adapter's keys as they stand: n, nickname, s, rID and cC.
            p.put("s", 5L);
            p.put("rID", 1L);
            p.put("cC", "CO");
            items.add(p);
        }
        adapter.items = items;
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // Without this measure and layout no row is created, and findViewHolderForAdapterPosition
        // would return null.
        rv.layout(0, 0, 480, 800);
        TestSupport.idle();

        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ana", ((TextView) first.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("Ana_ff", ((TextView) first.findViewById(R.id.txtDescription)).getText().toString());
        // The first row's position text is "2" as the adapter binds it, and the hidden views still
        // carry their bound text.
        assertEquals("2", ((TextView) first.findViewById(R.id.txt_posi)).getText().toString());
        assertEquals("5 puntos", ((TextView) first.findViewById(R.id.txtPoints)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.txtPoints).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.txt_posi).getVisibility());
        assertEquals(false, first.hasOnClickListeners());
    }
}
