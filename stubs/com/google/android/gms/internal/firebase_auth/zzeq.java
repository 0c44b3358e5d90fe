// Stand-in for a Play services Firebase Auth response object (minified zzeq; not served here): read from a callback parcel; it carries no fields here.
package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzeq implements Parcelable {
    public static final Parcelable.Creator<zzeq> CREATOR = new Parcelable.Creator<zzeq>() {
        @Override
        public zzeq createFromParcel(Parcel in) {
            return new zzeq();
        }

        @Override
        public zzeq[] newArray(int size) {
            return new zzeq[size];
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
