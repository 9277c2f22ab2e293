// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: keeps the topic subscriptions, contacts
// no server. One instance per running Application. Test hook: the public `log` list
// ("subscribe:<topic>" / "unsubscribe:<topic>", in call order).
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private final Application app;
    public final List<String> log = new ArrayList<>();

    private FirebaseMessaging(Application app) {
        this.app = app;
    }

    public static synchronized FirebaseMessaging getInstance() {
        Application app = ActivityThread.currentApplication();
        if (instance == null || instance.app != app) {
            instance = new FirebaseMessaging(app);
        }
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        // Any topic name is logged and succeeds; Firebase rejects names outside its allowed
        // pattern.
        log.add("subscribe:" + topic);
        return done();
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        log.add("unsubscribe:" + topic);
        return done();
    }

    private static Task<Void> done() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> source.setResult(null));
        return source.getTask();
    }
}
