/*
 * Firebase value listener for the home screen. It maps a snapshot to a Profile and stores it
 * through AppPrefs.saveObject. Database errors are only reported to Crashlytics.
 */
package app.listeners;

import app.model.Profile;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.vallero.apps.clanartegamer.activities.HomeActivity;
import com.vallero.apps.clanartegamer.utils.AppPrefs;

public final class ItemValueListener
        implements ValueEventListener {
    public final HomeActivity activity;

    public ItemValueListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        FirebaseCrashlytics.getInstance().recordException(databaseError.toException());
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // A snapshot with no value at its location is skipped, so this call stores nothing.
        if (dataSnapshot.getValue() != null) {
            Profile profile;
            // The type-token subclass carries the generic Profile type so Firebase can map the
            // snapshot onto it.
            profile = dataSnapshot.getValue(new ItemValueListener.ItemTypeToken());
            // A missing value falls back to an empty Profile, so saveObject is always called once
            // getValue() is non-null.
            if (profile == null) {
                profile = new Profile();
            }
            AppPrefs.saveObject(this.activity, profile);
        }
    }

    /**
     * Empty subclass whose only role is to capture Profile as the type argument at runtime.
     */
    public static final class ItemTypeToken
            extends GenericTypeIndicator<Profile> {
    }
}
