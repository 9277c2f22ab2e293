/*
 * Click listener for the feedback dialog's first button: it closes the dialog, shows a loading
 * toast, then opens a fixed WhatsApp group link with ACTION_VIEW through the owning MenuFragment.
 */
package app.tournament;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.vallero.apps.clanartegamer.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;

public final class WhatsAppGroupClickListener implements View.OnClickListener {

    public final MenuFragment menuFragment;
    public final AlertDialog dialog;

    public WhatsAppGroupClickListener(MenuFragment menuFragment, AlertDialog dialog) {
        this.menuFragment = menuFragment;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        // The dialog closes before any link handling, so it is also gone on the error path.
        this.dialog.cancel();
        Toast.makeText(menuFragment.getActivity(), R.string.loading, Toast.LENGTH_LONG).show();
        MenuFragment menuFragment = this.menuFragment;
        // The local variable shadows the field, and this check throws if it is null.
        Objects.requireNonNull(menuFragment);
        // buildUpon().build() rebuilds the same address.
        Uri uri = Uri.parse("https://links.example/grupo-de-whatsapp").buildUpon().build();
        try {
            // Passing the string through java.net.URL rejects it if it is not a valid URL. In that
            // case the stack trace is logged and message_error_2 is shown instead of starting an
            // activity.
            URL url = new URL(uri.toString());
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()));
            menuFragment.startActivity(intent);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            Toast.makeText(menuFragment.getActivity(), R.string.message_error_2, Toast.LENGTH_LONG).show();
        }
    }
}
