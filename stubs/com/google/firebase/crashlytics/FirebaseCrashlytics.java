// Stand-in for Firebase Crashlytics' FirebaseCrashlytics: keeps what it is given, sends nothing.
// One instance per running Application. Test hooks: the public `recorded` list and `userId`.
package com.google.firebase.crashlytics;

import android.app.ActivityThread;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;
    private final Application app;
    /** Every exception passed to recordException, in order. */
    public final List<Throwable> recorded = new ArrayList<>();
    /** The last id passed to setUserId. */
    public String userId;

    private FirebaseCrashlytics(Application app) {
        this.app = app;
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        Application app = ActivityThread.currentApplication();
        if (instance == null || instance.app != app) {
            instance = new FirebaseCrashlytics(app);
        }
        return instance;
    }

    public void recordException(Throwable throwable) {
        // A null throwable is added to the list too; Crashlytics instead logs a warning and
        // ignores it.
        recorded.add(throwable);
    }

    public void setUserId(String identifier) {
        userId = identifier;
    }
}
