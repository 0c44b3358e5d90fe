// Stand-in for Firebase Realtime Database FirebaseDatabase (not served here): a local JSON tree read from data/firebase.json on the class path.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    /**
     * Only serverTimeOffset, fixed at 0, exists under .info here, so a path such as
     * .info/connected reads null, unlike Firebase.
     */
    private static final Map<String, Object> INFO = Collections.singletonMap("serverTimeOffset", (Object) 0L);

    // Maps, lists, String, Long, Double, Boolean; a write replaces the nodes on its path, never changes them.
    private volatile Object root;
    private final List<Map.Entry<Query, ValueEventListener>> valueListeners = new ArrayList<>();

    private FirebaseDatabase(Object root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            try (Reader reader = new InputStreamReader(FirebaseDatabase.class.getClassLoader()
                    .getResourceAsStream("data/firebase.json"), StandardCharsets.UTF_8)) {
                instance = new FirebaseDatabase(fromJson(JsonParser.parseReader(reader)));
            } catch (Exception e) {
                throw new IllegalStateException("data/firebase.json not readable", e);
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new String[0]);
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, Query.split(path));
    }

    Object read(String[] keys) {
        boolean info = keys.length > 0 && keys[0].equals(".info");
        Object node = info ? INFO : root;
        for (int i = info ? 1 : 0; i < keys.length && node != null; i++) {
            node = DataSnapshot.children(node).get(keys[i]);
        }
        return node;
    }

    void write(String[] keys, Object value) {
        root = with(root, keys, 0, value);
        // Every listener at, above or below the written path runs again even when its own data is
        // unchanged: a write to /a re-fires a listener on /a/b. Firebase calls value listeners
        // only on a change.
        for (Map.Entry<Query, ValueEventListener> entry : valueListeners) {
            if (overlaps(entry.getKey().keys, keys)) {
                post(() -> entry.getValue().onDataChange(entry.getKey().snapshot()));
            }
        }
    }

    void listen(Query query, ValueEventListener listener) {
        valueListeners.add(new AbstractMap.SimpleEntry<>(query, listener));
    }

    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    private static Object with(Object node, String[] keys, int i, Object value) {
        if (i == keys.length) return value;
        Map<String, Object> copy = new LinkedHashMap<>(DataSnapshot.children(node));
        Object child = with(copy.get(keys[i]), keys, i + 1, value);
        // A parent left with no children stays as an empty map here. In Firebase an empty node
        // does not exist, so deleting a's only child would remove a too.
        if (child == null) copy.remove(keys[i]);
        else copy.put(keys[i], child);
        return copy;
    }

    private static boolean overlaps(String[] a, String[] b) {
        for (int i = 0; i < Math.min(a.length, b.length); i++) {
            if (!a[i].equals(b[i])) return false;
        }
        return true;
    }

    // Whole numbers become Long, others Double, as the database hands them out.
    private static Object fromJson(JsonElement element) {
        if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                if (!e.getValue().isJsonNull()) map.put(e.getKey(), fromJson(e.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : element.getAsJsonArray()) list.add(e.isJsonNull() ? null : fromJson(e));
            return list;
        }
        JsonPrimitive p = element.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isString()) return p.getAsString();
        return normalize(p.getAsBigDecimal());
    }

    static Object normalize(Object value) {
        if (!(value instanceof Number)) return value;
        try {
            return new java.math.BigDecimal(value.toString()).longValueExact();
        } catch (ArithmeticException e) {
            return ((Number) value).doubleValue();
        }
    }
}
