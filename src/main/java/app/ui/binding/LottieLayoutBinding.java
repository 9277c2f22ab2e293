/*
 * Keeps the views of a layout built around a Lottie animation: a LinearLayout root, the
 * LottieAnimationView, a MaterialButton and a TextView. Each is assigned once in the constructor,
 * and getRoot hands back the root so the whole tree can be shown as one view.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

public final class LottieLayoutBinding {

    public final LottieAnimationView animationView;

    public final MaterialButton actionButton;

    public final TextView messageText;

    public final LinearLayout root;

    public LottieLayoutBinding(
            LinearLayout root,
            LottieAnimationView animationView,
            MaterialButton actionButton,
            TextView messageText
    ) {
        this.root = root;
        this.animationView = animationView;
        this.actionButton = actionButton;
        this.messageText = messageText;
    }

    public LinearLayout getRoot() {
        return root;
    }
}
