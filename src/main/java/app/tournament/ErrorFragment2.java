package app.tournament;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.vallero.apps.clanartegamer.R;

/**
 * Error screen that shows the string given by messageResId. The btn_next button calls P0().
 */
public final class ErrorFragment2 extends BottomSheetDialogFragment {
    public final int messageResId;
    public LottieAnimationView animationView;

    @Override
    public void onResume() {
        // animationView is assigned only in onViewCreated. The null checks here and in a0 and p0
        // skip the animation when the view was never created.
        if (this.animationView != null) {
            LottieAnimationView lottieAnimationView = this.animationView;
            if (!lottieAnimationView.isAnimating()) {
                LottieAnimationView lottieAnimationView2 = this.animationView;
                lottieAnimationView2.resumeAnimation();
            }
        }
        super.onResume();
    }

    /**
     * messageResId must name a string resource, because onViewCreated passes it to getString.
     */
    public ErrorFragment2(final int messageResId) {
        super();
        this.messageResId = messageResId;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_show_error, container, false);
    }

    @Override
    public void onDestroyView() {
        if (this.animationView != null) {
            LottieAnimationView lottieAnimationView = this.animationView;
            if (lottieAnimationView.isAnimating()) {
                LottieAnimationView lottieAnimationView2 = this.animationView;
                lottieAnimationView2.cancelAnimation();
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        if (this.animationView != null) {
            LottieAnimationView lottieAnimationView = this.animationView;
            if (lottieAnimationView.isAnimating()) {
                LottieAnimationView lottieAnimationView2 = this.animationView;
                lottieAnimationView2.pauseAnimation();
            }
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        this.animationView = (LottieAnimationView) view.findViewById(R.id.animationView);
        View findViewById = view.findViewById(R.id.tv_description);
        final TextView textView = (TextView) findViewById;
        final ErrorFragment2 errorFragment2 = this;
        final int n = errorFragment2.messageResId;
        final Context context = errorFragment2.requireContext();
        // getString throws Resources.NotFoundException if the id is not a string resource.
        final String string = context.getString(n);
        textView.setText(string);
        final View button = view.findViewById(R.id.btn_next);
        button.setOnClickListener(v -> dismiss());
    }
}
