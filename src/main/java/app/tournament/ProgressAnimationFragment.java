package app.tournament;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.vallero.apps.clanartegamer.R;

import app.ui.binding.LottieLayoutBinding;

/**
 * Dialog that plays a Lottie animation. showResult switches it to a final title and animation and
 * reveals btnNext, which calls dismiss().
 */
public final class ProgressAnimationFragment extends BottomSheetDialogFragment {
    public static final int INITIAL_STATE = 0;
    public LottieLayoutBinding binding;

    // Shows the final title and animation and reveals the next button.
    public final void showResult(int titleResId, int animationResId) {
        // Requires binding, which is null before onCreateView and again after onDestroyView.
        binding.messageText.setText(requireContext().getString(titleResId));
        binding.actionButton.setVisibility(View.VISIBLE);
        if (binding.animationView.isAnimating()) {
            binding.animationView.cancelAnimation();
        }
        // The current animation is handled before setAnimation replaces the file, and then
        // playAnimation() runs on the new one.
        binding.animationView.setAnimation(animationResId);
        binding.animationView.playAnimation();
        binding.messageText.setText(requireContext().getString(titleResId));
    }

    @Override
    public void onStop() {
        if (binding.animationView.isAnimating()) {
            binding.animationView.pauseAnimation();
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        if (!binding.animationView.isAnimating()) {
            binding.animationView.resumeAnimation();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (binding.animationView.isAnimating()) {
            binding.animationView.pauseAnimation();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_progress_animation, container, false);
        // missingId moves along with each lookup, so the exception names the first missing view in
        // the order animationView, btnNext, tv_title.
        int missingId = R.id.animationView;
        LottieAnimationView animationView = view.findViewById(R.id.animationView);
        if (animationView != null) {
            missingId = R.id.btnNext;
            MaterialButton button = view.findViewById(R.id.btnNext);
            if (button != null) {
                missingId = R.id.tv_title;
                TextView title = view.findViewById(R.id.tv_title);
                if (title != null) {
                    binding = new LottieLayoutBinding((LinearLayout) view, animationView, button, title);
                    return binding.getRoot();
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onDestroyView() {
        if (binding.animationView.isAnimating()) {
            binding.animationView.cancelAnimation();
        }
        // binding is cleared here. onStop, onResume, onPause, showResult and onViewCreated read it
        // without a null check, so they depend on running while the view exists.
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        setCancelable(false);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }

        binding.actionButton.setOnClickListener(v -> dismiss());
    }

    public ProgressAnimationFragment() {
        super();
    }
}
