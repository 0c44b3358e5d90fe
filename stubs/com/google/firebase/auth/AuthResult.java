// Stand-in for Firebase Auth AuthResult (not served here): the outcome of a successful sign-in.
package com.google.firebase.auth;

public interface AuthResult {

    FirebaseUser getUser();
}
