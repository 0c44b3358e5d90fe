// Stand-in for Firebase Realtime Database FirebaseDatabase (minified c_2; not served here): the name some callers use.
package com.google.firebase.database;

public abstract class c_2 {

    // getInstance
    public static FirebaseDatabase b() {
        return FirebaseDatabase.getInstance();
    }
}
