/*
 * Shows one error message in a bottom-sheet dialog, above a Lottie animation and with a button
 * that closes it. onCreateView inflates the layout. onViewCreated looks up the animation, fills in
 * the message and wires the button. onResume, onStop and onDestroyView resume, pause or cancel the
 * animation, so it plays only while the sheet is on screen.
 */
package app.tournament;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.vallero.apps.clanartegamer.R;

/**
 * Error screen that shows the string given by messageResId. The btn_next button calls dismiss().
 */
public final class ShowErrorFragment extends BottomSheetDialogFragment {
    /**
     * Read once in onViewCreated; being final, it stays the same for the fragment's whole life.
     */
    public final int messageResId;
    public LottieAnimationView animationView;

    @Override
    public void onResume() {
        // animationView is assigned only in onViewCreated. The null checks here and in
        // onDestroyView and onStop skip the animation when the view was never created.
        if (this.animationView != null) {
            LottieAnimationView lottieAnimationView = this.animationView;
            if (!lottieAnimationView.isAnimating()) {
                // resumeAnimation continues from the frame where onStop paused it, rather than
                // starting over.
                lottieAnimationView.resumeAnimation();
            }
        }
        super.onResume();
    }

    /**
     * messageResId must name a string resource, because onViewCreated passes it to getString.
     */
    public ShowErrorFragment(final int messageResId) {
        super();
        this.messageResId = messageResId;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_show_error, container, false);
    }

    @Override
    public void onDestroyView() {
        if (this.animationView != null) {
            LottieAnimationView lottieAnimationView = this.animationView;
            if (lottieAnimationView.isAnimating()) {
                // Cancelled rather than paused, because this view is discarded and the next
                // onViewCreated looks up a new animationView.
                lottieAnimationView.cancelAnimation();
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        if (this.animationView != null) {
            LottieAnimationView lottieAnimationView = this.animationView;
            if (lottieAnimationView.isAnimating()) {
                // Only paused here, so a return to the screen picks up in onResume where it
                // stopped.
                lottieAnimationView.pauseAnimation();
            }
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // The view is looked up again on each view creation, replacing the reference from any
        // earlier view.
        this.animationView = view.findViewById(R.id.animationView);
        final TextView textView = view.findViewById(R.id.tv_description);
        // getString throws Resources.NotFoundException if the id is not a string resource.
        textView.setText(requireContext().getString(this.messageResId));
        final View button = view.findViewById(R.id.btn_next);
        button.setOnClickListener(v -> dismiss());
    }
}
