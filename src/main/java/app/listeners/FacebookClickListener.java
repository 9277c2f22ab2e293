/*
 * Handles a tap on a dialog button that leads to an outside web page. The activity supplies the
 * context for both the toast and startActivity. The dialog is only closed here and is not reused.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.vallero.apps.clanartegamer.R;
import com.vallero.apps.clanartegamer.activities.HomeActivity;

public final class FacebookClickListener
        implements View.OnClickListener {
    public final HomeActivity activity;
    public final AlertDialog dialog;

    public FacebookClickListener(HomeActivity homeActivity, AlertDialog dialog) {
        this.activity = homeActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Cancels the dialog first, then opens the page in whichever app handles the VIEW intent.
        this.dialog.cancel();
        // Uses the loading string resource with a long duration, shown before the intent is
        // started.
        Toast.makeText(this.activity, R.string.loading, Toast.LENGTH_LONG).show();
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-links.example/facebook-page")));
    }
}
