/*
 * Shows a bottom sheet with three inputs, for a participant's name, a player id and a nickname,
 * and passes them to onAddListener when the add button is pressed. onCreateView inflates the
 * layout, and onViewCreated looks up the inputs and wires the button. The fields are checked in
 * the order name, id, nickname, and the first empty one shows a long toast and stops.
 * onAddListener starts as the no-op callback, so the owner must assign it for an entry to have any
 * effect.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.vallero.apps.clanartegamer.R;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class AddParticipantsFragment extends BottomSheetDialogFragment {

    /**
     * Receives name, player id and nickname in that order; it is read at click time, so assigning
     * it after the sheet is shown still takes effect.
     */
    public Function3<? super String, ? super String, ? super String, Unit> onAddListener = NoOpParticipantCallback.INSTANCE;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_add_participants, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The inputs are looked up once and captured by the click listener, which reads their text
        // only when pressed.
        EditText inputPlayerName = view.findViewById(R.id.input_name);
        EditText inputPlayerId = view.findViewById(R.id.input_player_id);
        EditText inputNickname = view.findViewById(R.id.input_nickname);
        view.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                String playerName = inputPlayerName.getText().toString();
                String playerId = inputPlayerId.getText().toString();
                String nickname = inputNickname.getText().toString();
                // Only emptiness is checked; the text is not trimmed, so input made only of spaces
                // passes.
                boolean hasName = true;
                if (playerName.length() == 0) {
                    hasName = false;
                }
                if (hasName) {
                    boolean hasId = true;
                    if (playerId.length() == 0) {
                        hasId = false;
                    }
                    if (!hasId) {
                        Toast.makeText(AddParticipantsFragment.this.requireContext(), "Debes ingresar el id del jugador", Toast.LENGTH_LONG).show();
                        return;
                    }
                    boolean hasNickname = true;
                    if (nickname.length() == 0) {
                        hasNickname = false;
                    }
                    if (!hasNickname) {
                        Toast.makeText(AddParticipantsFragment.this.requireContext(), "Debes ingresar el nickname del Free Fire", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Reached only when all three fields are non-empty; the listener is called
                    // before dismiss().
                    onAddListener.invoke(playerName, playerId, nickname);
                    AddParticipantsFragment.this.dismiss();
                    return;
                }
                // Reached only when the name is empty, since the name is checked before the id and
                // nickname.
                Toast.makeText(AddParticipantsFragment.this.requireContext(), "Debes ingresar el nombre del participante", Toast.LENGTH_LONG).show();
            }
        });
    }

}
