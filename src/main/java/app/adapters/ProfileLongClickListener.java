/*
 * Long-press handler for an admin ranking row. It passes false plus the row's map to the adapter's
 * clickHandler, and skips the call when the handler is null.
 */
package app.adapters;

import android.view.View;

import java.util.Map;

import kotlin.jvm.functions.Function2;

public final class ProfileLongClickListener implements View.OnLongClickListener {

    public final AdminTournamentAdapter adapter;
    public final Map item;

    @Override
    public final boolean onLongClick(View view) {
        final Function2 handler = this.adapter.clickHandler;
        if (handler != null) {
            handler.invoke(false, this.item);
        }
        // Returning true consumes the long press, so Android does not also fire a tap.
        return true;
    }

    public ProfileLongClickListener(AdminTournamentAdapter adapter, Map item) {
        super();
        this.adapter = adapter;
        this.item = item;
    }
}
