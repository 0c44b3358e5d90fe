// Stand-in for a Play services Firebase Auth response object (minified zzem; not served here): read from a callback parcel; it carries no fields here.
package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzem implements Parcelable {
    public static final Parcelable.Creator<zzem> CREATOR = new Parcelable.Creator<zzem>() {
        @Override
        public zzem createFromParcel(Parcel in) {
            return new zzem();
        }

        @Override
        public zzem[] newArray(int size) {
            return new zzem[size];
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
