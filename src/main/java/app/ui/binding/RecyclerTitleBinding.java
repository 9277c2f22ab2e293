/*
 * Holds a RelativeLayout root, a RecyclerView and a TextView named seeAllText from one layout,
 * each set once in the constructor. Two constructor arguments are TextViews, and the fifth
 * argument, not the sixth, becomes seeAllText.
 */
package app.ui.binding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public final class RecyclerTitleBinding {
    public final RecyclerView recyclerView;
    public final RelativeLayout rootView;
    public final TextView seeAllText;

    public RecyclerTitleBinding(
            RelativeLayout rootView,
            MaterialButton button,
            ContentLoadingProgressBar progressBar,
            RecyclerView recyclerView,
            TextView seeAllText,
            TextView textView
    ) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.seeAllText = seeAllText;
    }
}
