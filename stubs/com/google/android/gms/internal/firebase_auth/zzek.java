// Stand-in for a Play services Firebase Auth response object (minified zzek; not served here): read from a callback parcel; it carries no fields here.
package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzek implements Parcelable {
    public static final Parcelable.Creator<zzek> CREATOR = new Parcelable.Creator<zzek>() {
        @Override
        public zzek createFromParcel(Parcel in) {
            return new zzek();
        }

        @Override
        public zzek[] newArray(int size) {
            return new zzek[size];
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
