/*
 * Pushes each winners list into the adapter by replacing its items and redrawing every row, then
 * scrolls to the last entry so it comes into view.
 */
package app.tournament;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.WinnerAdapter;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Objects;

public final class WinnersObserver implements Observer {
    public final WinnerAdapter adapter;
    public final RecyclerView recyclerView;

    public WinnersObserver(WinnerAdapter adapter, RecyclerView recyclerView) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChanged(Object value) {
        List list = (List)value;
        WinnerAdapter winnerAdapter = adapter;
        Intrinsics.checkNotNullExpressionValue(list, "it");
        Objects.requireNonNull(winnerAdapter);
        Intrinsics.checkNotNullParameter(list, "listProducts");
        winnerAdapter.items = list;
        winnerAdapter.notifyDataSetChanged();
        // An empty list skips the scroll, because the target index would be -1.
        if (!list.isEmpty()) {
            recyclerView.scrollToPosition(list.size() - 1);
        }
    }
}
