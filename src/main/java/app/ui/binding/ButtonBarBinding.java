/*
 * Exposes the FrameLayout root and the Button of one layout through final fields, set once in the
 * constructor, so callers reach them without looking them up again.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ButtonBarBinding {

    public final Button button;

    public final FrameLayout root;

    public ButtonBarBinding(
            FrameLayout root,
            Button button,
            LinearLayout linearLayout,
            ImageView imageView,
            TextView firstText,
            TextView secondText
    ) {
        this.root = root;
        this.button = button;
    }
}
