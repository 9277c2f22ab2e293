/*
 * On tap, closes the dialog, shows a loading toast and opens a fixed group-invite link through a
 * VIEW intent. The link is parsed into a Uri and checked by building a java.net.URL from it. It is
 * then parsed back into a Uri for the intent. If URL construction fails, the stack trace is
 * printed and an error toast is shown instead of the launch.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.vallero.apps.clanartegamer.R;
import com.vallero.apps.clanartegamer.activities.HomeActivity;

import java.net.MalformedURLException;
import java.net.URL;

public final class GroupJoinClickListener implements View.OnClickListener {

    public final HomeActivity activity;
    public final AlertDialog dialog;

    public GroupJoinClickListener(HomeActivity homeActivity, AlertDialog dialog) {
        this.activity = homeActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.cancel();
        Toast.makeText(this.activity, R.string.loading, Toast.LENGTH_LONG).show();
        HomeActivity homeActivity = this.activity;

        String newLink = "https://app-links.example/grupo-de-whatsapp";
        // buildUpon().build() with no changes in between yields an equivalent Uri.
        Uri newUrl = Uri.parse(newLink)
                .buildUpon()
                .build();
        // new URL throws MalformedURLException for a string without a protocol Java knows. The
        // https link passes, so the catch branch only runs if the link text changes.
        try {
            URL url = new URL(newUrl.toString());
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url.toString()));
            homeActivity.startActivity(intent);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            Toast.makeText(homeActivity, R.string.message_error_2, Toast.LENGTH_LONG).show();

        }
    }
}
