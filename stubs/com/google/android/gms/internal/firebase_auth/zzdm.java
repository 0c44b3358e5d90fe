// Stand-in for a Play services Firebase Auth request object (minified zzdm; not served here): a parameter type only; nothing here makes one.
package com.google.android.gms.internal.firebase_auth;

import android.os.Parcelable;

public abstract class zzdm implements Parcelable {
}
