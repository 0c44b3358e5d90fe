// Stand-in for Firebase FirebaseTooManyRequestsException (not served here).
package com.google.firebase;

public class FirebaseTooManyRequestsException extends FirebaseException {

    public FirebaseTooManyRequestsException(String message) {
        super(message);
    }
}
