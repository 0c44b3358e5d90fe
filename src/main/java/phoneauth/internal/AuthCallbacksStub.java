/*
 * Receives callback transactions from the remote auth service and turns each one into a call on
 * the AuthCallbacks methods that a concrete subclass provides. The descriptor passed to RemoteStub
 * names the callback interface. dispatchTransaction maps each numeric code to one method and reads
 * that method's arguments from the data parcel in the order the sender wrote them.
 */
package phoneauth.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth.zzek;
import com.google.android.gms.internal.firebase_auth.zzem;
import com.google.android.gms.internal.firebase_auth.zzeq;
import com.google.android.gms.internal.firebase_auth.zzfa;
import com.google.android.gms.internal.firebase_auth.zzff;
import com.google.android.gms.internal.firebase_auth.zzfq;
import com.google.firebase.auth.PhoneAuthCredential;

import ipc.ParcelHelper;
import ipc.RemoteStub;

public abstract class AuthCallbacksStub extends RemoteStub implements AuthCallbacks {

    public AuthCallbacksStub() {
        super("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Codes follow the wire protocol, not the declaration order of AuthCallbacks: for example,
        // code 5 is onStatus and code 13 is onComplete. Codes 6, 7 and 13 carry no arguments, and
        // 8, 9 and 11 carry a single string read directly from the parcel.
        switch (code) {
            case 1:
                onUserCreated(ParcelHelper.readParcelable(data, zzff.CREATOR));
                break;
            case 2:
                // Java evaluates arguments left to right, so the zzff object is read before the
                // zzfa object; swapping them would misread the parcel.
                onUserWithAuth(
                        ParcelHelper.readParcelable(data, zzff.CREATOR),
                        ParcelHelper.readParcelable(data, zzfa.CREATOR));
                break;
            case 3:
                onVerificationSent(ParcelHelper.readParcelable(data, zzeq.CREATOR));
                break;
            case 4:
                onUserProfile(ParcelHelper.readParcelable(data, zzfq.CREATOR));
                break;
            case 5:
                onStatus(ParcelHelper.readParcelable(data, Status.CREATOR));
                break;
            case 6:
                onSmsRetrieved();
                break;
            case 7:
                onEmpty();
                break;
            case 8:
                onCodeSent(data.readString());
                break;
            case 9:
                onCodeTimeout(data.readString());
                break;
            case 10:
                onCredentialVerified(ParcelHelper.readParcelable(data, PhoneAuthCredential.CREATOR));
                break;
            case 11:
                onVerificationId(data.readString());
                break;
            case 12:
                onCredentialResult(
                        ParcelHelper.readParcelable(data, Status.CREATOR),
                        ParcelHelper.readParcelable(data, PhoneAuthCredential.CREATOR));
                break;
            case 13:
                onComplete();
                break;
            case 14:
                onTokenRefreshed(ParcelHelper.readParcelable(data, zzek.CREATOR));
                break;
            case 15:
                onAuthResult(ParcelHelper.readParcelable(data, zzem.CREATOR));
                break;
            // Any code outside 1 to 15 is reported as unhandled by returning false. Handled codes
            // return true, and none of them writes to the reply parcel.
            default:
                return false;
        }
        return true;
    }
}
