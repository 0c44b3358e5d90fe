// Stand-in for Firebase Realtime Database DataSnapshot (not served here): the members live in a_2, the minified name other callers use.
package com.google.firebase.database;

public class DataSnapshot extends a_2 {

    DataSnapshot(DatabaseReference ref, Object value, boolean ordered) {
        super(ref, value, ordered);
    }
}
