/*
 * Holds a ScrollView and three FrameLayouts named top, middle and bottom in final fields set once
 * by the constructor. getRoot returns the ScrollView, so it is the view attached as a whole.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ScrollView;

public final class ScrollFramesBinding {

    public final FrameLayout bottomFrame;

    public final FrameLayout middleFrame;
    public final ScrollView scrollView;
    public final FrameLayout topFrame;

    public ScrollFramesBinding(
            ScrollView scrollView,
            FrameLayout topFrame,
            FrameLayout middleFrame,
            FrameLayout bottomFrame
    ) {
        this.scrollView = scrollView;
        this.topFrame = topFrame;
        this.middleFrame = middleFrame;
        this.bottomFrame = bottomFrame;
    }

    public ScrollView getRoot() {
        return scrollView;
    }
}
