// Stand-in for Firebase Analytics' FirebaseAnalytics: keeps the screens and events it is given,
// sends nothing. One instance per running Application. Test hooks: the public `screens` and
// `events` lists.
package com.google.firebase.analytics;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final Application app;
    /** Every screen name passed to setCurrentScreen, in order. */
    public final List<String> screens = new ArrayList<>();
    /** Every logged event, in order. */
    public final List<Event> events = new ArrayList<>();

    private FirebaseAnalytics(Application app) {
        this.app = app;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Application app = ActivityThread.currentApplication();
        if (instance == null || instance.app != app) {
            instance = new FirebaseAnalytics(app);
        }
        return instance;
    }

    /**
     * Only the name is kept. The activity and class override are ignored, while the SDK records
     * them with the screen.
     */
    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        screens.add(screenName);
    }

    public void logEvent(String name, Bundle params) {
        events.add(new Event(name, params));
    }

    /** One logged event. */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }
}
