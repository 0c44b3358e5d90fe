// Stand-in for Firebase Realtime Database Query (not served here): orderByChild/equalTo over the local tree, listeners posted to the main looper.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    final FirebaseDatabase db;
    final String[] keys;
    private final String orderBy;
    private final boolean filtered;
    private final Object equal;

    Query(FirebaseDatabase db, String[] keys, String orderBy, boolean filtered, Object equal) {
        this.db = db;
        this.keys = keys;
        this.orderBy = orderBy;
        this.filtered = filtered;
        this.equal = equal;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        FirebaseDatabase.post(() -> listener.onDataChange(snapshot()));
    }

    // Now, and again after every write at or below this place.
    public void addValueEventListener(ValueEventListener listener) {
        db.listen(this, listener);
        FirebaseDatabase.post(() -> listener.onDataChange(snapshot()));
    }

    public Query equalTo(boolean value) {
        return new Query(db, keys, orderBy, true, value);
    }

    public String getPath() {
        return "/" + String.join("/", keys);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(db, keys);
    }

    public Query orderByChild(String child) {
        return new Query(db, keys, child, false, null);
    }

    DataSnapshot snapshot() {
        Object value = db.read(keys);
        if (orderBy == null || DataSnapshot.children(value).isEmpty()) return new DataSnapshot(getRef(), value, false);
        List<Map.Entry<String, Object>> entries = new ArrayList<>(DataSnapshot.children(value).entrySet());
        entries.sort((x, y) -> {
            int c = compareValues(childOf(x.getValue()), childOf(y.getValue()));
            return c != 0 ? c : DataSnapshot.compareKeys(x.getKey(), y.getKey());
        });
        Map<String, Object> ordered = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : entries) {
            if (!filtered || Objects.equals(childOf(e.getValue()), equal)) ordered.put(e.getKey(), e.getValue());
        }
        return new DataSnapshot(getRef(), ordered, true);
    }

    private Object childOf(Object node) {
        // A child path such as "a/b" is looked up here as one key, so it finds nothing and every
        // child sorts as null. Firebase's orderByChild follows the nested path.
        return DataSnapshot.children(node).get(orderBy);
    }

    // null < false < true < numbers < strings < objects
    private static int compareValues(Object x, Object y) {
        int c = Integer.compare(rank(x), rank(y));
        if (c != 0 || x == null) return c;
        if (x instanceof Boolean) return Boolean.compare((Boolean) x, (Boolean) y);
        if (x instanceof Number) return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
        if (x instanceof String) return ((String) x).compareTo((String) y);
        return 0;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return (Boolean) v ? 2 : 1;
        if (v instanceof Number) return 3;
        return v instanceof String ? 4 : 5;
    }

    static String[] split(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) parts.add(part);
        }
        return parts.toArray(new String[0]);
    }
}
