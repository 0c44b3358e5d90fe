// Stand-in for Firebase Auth EmailAuthCredential (not served here): a parameter type only; nothing here signs in by email or makes one.
package com.google.firebase.auth;

import android.os.Parcelable;

public abstract class EmailAuthCredential implements Parcelable {
}
