// Stand-in for the Firebase Realtime Database SDK's DataSnapshot: an unchanging copy of one node of
// the in-memory tree. getValue() gives fresh HashMaps (or ArrayLists, for array-like keys), Long and
// Double; getValue(Class) and getValue(GenericTypeIndicator) convert that value with Gson.
package com.google.firebase.database;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * It lacks exists, child, hasChild, getChildrenCount and getRef, which Firebase's DataSnapshot
 * has.
 */
public class DataSnapshot {
    private final String key;
    private final Object value;
    private final String orderBy;

    DataSnapshot(String key, Object value, String orderBy) {
        this.key = key;
        this.value = value;
        this.orderBy = orderBy;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return export(value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        Object v = export(value);
        if (v == null || valueType.isInstance(v)) return (T) v;
        // Gson fills fields directly, private ones included, without calling a constructor or
        // setters; Firebase's mapper needs a no-argument constructor and uses public fields and
        // setters.
        return FirebaseDatabase.GSON.fromJson(FirebaseDatabase.GSON.toJsonTree(v), valueType);
    }

    public <T> T getValue(GenericTypeIndicator<T> t) {
        Type type = ((ParameterizedType) t.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Object v = export(value);
        if (v == null) return null;
        return FirebaseDatabase.GSON.fromJson(FirebaseDatabase.GSON.toJsonTree(v), type);
    }

    /** The children in the query's order (by key when the query has none). */
    @SuppressWarnings("unchecked")
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            List<Map.Entry<String, Object>> entries = new ArrayList<>(((Map<String, Object>) value).entrySet());
            entries.sort((a, b) -> {
                int c = orderBy == null ? 0 : compareValues(
                        FirebaseDatabase.at(a.getValue(), FirebaseDatabase.join("", orderBy)),
                        FirebaseDatabase.at(b.getValue(), FirebaseDatabase.join("", orderBy)));
                return c != 0 ? c : compareKeys(a.getKey(), b.getKey());
            });
            for (Map.Entry<String, Object> e : entries) {
                children.add(new DataSnapshot(e.getKey(), e.getValue(), null));
            }
        }
        return children;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return (Boolean) v ? 2 : 1;
        if (v instanceof Number) return 3;
        if (v instanceof String) return 4;
        return 5;
    }

    private static int compareValues(Object a, Object b) {
        int c = Integer.compare(rank(a), rank(b));
        if (c != 0) return c;
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    /** Keys that are 32-bit integers come first, in numeric order; then the others as strings. */
    private static int compareKeys(String a, String b) {
        Integer ia = intKey(a);
        Integer ib = intKey(b);
        if (ia != null && ib != null) return ia.compareTo(ib);
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    }

    private static Integer intKey(String k) {
        if (!k.matches("-?(0|[1-9][0-9]{0,9})")) return null;
        long l = Long.parseLong(k);
        return l == (int) l ? (int) l : null;
    }

    /** A deep copy; a map whose keys are indices, at least half used, becomes a list, as in Firebase. */
    @SuppressWarnings("unchecked")
    private static Object export(Object v) {
        if (!(v instanceof Map)) return v;
        HashMap<String, Object> out = new HashMap<>();
        int max = -1;
        boolean indices = true;
        for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
            out.put(e.getKey(), export(e.getValue()));
            if (indices && e.getKey().matches("0|[1-9][0-9]{0,8}")) max = Math.max(max, Integer.parseInt(e.getKey()));
            else indices = false;
        }
        if (!indices || max >= 2 * out.size()) return out;
        List<Object> list = new ArrayList<>(Collections.nCopies(max + 1, null));
        for (Map.Entry<String, Object> e : out.entrySet()) list.set(Integer.parseInt(e.getKey()), e.getValue());
        return list;
    }
}
