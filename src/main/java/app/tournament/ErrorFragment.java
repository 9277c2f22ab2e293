/*
 * Shows an error screen: it inflates fragment_error_view, puts a message from the fragment
 * arguments into its title, and drives a Lottie animation through the lifecycle.
 * ErrorMessageLookup reads the message lazily, the first time onViewCreated asks for it, so it
 * sees arguments set before the view exists. onResume resumes the animation, onPause and onStop
 * pause it, and onDestroyView cancels it. Each hook checks isAnimating first, so it only calls
 * when the state would change.
 */
package app.tournament;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.vallero.apps.clanartegamer.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ErrorFragment extends Fragment {

    /**
     * Set in onViewCreated and null before then, which is why every lifecycle hook checks it.
     */
    public LottieAnimationView animationView;
    public static final int DEFAULT_STATE = 0;
    public final Lazy<String> errorMessage;

    @Override
    public void onResume() {
        if (this.animationView != null && !this.animationView.isAnimating()) {
            this.animationView.resumeAnimation();
        }

        super.onResume();
    }

    @Override
    public void onStop() {
        if (this.animationView != null && this.animationView.isAnimating()) {
            this.animationView.pauseAnimation();
        }

        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (this.animationView != null && this.animationView.isAnimating()) {
            this.animationView.cancelAnimation();
        }


        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unlike the other hooks, which act before calling super, this pause runs after
        // super.onPause().
        if (this.animationView != null && this.animationView.isAnimating()) {
            this.animationView.pauseAnimation();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.animationView = view.findViewById(R.id.animationView);
        TextView titleText = view.findViewById(R.id.tv_title);
        // With no arguments the lookup yields the literal "messageError", which is non-empty, so
        // the title is replaced. Only an argument explicitly set to "" leaves the layout's own
        // title.
        if (this.errorMessage.getValue().length() > 0) {
            titleText.setText(this.errorMessage.getValue());
        }
    }

    /**
     * Reads the error message from the fragment arguments, falling back to "messageError".
     */
    final class ErrorMessageLookup extends Lambda<String> implements Function0<String> {

        ErrorMessageLookup() {
            // The 0 is the arity that the Kotlin Lambda base class records for a no-argument
            // function.
            super(0);
        }


        public String invoke() {
            // The class is inner, so this reads the enclosing fragment's arguments.
            Bundle arguments = getArguments();
            String message = "messageError";
            if (arguments != null) {
                // The same string serves as both the key and the fallback, and the fallback is
                // returned when the key is absent.
                String messageArg = arguments.getString(message, message);
                if (messageArg != null) {
                    message = messageArg;
                }
            }
            return message;
        }
    }

    public ErrorFragment() {
        errorMessage = LazyKt.lazy(new ErrorMessageLookup());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_error_view, container, false);
        return view;
    }
}
