/*
 * Click listener that closes the one AlertDialog it was built with when its view is clicked.
 */
package app.tournament;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class CloseDialogClickListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public CloseDialogClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        // cancel() also runs any cancel listener set on the dialog before the dialog is dismissed.
        dialog.cancel();
    }
}
