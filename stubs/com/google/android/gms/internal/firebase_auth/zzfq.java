// Stand-in for a Play services Firebase Auth response object (minified zzfq; not served here): read from a callback parcel; it carries no fields here.
package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzfq implements Parcelable {
    public static final Parcelable.Creator<zzfq> CREATOR = new Parcelable.Creator<zzfq>() {
        @Override
        public zzfq createFromParcel(Parcel in) {
            return new zzfq();
        }

        @Override
        public zzfq[] newArray(int size) {
            return new zzfq[size];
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
