// Stand-in for the Play services Firebase Auth phone verification request (minified zzdg; not served here): wraps the zzfr request.
package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzdg implements Parcelable {
    private final zzfr request;

    public zzdg(zzfr request) {
        this.request = request;
    }

    public zzfr zza() {
        return request;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(request, flags);
    }
}
