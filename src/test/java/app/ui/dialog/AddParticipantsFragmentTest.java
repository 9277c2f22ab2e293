/*
 * Drives the add-participant bottom sheet under Robolectric: it shows the sheet on a bare
 * activity, fills its three text fields and clicks the add button. Each case with one blank field
 * must raise that field's toast, leave the listener uncalled and keep the sheet shown. The
 * complete set must reach the listener in name, id, nickname order and dismiss the sheet.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.TestSupport;

import com.vallero.apps.clanartegamer.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddParticipantsFragmentTest {

    @Test
    public void sendsThreeValuesOnlyWhenNoneIsEmpty() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AddParticipantsFragment sheet = new AddParticipantsFragment();
        List<String> sent = new ArrayList<>();
        // The listener is a Kotlin function type, so the lambda must return Unit.INSTANCE; it
        // records the three values in call order.
        sheet.onAddListener = (name, id, nickname) -> {
            sent.addAll(Arrays.asList(name, id, nickname));
            return Unit.INSTANCE;
        };
        sheet.show(activity.getSupportFragmentManager(), "add");
        // Idling runs the pending show transaction; before it, requireView would throw.
        TestSupport.idle();
        View view = sheet.requireView();
        String[][] cases = {
                {"", "12", "Nick", "Debes ingresar el nombre del participante"},
                {"Ana", "", "Nick", "Debes ingresar el id del jugador"},
                {"Ana", "12", "", "Debes ingresar el nickname del Free Fire"},
        };
        // Every row sets all three fields, so a blank left by the previous row never carries over.
        for (String[] c : cases) {
            ((EditText) view.findViewById(R.id.input_name)).setText(c[0]);
            ((EditText) view.findViewById(R.id.input_player_id)).setText(c[1]);
            ((EditText) view.findViewById(R.id.input_nickname)).setText(c[2]);
            view.findViewById(R.id.btn_add).performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        assertTrue(sent.isEmpty());
        assertTrue(sheet.isAdded());

        ((EditText) view.findViewById(R.id.input_nickname)).setText("Nick");
        view.findViewById(R.id.btn_add).performClick();
        // Dismissal is posted, so it is idled before isAdded is checked.
        TestSupport.idle();
        assertEquals(Arrays.asList("Ana", "12", "Nick"), sent);
        assertFalse(sheet.isAdded());
    }
}
