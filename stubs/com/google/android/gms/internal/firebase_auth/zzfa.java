// Stand-in for a Play services Firebase Auth response object (minified zzfa; not served here): read from a callback parcel; it carries no fields here.
package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzfa implements Parcelable {
    public static final Parcelable.Creator<zzfa> CREATOR = new Parcelable.Creator<zzfa>() {
        @Override
        public zzfa createFromParcel(Parcel in) {
            return new zzfa();
        }

        @Override
        public zzfa[] newArray(int size) {
            return new zzfa[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
