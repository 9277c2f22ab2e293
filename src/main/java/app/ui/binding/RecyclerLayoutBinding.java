/*
 * Keeps the RelativeLayout root and the RecyclerView of one layout in final fields set by the
 * constructor, so the list can be set up without looking it up again.
 */
package app.ui.binding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerLayoutBinding {
    public final RecyclerView recyclerView;
    public final RelativeLayout rootView;

    public RecyclerLayoutBinding(
            RelativeLayout rootView,
            ContentLoadingProgressBar progressBar,
            RecyclerView recyclerView,
            TextView textView
    ) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }
}
