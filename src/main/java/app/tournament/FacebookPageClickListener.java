/*
 * Click listener for the feedback dialog's Facebook button: it closes the dialog, shows a loading
 * toast and opens a fixed web address with ACTION_VIEW through the owning MenuFragment.
 */
package app.tournament;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.vallero.apps.clanartegamer.R;

public final class FacebookPageClickListener implements View.OnClickListener {

    public final MenuFragment menuFragment;
    public final AlertDialog dialog;

    public FacebookPageClickListener(MenuFragment menuFragment, AlertDialog dialog) {
        this.menuFragment = menuFragment;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        // The dialog is cancelled first, so it is gone whether or not an app can handle the link.
        this.dialog.cancel();
        Toast.makeText(menuFragment.getActivity(), R.string.loading, Toast.LENGTH_LONG).show();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/facebook-page"));
        this.menuFragment.startActivity(intent);

    }
}
