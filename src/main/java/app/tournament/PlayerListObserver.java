/*
 * Pushes each new player list from the ranking query into the adapter, redraws every row, and
 * scrolls to the last position so the end of the list stays in view.
 */
package app.tournament;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.AdminTournamentAdapter;

import java.util.List;

public final class PlayerListObserver implements Observer {
    public final AdminTournamentAdapter adapter;

    public final RecyclerView recyclerView;

    public PlayerListObserver(final AdminTournamentAdapter adapter, final RecyclerView recyclerView) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onChanged(final Object value) {
        final List list = (List)value;
        adapter.items = list;
        adapter.notifyDataSetChanged();
        // An empty list is skipped because size() - 1 would be -1, which is not a valid position.
        if (!list.isEmpty()) {
            this.recyclerView.scrollToPosition(list.size() - 1);
        }
    }
}
