/*
 * Shows a bottom sheet where a player's points are entered either as a value typed into
 * input_kills or as an amount typed into input_more_kills and added to basePoints, then sends the
 * result to onPointsListener on save. onViewCreated sets the title from playerName, then wires two
 * text watchers and the save button, which share two counters held in Ref.IntRef. Typing in one
 * input hides the other input and its label, and clearing it shows them again. playerName and the
 * starting total are read when the view is created, so the owner sets them before the sheet is
 * shown.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.vallero.apps.clanartegamer.R;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

public final class RegisterPointsFragment extends BottomSheetDialogFragment {

    /**
     * Base for the added-points path; the more-kills watcher and the save check both compare
     * against it at event time.
     */
    public int basePoints;

    /**
     * Put into the title once when the view is created; later changes do not update the title.
     */
    public String playerName = "";

    /**
     * On save, the chosen value is passed as both arguments; it defaults to the no-op callback.
     */
    public Function2<? super Integer, ? super Integer, Unit> onPointsListener = NoOpPointsCallback.INSTANCE;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_register_points, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Locals captured by the anonymous listeners must be effectively final, so the changing
        // values live in the element field of these holders.
        Ref.IntRef newPoints = new Ref.IntRef();
        // -1 marks input_kills as empty, and the save check treats any value below zero as nothing
        // entered.
        newPoints.element = -1;
        Ref.IntRef totalPoints = new Ref.IntRef();
        // Starts at basePoints, so with nothing added it equals basePoints and save refuses it.
        totalPoints.element = this.basePoints;
        View lbInputNewPoints = view.findViewById(R.id.lb_input_1);
        View lbInputAddPoints = view.findViewById(R.id.lb_input_2);
        EditText inputKills = view.findViewById(R.id.input_kills);
        EditText inputMoreKills = view.findViewById(R.id.input_more_kills);
        TextView tvPoints = view.findViewById(R.id.tv_points);
        TextView titleView = view.findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.registra_los_datos_de_partida_del_jugador, this.playerName));
        view.findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // newPoints starts at -1, so saving before any kills are typed falls through.
                if (newPoints.element >= 0) {
                    if (inputKills.getVisibility() == View.VISIBLE) {
                        onPointsListener.invoke(newPoints.element, newPoints.element);
                        dismiss();
                        return;
                    }
                }
                // Example: with basePoints 12, typing "5" in input_more_kills gives 17, which
                // passes; typing "0" leaves 12, which equals basePoints and shows the kills toast.
                if (totalPoints.element <= basePoints) {
                    Toast.makeText(RegisterPointsFragment.this.requireContext(), "Debes ingresar el número de kills", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (inputMoreKills.getVisibility() == View.VISIBLE) {
                    onPointsListener.invoke(totalPoints.element, totalPoints.element);
                    dismiss();
                    return;
                }
                Toast.makeText(RegisterPointsFragment.this.requireContext(), "Debes ingresar el número de kills", Toast.LENGTH_SHORT).show();
            }
        });
        // Typing in one input hides the other, so only one way of scoring is used
        inputKills.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.length() > 0) {
                    // Hiding the other input and its label keeps both paths from being filled at
                    // once.
                    inputMoreKills.setVisibility(View.GONE);
                    lbInputAddPoints.setVisibility(View.GONE);
                    // The layout allows at most 9 digits, which parseInt always takes.
                    // Example: "7" gives 7 points.
                    newPoints.element = Integer.parseInt(charSequence.toString()) * 1;
                    tvPoints.setText(RegisterPointsFragment.this.getString(R.string._puntos, newPoints.element));
                    return;
                }
                // An emptied field shows the other input again and resets newPoints, so save no
                // longer takes the input_kills path.
                inputMoreKills.setVisibility(View.VISIBLE);
                lbInputAddPoints.setVisibility(View.VISIBLE);
                newPoints.element = -1;
                tvPoints.setText("");
            }
        });
        inputMoreKills.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Recomputed from basePoints on every change instead of added onto, so edits do
                // not build up. Example: with base 10, typing "1" then "15" gives 11, then 25.
                totalPoints.element = RegisterPointsFragment.this.basePoints;
                if (charSequence.length() > 0) {
                    inputKills.setVisibility(View.GONE);
                    lbInputNewPoints.setVisibility(View.GONE);
                    totalPoints.element += Integer.parseInt(charSequence.toString()) * 1;
                    tvPoints.setText(RegisterPointsFragment.this.getString(R.string._puntos, totalPoints.element));
                    return;
                }
                // The line above has already reset totalPoints to basePoints, so a cleared field
                // makes save refuse.
                inputKills.setVisibility(View.VISIBLE);
                lbInputNewPoints.setVisibility(View.VISIBLE);
                tvPoints.setText("");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }
        });
    }

}
