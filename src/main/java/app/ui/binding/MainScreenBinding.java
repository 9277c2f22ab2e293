/*
 * Collects the main screen's views under a CoordinatorLayout root: a banner AdView, three floating
 * action buttons named add, edit and remove, a content FrameLayout and a header TextView. All are
 * final and assigned once in the constructor.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class MainScreenBinding {

    public final AdView adView;

    public final FloatingActionButton addFab;

    public final FloatingActionButton editFab;

    public final FloatingActionButton removeFab;

    public final FrameLayout contentFrame;

    public final CoordinatorLayout root;
    public final TextView headerText;

    /**
     * Takes eleven views by position, and three of them share the FloatingActionButton type, so
     * swapping those arguments still compiles but binds the wrong button to addFab, editFab or
     * removeFab.
     */
    public MainScreenBinding(
            CoordinatorLayout root, AdView adView, FloatingActionButton addFab,
            MaterialButton button, FloatingActionButton editFab, FloatingActionButton removeFab,
            FrameLayout contentFrame, ContentLoadingProgressBar progressBar,
            NestedScrollView scrollView, TextView headerText, RelativeLayout relativeLayout
    ) {
        this.root = root;
        this.adView = adView;
        this.addFab = addFab;
        this.editFab = editFab;
        this.removeFab = removeFab;
        this.contentFrame = contentFrame;
        this.headerText = headerText;
    }
}
