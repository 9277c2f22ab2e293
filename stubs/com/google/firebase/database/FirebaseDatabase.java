// Stand-in for the Firebase Realtime Database SDK's FirebaseDatabase: one in-memory JSON tree, no
// server. There is one database per running Application (each Robolectric test starts empty).
// Values are kept plain (HashMap<String,Object>, Long, Double, Boolean, String); null deletes and
// empty maps vanish. Events and task completion are posted to the main looper, as with Firebase.
package com.google.firebase.database;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {
    static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // Only fields are checked, so @Exclude on a getter changes nothing here.
            return f.getAnnotation(Exclude.class) != null;
        }

        @Override
        public boolean shouldSkipClass(Class<?> c) {
            return false;
        }
    }).create();

    private static FirebaseDatabase instance;
    private final Application app;
    private Object root;
    private final List<Registration> listeners = new ArrayList<>();

    private FirebaseDatabase(Application app) {
        this.app = app;
    }

    public static synchronized FirebaseDatabase getInstance() {
        Application app = ActivityThread.currentApplication();
        if (instance == null || instance.app != app) {
            instance = new FirebaseDatabase(app);
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /** Any URL names this one database; its path names the node. */
    public DatabaseReference getReferenceFromUrl(String url) {
        String path = URI.create(url).getPath();
        return getReference().child(path == null ? "" : path);
    }

    // ---- the tree ----

    static String join(String base, String relative) {
        StringBuilder sb = new StringBuilder(base);
        for (String s : relative.split("/")) {
            if (!s.isEmpty()) {
                if (sb.length() > 0) sb.append('/');
                sb.append(s);
            }
        }
        return sb.toString();
    }

    static Object at(Object node, String path) {
        for (String s : path.isEmpty() ? new String[0] : path.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(s) : null;
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] path, int i, Object value) {
        if (i == path.length) return value;
        HashMap<String, Object> map = node instanceof Map
                ? new HashMap<>((Map<String, Object>) node) : new HashMap<>();
        Object child = put(map.get(path[i]), path, i + 1, value);
        if (child == null) map.remove(path[i]);
        else map.put(path[i], child);
        return map.isEmpty() ? null : map;
    }

    /** Writes each path's plain value (copy on write: delivered snapshots never change). */
    Task<Void> write(Map<String, Object> changes) {
        synchronized (this) {
            for (Map.Entry<String, Object> e : changes.entrySet()) {
                String p = e.getKey();
                root = put(root, p.isEmpty() ? new String[0] : p.split("/"), 0, e.getValue());
            }
            for (Registration r : listeners) {
                Object now = at(root, r.query.path);
                if (!Objects.equals(now, r.last)) {
                    r.last = now;
                    deliver(r, now, false);
                }
            }
        }
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        post(() -> source.setResult(null));
        return source.getTask();
    }

    synchronized void listen(Query query, ValueEventListener listener, boolean once) {
        Registration r = new Registration(query, listener);
        r.last = at(root, query.path);
        if (!once) listeners.add(r);
        deliver(r, r.last, once);
    }

    synchronized void unlisten(ValueEventListener listener) {
        // Drops the listener from every query it was added to, whichever query removeEventListener
        // was called on; Firebase removes it from that query only.
        listeners.removeIf(r -> r.listener == listener);
    }

    private void deliver(Registration r, Object value, boolean once) {
        DataSnapshot snapshot = new DataSnapshot(r.query.key(), value, r.query.orderBy);
        post(() -> {
            boolean live;
            synchronized (this) {
                live = once || listeners.contains(r);
            }
            if (live) r.listener.onDataChange(snapshot);
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static final class Registration {
        final Query query;
        final ValueEventListener listener;
        Object last;

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }

    // ---- plain values ----

    /** Turns what the app stores into plain values: POJOs (through Gson) and lists become maps. */
    static Object toPlain(Object o) {
        if (o == null || o instanceof String || o instanceof Boolean) return o;
        if (o instanceof Number) return number((Number) o);
        if (o instanceof Enum) return ((Enum<?>) o).name();
        // Gson reads every non-static, non-transient field, private ones included, and never a
        // getter; Firebase's mapper reads public getters and public fields.
        return fromJson(GSON.toJsonTree(o));
    }

    private static Object fromJson(JsonElement j) {
        if (j == null || j.isJsonNull()) return null;
        if (j.isJsonPrimitive()) {
            JsonPrimitive p = j.getAsJsonPrimitive();
            if (p.isBoolean()) return p.getAsBoolean();
            if (p.isNumber()) return number(p.getAsNumber());
            return p.getAsString();
        }
        HashMap<String, Object> map = new HashMap<>();
        if (j.isJsonArray()) {
            for (int i = 0; i < j.getAsJsonArray().size(); i++) {
                Object v = fromJson(j.getAsJsonArray().get(i));
                if (v != null) map.put(String.valueOf(i), v);
            }
        } else {
            for (Map.Entry<String, JsonElement> e : j.getAsJsonObject().entrySet()) {
                Object v = fromJson(e.getValue());
                if (v != null) map.put(e.getKey(), v);
            }
        }
        return map.isEmpty() ? null : map;
    }

    /** Whole numbers become Long, others Double, as Firebase returns them. */
    private static Object number(Number n) {
        if (n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte) {
            return n.longValue();
        }
        double d = n.doubleValue();
        if (d == Math.rint(d) && Math.abs(d) < 9.2e18) return (long) d;
        return d;
    }
}
