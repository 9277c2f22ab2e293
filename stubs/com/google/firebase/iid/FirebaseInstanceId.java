// Stand-in for Firebase's FirebaseInstanceId: hands out a fixed local token, contacts no server.
// One instance per running Application. Test hook: the public `token` field (null means no token yet).
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.app.Application;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private final Application app;
    public String token = "stand-in-instance-token";

    private FirebaseInstanceId(Application app) {
        this.app = app;
    }

    public static synchronized FirebaseInstanceId getInstance() {
        Application app = ActivityThread.currentApplication();
        if (instance == null || instance.app != app) {
            instance = new FirebaseInstanceId(app);
        }
        return instance;
    }

    public String getToken() {
        return token;
    }
}
