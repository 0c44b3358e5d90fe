// Stand-in for Firebase Realtime Database DatabaseReference (not served here): a place in the local tree.
package com.google.firebase.database;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase db, String[] keys) {
        super(db, keys, null, false, null);
    }

    public DatabaseReference child(String path) {
        String[] more = split(path);
        String[] all = java.util.Arrays.copyOf(keys, keys.length + more.length);
        System.arraycopy(more, 0, all, keys.length, more.length);
        return new DatabaseReference(db, all);
    }

    public String getKey() {
        return keys.length == 0 ? null : keys[keys.length - 1];
    }

    public void setValue(Object value) {
        db.write(keys, FirebaseDatabase.normalize(value));
    }
}
