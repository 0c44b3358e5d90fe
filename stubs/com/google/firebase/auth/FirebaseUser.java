// Stand-in for Firebase Auth FirebaseUser (not served here): the signed-in user; the code only checks that there is one.
package com.google.firebase.auth;

public final class FirebaseUser {

    FirebaseUser() {
    }
}
