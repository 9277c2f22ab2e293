/*
 * Click listener for the rate dialog's button. When the stored network flag is true, it shows a
 * loading toast, opens the Play Store listing page through the owning MenuFragment and closes the
 * dialog. Otherwise it shows message_error_1.
 */
package app.tournament;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.vallero.apps.clanartegamer.R;
import com.vallero.apps.clanartegamer.utils.AppPrefs;

public final class RateAppClickListener implements View.OnClickListener {

    public final MenuFragment menuFragment;
    public final AlertDialog dialog;

    public RateAppClickListener(MenuFragment menuFragment, AlertDialog dialog) {
        this.menuFragment = menuFragment;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        Context context = this.menuFragment.requireContext();
        if (AppPrefs.getBoolean(context, "isNetworkConnected", false)) {
            Toast.makeText(this.menuFragment.getActivity(), R.string.loading, Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=APP_PACKAGE_ID"));
            this.menuFragment.startActivity(intent);
            // The dialog is closed only after the store page has been started.
            this.dialog.cancel();
        } else {
            // Offline, the dialog stays open so the user can retry or exit.
            Toast.makeText(this.menuFragment.getActivity(), R.string.message_error_1, Toast.LENGTH_LONG).show();
        }
    }
}
