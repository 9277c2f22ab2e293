/*
 * Click listener that closes the AlertDialog it was built with; MenuFragment attaches it to the
 * feedback dialog's exit button.
 */
package app.tournament;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DismissDialogClickListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public DismissDialogClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        // This calls cancel(), not dismiss(), so the dialog's cancel listener also fires, if one
        // is set.
        this.dialog.cancel();
    }

}
