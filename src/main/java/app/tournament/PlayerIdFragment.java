/*
 * Intro step that asks for a player ID, checks it and saves it under the "playerID" preference,
 * then advances the IntroActivity. The activity comes from the constructor, or is replaced on
 * attach with the hosting context. Validation trims the input first. It rejects empty text with
 * one toast and text shorter than five characters with another.
 */
package app.tournament;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.vallero.apps.clanartegamer.R;
import com.vallero.apps.clanartegamer.activities.IntroActivity;
import com.vallero.apps.clanartegamer.utils.AppPrefs;

public final class PlayerIdFragment extends Fragment {

    public IntroActivity introActivity;

    // The system restores the fragment through this constructor; onAttach then sets introActivity.
    public PlayerIdFragment() {
    }

    public PlayerIdFragment(IntroActivity baseContext) {
        this.introActivity = baseContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.introActivity = (IntroActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_input_player_id, container, false);
        // Declared final so the anonymous click listener can capture it.
        final EditText inputNick = view.findViewById(R.id.inputNick);
        view.findViewById(R.id.btnVerify).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                String input = inputNick.getText().toString();
                String clearNick = input.trim();
                // Whitespace-only input, such as "   ", trims to empty and is rejected here.
                if (TextUtils.isEmpty(clearNick)) {
                    Toast.makeText(getActivity(), "Debe ingresar su ID de jugador", Toast.LENGTH_LONG).show();
                    return;
                }

                // Length is measured on the trimmed text; anything shorter than 5 characters, e.g.
                // "abcd" (4), is rejected.
                int length = clearNick.length();
                if (length < 5) {
                    Toast.makeText(getActivity(), "Ingrese un ID de jugador valido", Toast.LENGTH_LONG).show();
                    return;
                }

                // Saves the text exactly as typed, surrounding whitespace included; the trimmed
                // copy is used only by the checks above.
                AppPrefs.putString(introActivity, "playerID", inputNick.getText().toString());
                IntroActivity activity = introActivity;
                // Increments the activity's step and moves to that step.
                activity.goToStep(++activity.step);
                // Clearing after advancing leaves the field empty if this step is shown again.
                inputNick.setText("");
            }
        });
        return view;
    }
}
