/*
 * Holds the LinearLayout root, a MaterialButton and a RecyclerView of one layout in final fields
 * set by the constructor. getRoot returns that same root for callers that attach the layout as a
 * whole.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public final class LinearRecyclerBinding {

    public final MaterialButton button;

    public final RecyclerView recyclerView;

    public final LinearLayout root;

    public LinearRecyclerBinding(
            LinearLayout root,
            MaterialButton button,
            RecyclerView recyclerView
    ) {
        this.root = root;
        this.button = button;
        this.recyclerView = recyclerView;
    }

    public LinearLayout getRoot() {
        return root;
    }
}
