/*
 * First intro step: a screen with one button that moves the hosting IntroActivity to its next
 * step. The activity reference comes from the constructor, or from the context on attach. That
 * context must be an IntroActivity, or the cast fails.
 */
package app.tournament;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.vallero.apps.clanartegamer.R;
import com.vallero.apps.clanartegamer.activities.IntroActivity;

public final class IntroFragment extends Fragment {

    public IntroActivity introActivity;

    // The system restores the fragment through this constructor; onAttach then sets introActivity.
    public IntroFragment() {
    }

    public IntroFragment(IntroActivity baseContext) {
        this.introActivity = baseContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This overwrites any constructor value, so the reference points at the activity currently
        // hosting the fragment.
        this.introActivity = (IntroActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_intro, container, false);
        view.findViewById(R.id.btnValid).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                IntroActivity activity = introActivity;
                // The pre-increment stores the new step in the activity before goToStep receives
                // it; for example, step 0 becomes 1 and goToStep(1) runs.
                activity.goToStep(++activity.step);
            }
        });
        return view;
    }
}
