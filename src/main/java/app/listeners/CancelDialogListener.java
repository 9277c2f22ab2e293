package app.listeners;

import android.view.View;

/**
 * Cancels the given dialog on any click of the view it is attached to.
 */
public final class CancelDialogListener implements View.OnClickListener {
    public final h.b.c.f dialog;

    public CancelDialogListener(h.b.c.f dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.cancel();
    }
}
