// Stand-in for the Firebase Realtime Database SDK's Query: a location in the in-memory tree, with an
// optional child key its children are ordered by.
package com.google.firebase.database;

/**
 * Only orderByChild; Firebase's Query also has limits, ranges and the other orderBy methods.
 */
public class Query {
    final FirebaseDatabase database;
    final String path;
    final String orderBy;

    Query(FirebaseDatabase database, String path, String orderBy) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
    }

    String key() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** Children by the value at this key: missing first, then false, true, numbers, strings, maps; ties by key. */
    public Query orderByChild(String key) {
        // A second orderBy call replaces the first here; Firebase throws instead.
        return new Query(database, path, key);
    }

    /** Delivers the current value once. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(this, listener, true);
    }

    /** Delivers the current value now and again after each write that changes it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener, false);
        return listener;
    }

    /** Stops the events of a listener added with addValueEventListener. */
    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(listener);
    }
}
