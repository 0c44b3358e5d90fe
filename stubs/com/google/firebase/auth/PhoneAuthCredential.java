// Stand-in for Firebase Auth PhoneAuthCredential (not served here): a verification id and the SMS code typed for it.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This stub is not an AuthCredential subtype, unlike Firebase's class, so it cannot be passed
 * where an AuthCredential is expected.
 */
public class PhoneAuthCredential implements Parcelable {
    public static final Parcelable.Creator<PhoneAuthCredential> CREATOR = new Parcelable.Creator<PhoneAuthCredential>() {
        @Override
        public PhoneAuthCredential createFromParcel(Parcel in) {
            return new PhoneAuthCredential(in.readString(), in.readString());
        }

        @Override
        public PhoneAuthCredential[] newArray(int size) {
            return new PhoneAuthCredential[size];
        }
    };

    final String verificationId;
    final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    public String getSmsCode() {
        return smsCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(verificationId);
        dest.writeString(smsCode);
    }
}
