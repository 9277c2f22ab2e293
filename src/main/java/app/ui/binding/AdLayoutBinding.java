/*
 * Groups the views of one layout in final fields: a RelativeLayout root, a banner AdView and the
 * text views labelText and valueText. Each field is set once in the constructor, so a binding
 * stays tied to the view tree it was built from.
 */
package app.ui.binding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.gms.ads.AdView;

public final class AdLayoutBinding {

    public final AdView adView;

    public final TextView labelText;

    public final RelativeLayout root;

    public final TextView valueText;

    public AdLayoutBinding(
            RelativeLayout root,
            AdView adView,
            ContentLoadingProgressBar progressBar,
            TextView labelText,
            TextView valueText
    ) {
        this.root = root;
        this.adView = adView;
        this.labelText = labelText;
        this.valueText = valueText;
    }
}
