// Stand-in for a Play services Firebase Auth response object (minified zzff; not served here): read from a callback parcel; it carries no fields here.
package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzff implements Parcelable {
    public static final Parcelable.Creator<zzff> CREATOR = new Parcelable.Creator<zzff>() {
        @Override
        public zzff createFromParcel(Parcel in) {
            return new zzff();
        }

        @Override
        public zzff[] newArray(int size) {
            return new zzff[size];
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
