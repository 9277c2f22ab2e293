/*
 * Stateless listener, shared through INSTANCE, that reports every long press as handled, so
 * nothing else reacts to it.
 */
package app.tournament;

import android.view.View;

public final class ConsumeLongClickListener implements View.OnLongClickListener {
    public static final ConsumeLongClickListener INSTANCE = new ConsumeLongClickListener();

    @Override
    public final boolean onLongClick(View v) {
        return true;
    }
}
