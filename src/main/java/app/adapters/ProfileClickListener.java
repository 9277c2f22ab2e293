package app.adapters;

import android.view.View;

import java.util.Map;

import kotlin.jvm.functions.Function2;

/**
 * Tap handler for an admin row. It calls clickHandler with true and the row's map. A null handler
 * makes the tap do nothing.
 */
public final class ProfileClickListener implements View.OnClickListener {

    public final AdminTournamentAdapter adapter;
    public final Map item;

    @Override
    public final void onClick(View view) {
        final Function2 cb = this.adapter.clickHandler;
        if (cb != null) {
            cb.invoke(true, this.item);
        }
    }

    public ProfileClickListener(AdminTournamentAdapter tournamentAdminRankingDetailAdapter, Map map) {
        super();
        this.adapter = tournamentAdminRankingDetailAdapter;
        this.item = map;
    }
}
