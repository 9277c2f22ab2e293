/*
 * Abstract activity base that gives subclasses a lazily created analytics instance and a loading
 * bar looked up from the layout. initProgressBar must run after the layout holding
 * R.id.loadingProgressBar is set. Until then the field stays null and the show and hide methods do
 * nothing.
 */
package app.listeners;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.vallero.apps.clanartegamer.R;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Kotlin's lazy creates the instance on first access and reuses it, so the activity context is
     * only touched when analytics is first needed.
     */
    public final Lazy<FirebaseAnalytics> firebaseAnalytics = LazyKt.lazy(() -> FirebaseAnalytics.getInstance(this));

    public ContentLoadingProgressBar progressBar;

    public final void initProgressBar() {
        this.progressBar = findViewById(R.id.loadingProgressBar);
    }

    public final void showProgressBar() {
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // The same view gets both the plain visibility change and the content-loading show call;
        // each null check keeps the call harmless before initProgressBar.
        ContentLoadingProgressBar loadingBar = this.progressBar;
        if (loadingBar != null) {
            loadingBar.show();
        }
    }

    public final void hideProgressBar() {
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        ContentLoadingProgressBar loadingBar = this.progressBar;
        if (loadingBar != null) {
            loadingBar.hide();
        }
    }

}
