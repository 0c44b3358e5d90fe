// Stand-in for Firebase Realtime Database DataSnapshot (not served here): a value read from the local tree.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {
    private static final Gson GSON = new Gson();
    private final DatabaseReference ref;
    private final Object value;
    private final boolean ordered;

    DataSnapshot(DatabaseReference ref, Object value, boolean ordered) {
        this.ref = ref;
        this.value = value;
        this.ordered = ordered;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String key : Query.split(path)) node = children(node).get(key);
        return new DataSnapshot(ref.child(path), node, false);
    }

    // In key order, or in the order the query asked for.
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> list = new ArrayList<>();
        Map<String, Object> children = ordered ? (Map<String, Object>) value : children(value);
        for (Map.Entry<String, Object> e : children.entrySet()) {
            list.add(new DataSnapshot(ref.child(e.getKey()), e.getValue(), false));
        }
        return list;
    }

    public long getChildrenCount() {
        return children(value).size();
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> type) {
        return (T) convert(value, type);
    }

    // A model takes each key through its setter (setX or setx), else its field of that name; @Exclude ones take none.
    private static Object convert(Object value, Type type) {
        Class<?> raw = TypeToken.get(type).getRawType();
        if (value == null || raw.isInstance(value)) return value;
        if (!(value instanceof Map) || raw.isPrimitive() || raw.getName().startsWith("java.")) {
            // Non-model values go through Gson here, not Firebase's own converter, so a mismatch
            // can pass: a stored string "12" read as an int may give 12, where Firebase throws.
            return GSON.fromJson(GSON.toJsonTree(value), type);
        }
        try {
            Constructor<?> constructor = raw.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                Method setter = setter(raw, e.getKey());
                if (setter != null) {
                    setter.invoke(bean, convert(e.getValue(), setter.getGenericParameterTypes()[0]));
                    continue;
                }
                Field field = field(raw, e.getKey());
                // A key with no setter or field is skipped silently in this stub, where Firebase's
                // mapper logs a warning for it.
                if (field != null) field.set(bean, convert(e.getValue(), field.getGenericType()));
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot map " + value + " to " + raw.getName(), e);
        }
    }

    private static Method setter(Class<?> type, String key) {
        for (Method m : type.getMethods()) {
            if (m.getParameterCount() == 1 && m.getName().equalsIgnoreCase("set" + key)
                    && !m.isAnnotationPresent(Exclude.class)) return m;
        }
        return null;
    }

    private static Field field(Class<?> type, String key) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(key) && !Modifier.isStatic(f.getModifiers())
                        && !f.isAnnotationPresent(Exclude.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    // A list's children are keyed "0", "1", ...; a map's are sorted: whole-number keys first, by number.
    static Map<String, Object> children(Object node) {
        Map<String, Object> map = new TreeMap<>(DataSnapshot::compareKeys);
        if (node instanceof Map) map.putAll((Map<String, Object>) node);
        if (node instanceof List) {
            List<?> list = (List<?>) node;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) map.put(String.valueOf(i), list.get(i));
            }
        }
        return new LinkedHashMap<>(map);
    }

    static int compareKeys(String x, String y) {
        Integer a = intKey(x), b = intKey(y);
        if (a != null && b != null) return a.compareTo(b);
        if (a != null || b != null) return a != null ? -1 : 1;
        return x.compareTo(y);
    }

    private static Integer intKey(String key) {
        try {
            int n = Integer.parseInt(key);
            return String.valueOf(n).equals(key) ? n : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
