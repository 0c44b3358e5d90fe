// Stand-in for Firebase Realtime Database DatabaseError (not served here).
package com.google.firebase.database;

public class DatabaseError {
    String message;

    public String getMessage() {
        return message;
    }
}
