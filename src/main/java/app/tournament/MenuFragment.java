/*
 * Main menu screen with six image buttons, all dispatched by one onClick on the fragment. Views
 * are bound by hand into a MenuBinding that is kept across onCreateView calls, so the same view
 * tree is returned once it is built. Every action is gated on the stored isNetworkConnected flag;
 * without it, each button only shows message_error_1. Two buttons open custom dialogs whose
 * buttons use the separate listener classes. Each of those listeners holds this fragment and the
 * dialog, so it can start activities and close the dialog.
 */
package app.tournament;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.ui.binding.MenuBinding;

import com.vallero.apps.clanartegamer.R;
import com.vallero.apps.clanartegamer.activities.BenefitsActivity;
import com.vallero.apps.clanartegamer.activities.SettingsActivity;
import com.vallero.apps.clanartegamer.utils.AppPrefs;

public final class MenuFragment extends Fragment implements View.OnClickListener {
    /**
     * Null until the first successful onCreateView; afterwards it holds the inflated root and the
     * six buttons.
     */
    public MenuBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        if (this.binding == null) {
            View view = inflater.inflate(R.layout.fragment_menu_three, container, false);
            // Manual view binding: the id of the first missing view is reported
            int id = R.id.btnAction1;
            ImageView btnAction1 = view.findViewById(R.id.btnAction1);
            if (btnAction1 != null) {
                id = R.id.btnAction2;
                ImageView btnAction2 = view.findViewById(R.id.btnAction2);
                if (btnAction2 != null) {
                    id = R.id.btnAction3;
                    ImageView btnAction3 = view.findViewById(R.id.btnAction3);
                    if (btnAction3 != null) {
                        id = R.id.btnAction4;
                        ImageView btnAction4 = view.findViewById(R.id.btnAction4);
                        if (btnAction4 != null) {
                            id = R.id.btnAction5;
                            ImageView btnAction5 = view.findViewById(R.id.btnAction5);
                            if (btnAction5 != null) {
                                id = R.id.btnAction6;
                                ImageView btnAction6 = view.findViewById(R.id.btnAction6);
                                if (btnAction6 != null) {
                                    // The cast requires the root view of fragment_menu_three to be
                                    // a ScrollView.
                                    this.binding = new MenuBinding((ScrollView) view, btnAction1, btnAction2, btnAction3, btnAction4, btnAction5, btnAction6);
                                    // All six buttons share this fragment as their listener, and
                                    // onClick tells them apart by view id.
                                    this.binding.btnAction1.setOnClickListener(this);
                                    this.binding.btnAction2.setOnClickListener(this);
                                    this.binding.btnAction3.setOnClickListener(this);
                                    this.binding.btnAction4.setOnClickListener(this);
                                    this.binding.btnAction5.setOnClickListener(this);
                                    this.binding.btnAction6.setOnClickListener(this);
                                    return this.binding.root;
                                }
                            }
                        }
                    }
                }
            }
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // Later calls return the cached root instead of inflating again.
        return this.binding.root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        Context context = requireContext();
        Context toastContext;
        int message;
        // The flag defaults to false, so if it was never stored, every button shows the network
        // error.
        if (AppPrefs.getBoolean(context, "isNetworkConnected", false)) {
            switch (v.getId()) {
                case R.id.btnAction1:
                    Intent intent = new Intent(this.getActivity(), BenefitsActivity.class);
                    this.startActivity(intent);
                    return;
                case R.id.btnAction2:
                    Toast.makeText(this.getActivity(), R.string.loading, Toast.LENGTH_LONG).show();
                    // After the loading toast, this opens a YouTube channel address with
                    // ACTION_VIEW.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/CHANNEL_ID"));
                    this.startActivity(intent);
                    return;
                case R.id.btnAction3:{
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.requireActivity(), R.style.CustomDialog);
                    LayoutInflater inflater = this.getLayoutInflater();
                    // Inflated with a null parent because the dialog supplies its own container.
                    View dialogView = inflater.inflate(R.layout.view_dialog_feedback, null);
                    dialogBuilder.setView(dialogView);
                    AlertDialog dialog = dialogBuilder.create();
                    // These ids are looked up in dialogView, so they refer to the dialog's
                    // buttons, not the menu buttons with the same names.
                    dialogView.findViewById(R.id.btnAction1).setOnClickListener(new WhatsAppGroupClickListener(this, dialog));
                    dialogView.findViewById(R.id.btnAction2).setOnClickListener(new FacebookPageClickListener(this, dialog));
                    dialogView.findViewById(R.id.btnExit).setOnClickListener(new DismissDialogClickListener(dialog));
                    dialog.show();
                    return;
                }

                case R.id.btnAction4: {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.requireActivity(), R.style.CustomDialog);
                    LayoutInflater inflater = this.getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.view_dialog_message_rate_app, null);
                    dialogBuilder.setView(dialogView);
                    AlertDialog dialog = dialogBuilder.create();
                    Button button = dialogView.findViewById(R.id.btnRateApp);
                    // The label is set in code, replacing any text the layout gives the button.
                    button.setText("Calificar");
                    button.setOnClickListener(new RateAppClickListener(this, dialog));
                    // The rate and exit buttons both receive this dialog, so either one can close
                    // it.
                    dialogView.findViewById(R.id.btnExit).setOnClickListener(new CloseDialogClickListener(dialog));
                    dialog.show();
                    return;
                }

                // btnAction5 only reports message_error_2; it leaves the switch and reaches the
                // shared toast.
                case R.id.btnAction5:
                    toastContext = this.getActivity();
                    message = R.string.message_error_2;
                    break;
                case R.id.btnAction6:
                    intent = new Intent(this.getActivity(), SettingsActivity.class);
                    this.startActivity(intent);
                    return;
                // Any other id does nothing.
                default:
                    return;
            }

        } else {
            toastContext = this.getActivity();
            message = R.string.message_error_1;
        }
        // Shared by the btnAction5 case and the offline case; both assign toastContext and message
        // before reaching here.
        Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();
        return;
    }
}
