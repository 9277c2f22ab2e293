/*
 * Tap handler for an admin ranking row. It reads the adapter's clickHandler when the tap happens
 * and passes it true plus the row's map, doing nothing if the handler is null.
 */
package app.adapters;

import android.view.View;

import java.util.Map;

import kotlin.jvm.functions.Function2;

public final class ProfileClickListener implements View.OnClickListener {

    public final AdminTournamentAdapter adapter;
    public final Map item;

    @Override
    public final void onClick(View view) {
        final Function2 handler = this.adapter.clickHandler;
        if (handler != null) {
            handler.invoke(true, this.item);
        }
    }

    public ProfileClickListener(AdminTournamentAdapter adapter, Map item) {
        super();
        this.adapter = adapter;
        this.item = item;
    }
}
