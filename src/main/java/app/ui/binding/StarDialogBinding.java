/*
 * Keeps the views of a dialog layout: a RelativeLayout root, a Button and the text views
 * primaryText and secondaryText. Three constructor arguments are TextViews, and the fourth and
 * fifth positions decide which becomes primary and which secondary. getRoot returns the root.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallero.apps.clanartegamer.utils.StarAnimationView;

public final class StarDialogBinding {
    public final Button button;
    public final TextView primaryText;
    public final RelativeLayout root;
    public final TextView secondaryText;

    public StarDialogBinding(
            RelativeLayout root,
            StarAnimationView starAnimationView,
            Button button,
            TextView primaryText,
            TextView secondaryText,
            TextView textView
    ) {
        this.root = root;
        this.button = button;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    public RelativeLayout getRoot() {
        return root;
    }
}
