/*
 * Helpers shared by the Robolectric tests for driving the main looper, setting the app's
 * connectivity preference, signing a user in, and reading the database through the app's own
 * reference. read depends on idle, because its listener's answer only arrives once the looper
 * runs.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.vallero.apps.clanartegamer.utils.AppPrefs;

import java.util.Collections;

import app.auth.ClanUtilsKt;

/** What the tests share: the main looper, the connectivity flag and a signed-in user. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs what the stand-ins and the app post to the main looper, and what that posts in turn. */
    public static void idle() {
        // Five passes set a limit on how many rounds of follow-up posts get run.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void setOnline(boolean online) {
        // Sets the preference the app checks for connectivity; the menu tests flip it to switch
        // between the online and offline paths.
        AppPrefs.putBoolean(ApplicationProvider.getApplicationContext(), "isNetworkConnected", online);
    }

    public static FirebaseUser signIn(String uid) {
        FirebaseUser user = new FirebaseUser(uid, "Name " + uid, uid + "@mail.example", "https://photos.example/" + uid,
                "firebase", Collections.emptyList());
        FirebaseAuth.getInstance().setCurrentUser(user);
        return user;
    }

    /** The plain value at a database path (null when missing), read as the app reads it. */
    public static Object read(String path) {
        // A one-element array lets the anonymous listener hand its value back to this method.
        Object[] value = new Object[1];
        ClanUtilsKt.getDatabaseReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // If the listener has not fired by this point, or was cancelled, the result stays null.
        idle();
        return value[0];
    }
}
