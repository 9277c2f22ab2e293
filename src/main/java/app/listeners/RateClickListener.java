/*
 * Rating-dialog button handler. It opens the app's store listing only when the stored
 * isNetworkConnected flag is true. Otherwise it shows an error toast and leaves the dialog open.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.vallero.apps.clanartegamer.R;
import com.vallero.apps.clanartegamer.activities.HomeActivity;
import com.vallero.apps.clanartegamer.utils.AppPrefs;

public final class RateClickListener
        implements View.OnClickListener {
    public final HomeActivity activity;
    public final AlertDialog dialog;

    public RateClickListener(HomeActivity homeActivity, AlertDialog dialog) {
        this.activity = homeActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Context baseContext = this.activity.getBaseContext();
        // Reads a saved preference rather than querying the network; a missing key counts as
        // offline because the default is false.
        if (AppPrefs.getBoolean(baseContext, "isNetworkConnected", false)) {
            Toast.makeText(this.activity, R.string.loading, Toast.LENGTH_LONG).show();
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.gamerapp")));
            // The dialog is cancelled only after the intent starts. The early return keeps the
            // error toast from also showing.
            this.dialog.cancel();
            return;
        }
        Toast.makeText(this.activity, R.string.message_error_1, Toast.LENGTH_LONG).show();
    }
}
