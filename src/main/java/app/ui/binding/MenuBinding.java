/*
 * Plain holder for the views of the main menu layout, so callers reach the root and its six
 * buttons without looking them up again. Fields are final and set once; nothing checks them for
 * null, so a view passed as null stays null.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * Holds the scroll view root and the six image buttons of the main menu; every constructor
 * argument is kept.
 */
public final class MenuBinding {

    public final ImageView btnAction1;

    public final ImageView btnAction2;

    public final ImageView btnAction3;

    public final ImageView btnAction4;

    public final ImageView btnAction5;

    public final ImageView btnAction6;

    public final ScrollView root;

    public MenuBinding(
            ScrollView root,
            ImageView btnAction1,
            ImageView btnAction2,
            ImageView btnAction3,
            ImageView btnAction4,
            ImageView btnAction5,
            ImageView btnAction6
    ) {
        this.root = root;
        this.btnAction1 = btnAction1;
        this.btnAction2 = btnAction2;
        this.btnAction3 = btnAction3;
        this.btnAction4 = btnAction4;
        this.btnAction5 = btnAction5;
        this.btnAction6 = btnAction6;
    }
}
