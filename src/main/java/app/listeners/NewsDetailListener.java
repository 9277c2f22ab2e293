/*
 * Loads one news item from Firebase into NewsDetailActivity. The title goes to labelText, and the
 * description goes through ClanUtilsKt.toHtml into valueText. The progress bar is hidden whether
 * the read succeeds, returns nothing or is cancelled.
 */
package app.listeners;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import app.auth.ClanUtilsKt;
import app.model.NewsDetail;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.vallero.apps.clanartegamer.activities.NewsDetailActivity;

public final class NewsDetailListener
        implements ValueEventListener {


    public final NewsDetailActivity activity;

    public NewsDetailListener(NewsDetailActivity newsDetailActivity) {
        this.activity = newsDetailActivity;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        this.activity.hideProgressBar();
        // The bar is hidden first, then the cancellation is reported to Crashlytics.
        FirebaseCrashlytics.getInstance().recordException(databaseError.toException());
    }


    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.getValue() != null) {
            // Maps the snapshot onto NewsDetail by class; a null result leaves both text views
            // untouched.
            NewsDetail newsDetail = dataSnapshot.getValue(NewsDetail.class);

            if (newsDetail != null) {
                TextView title = NewsDetailActivity.getBinding(this.activity).labelText;
                title.setText(newsDetail.getTitle());
                TextView description = NewsDetailActivity.getBinding(this.activity).valueText;
                description.setText(ClanUtilsKt.toHtml(newsDetail.getDescription()));
                description = NewsDetailActivity.getBinding(this.activity).valueText;
                // LinkMovementMethod makes links inside the HTML text respond to taps; without it
                // they render but cannot be followed.
                description.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        // Runs in every case, including when getValue() returns null.
        this.activity.hideProgressBar();
    }
}
