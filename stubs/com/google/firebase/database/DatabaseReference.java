// Stand-in for the Firebase Realtime Database SDK's DatabaseReference: a path in the in-memory tree;
// no server. Writes apply at once; their tasks complete on the main looper.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, null);
    }

    /** A slash path such as "a/b" goes down several levels. */
    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, FirebaseDatabase.join(path, pathString));
    }

    /** Replaces the node; null deletes it. */
    public Task<Void> setValue(Object value) {
        Map<String, Object> change = new HashMap<>();
        change.put(path, FirebaseDatabase.toPlain(value));
        return database.write(change);
    }

    /** Sets each key (a child name or a slash path) below this node; null deletes. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<String, Object> changes = new LinkedHashMap<>();
        // Keys are not checked: Firebase throws DatabaseException for keys with '.', '#', '$', '['
        // or ']' and for overlapping paths, which apply here in map order.
        for (Map.Entry<String, Object> e : update.entrySet()) {
            changes.put(FirebaseDatabase.join(path, e.getKey()), FirebaseDatabase.toPlain(e.getValue()));
        }
        return database.write(changes);
    }
}
