/*
 * Firebase value listener that maps a snapshot to a UserPlayer. It puts the player's nick into the
 * home header and saves the object with AppPrefs.saveObject. Read errors are only recorded in
 * Crashlytics.
 */
package app.listeners;

import android.widget.TextView;

import app.tournament.model.UserPlayer;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.vallero.apps.clanartegamer.activities.HomeActivity;
import com.vallero.apps.clanartegamer.utils.AppPrefs;

public final class UserValueListener implements ValueEventListener {

    public final HomeActivity activity;

    public UserValueListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        FirebaseCrashlytics.getInstance().recordException(databaseError.toException());
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // Snapshots with no value change nothing: the header keeps its text and nothing is saved.
        if (dataSnapshot.getValue() != null) {
            UserPlayer userPlayer;

            // The type token keeps the UserPlayer type argument available at runtime for
            // Firebase's mapping.
            userPlayer = dataSnapshot.getValue(new UserValueListener.UserTypeToken());
            // A null value falls back to an empty UserPlayer, so the nick and saveObject call still
            // run.
            if (userPlayer == null)
                userPlayer = new UserPlayer();

            // Writes the player's nick into the header text on the activity's binding.
            TextView textView = HomeActivity.getBinding(this.activity).headerText;
            textView.setText(userPlayer.getPN());
            // Saved after the header is set, so both use the same object, including the empty
            // fallback.
            AppPrefs.saveObject(this.activity, userPlayer);
        }
    }

    /**
     * Empty subclass used only to capture UserPlayer as the generic type.
     */
    public static final class UserTypeToken
            extends GenericTypeIndicator<UserPlayer> {
    }
}
