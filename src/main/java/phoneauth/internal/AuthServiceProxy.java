/*
 * Client-side stub that turns each AuthService call into one Binder transaction to the remote auth
 * service named by the descriptor given to RemoteProxy. Every method follows the same steps:
 * obtain a data parcel, write the arguments in parameter order, write the callback last with
 * ParcelHelper.writeInterface, and send with a fixed code. The remote side reads fields by
 * position, so changing the write order or a code breaks the call even though the code still
 * compiles.
 */
package phoneauth.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.firebase_auth.zzcq;
import com.google.android.gms.internal.firebase_auth.zzcu;
import com.google.android.gms.internal.firebase_auth.zzcw;
import com.google.android.gms.internal.firebase_auth.zzcy;
import com.google.android.gms.internal.firebase_auth.zzdg;
import com.google.android.gms.internal.firebase_auth.zzdm;
import com.google.android.gms.internal.firebase_auth.zzdq;
import com.google.android.gms.internal.firebase_auth.zzds;
import com.google.android.gms.internal.firebase_auth.zzdu;
import com.google.android.gms.internal.firebase_auth.zzdw;
import com.google.android.gms.internal.firebase_auth.zzdy;
import com.google.android.gms.internal.firebase_auth.zzfr;
import com.google.android.gms.internal.firebase_auth.zzgc;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.PhoneAuthCredential;

import ipc.ParcelHelper;
import ipc.RemoteProxy;

public final class AuthServiceProxy extends RemoteProxy implements AuthService {


    /**
     * Package-private, so instances can only be created from inside phoneauth.internal, each
     * wrapping the given IBinder.
     */
    AuthServiceProxy(IBinder remote) {
        super(remote, "com.google.firebase.auth.api.internal.IFirebaseAuthService");
    }

    @Override
    public final void createAuthUri(zzcu request, AuthCallbacks callback)
            throws RemoteException {
        // Code 111 is sent after the request and callback are written, the same layout as the
        // numbered single-request calls.
        Parcel parcel = obtainData();
        ParcelHelper.writeParcelable(parcel, request);
        ParcelHelper.writeInterface(parcel, callback);
        sendTransaction(111, parcel);
    }

    @Override
    public final void sendPhoneCredential(PhoneAuthCredential credential, AuthCallbacks callback)
            throws RemoteException {
        // Code 23. The credential is the only payload before the callback.
        Parcel parcel = obtainData();
        ParcelHelper.writeParcelable(parcel, credential);
        ParcelHelper.writeInterface(parcel, callback);
        sendTransaction(23, parcel);
    }

    @Override
    public final void sendRequest130(zzdw request, AuthCallbacks callback)
            throws RemoteException {
        Parcel parcel = obtainData();
        ParcelHelper.writeParcelable(parcel, request);
        ParcelHelper.writeInterface(parcel, callback);
        sendTransaction(130, parcel);
    }

    @Override
    public final void sendRequest112(zzcw request, AuthCallbacks callback)
            throws RemoteException {
        Parcel parcel = obtainData();
        ParcelHelper.writeParcelable(parcel, request);
        ParcelHelper.writeInterface(parcel, callback);
        sendTransaction(112, parcel);
    }

    @Override
    public final void sendRequest133(zzdy request, AuthCallbacks callback)
            throws RemoteException {
        Parcel parcel = obtainData();
        ParcelHelper.writeParcelable(parcel, request);
        ParcelHelper.writeInterface(parcel, callback);
        sendTransaction(133, parcel);
    }

    @Override
    public final void sendSessionRequest(String sessionInfo, zzgc request, AuthCallbacks callback)
            throws RemoteException {
        // The raw session string is written before the request object, and the remote side must
        // read them in that order for code 12.
        Parcel parcel = obtainData();
        parcel.writeString(sessionInfo);
        ParcelHelper.writeParcelable(parcel, request);
        ParcelHelper.writeInterface(parcel, callback);
        sendTransaction(12, parcel);
    }

    @Override
    public final void verifyPhoneNumberLegacy(zzfr request, AuthCallbacks callback)
            throws RemoteException {
        // Code 22, taking a zzfr rather than the zzdg used by verifyPhoneNumber.
        Parcel parcel = obtainData();
        ParcelHelper.writeParcelable(parcel, request);
        ParcelHelper.writeInterface(parcel, callback);
        sendTransaction(22, parcel);
    }

    @Override
    public final void sendEmailChange(String email, String newEmail, AuthCallbacks callback)
            throws RemoteException {
        // Both strings go first, the current email before the new one, as code 8. Because both are
        // Strings, swapping the arguments at a call site would swap them on the wire without any
        // compile error.
        Parcel parcel = obtainData();
        parcel.writeString(email);
        parcel.writeString(newEmail);
        ParcelHelper.writeInterface(parcel, callback);
        sendTransaction(8, parcel);
    }

    @Override
    public final void sendRequest129(zzds request, AuthCallbacks callback)
            throws RemoteException {
        Parcel parcel = obtainData();
        ParcelHelper.writeParcelable(parcel, request);
        ParcelHelper.writeInterface(parcel, callback);
        sendTransaction(129, parcel);
    }

    @Override
    public final void sendSmsCodeWithCredential(String smsCode, PhoneAuthCredential existingCredential, AuthCallbacks callback)
            throws RemoteException {
        // Code 24 writes the SMS code string before the credential, unlike sendPhoneCredential,
        // which sends only a credential.
        Parcel parcel = obtainData();
        parcel.writeString(smsCode);
        ParcelHelper.writeParcelable(parcel, existingCredential);
        ParcelHelper.writeInterface(parcel, callback);
        sendTransaction(24, parcel);
    }

    @Override
    public final void sendIdTokenRequest(zzgc idToken, AuthCallbacks callback)
            throws RemoteException {
        // Code 3 sends the zzgc object without the session string that sendSessionRequest (code
        // 12) writes in front of the same type.
        Parcel parcel = obtainData();
        ParcelHelper.writeParcelable(parcel, idToken);
        ParcelHelper.writeInterface(parcel, callback);
        sendTransaction(3, parcel);
    }

    @Override
    public final void sendRequest101(zzcq request, AuthCallbacks callback) throws RemoteException {
        // Request-object calls such as this one are named after their transaction code, so the 101
        // here must match the name.
        Parcel parcel = obtainData();
        ParcelHelper.writeParcelable(parcel, request);
        ParcelHelper.writeInterface(parcel, callback);
        sendTransaction(101, parcel);
    }

    @Override
    public final void sendRequest103(zzdm request, AuthCallbacks callback)
            throws RemoteException {
        Parcel parcel = obtainData();
        ParcelHelper.writeParcelable(parcel, request);
        ParcelHelper.writeInterface(parcel, callback);
        sendTransaction(103, parcel);
    }

    @Override
    public final void sendRequest124(zzcy request, AuthCallbacks callback)
            throws RemoteException {
        Parcel parcel = obtainData();
        ParcelHelper.writeParcelable(parcel, request);
        ParcelHelper.writeInterface(parcel, callback);
        sendTransaction(124, parcel);
    }

    @Override
    public final void sendEmailPasswordAndName(String email, String password, String displayName, AuthCallbacks callback) throws RemoteException {
        // Code 11 writes three strings in a fixed order. Parcel.writeString still writes a slot
        // for a null string, so the positions that follow stay aligned.
        Parcel parcel = obtainData();
        parcel.writeString(email);
        parcel.writeString(password);
        parcel.writeString(displayName);
        ParcelHelper.writeInterface(parcel, callback);
        sendTransaction(11, parcel);
    }

    @Override
    public final void sendRequest123(zzdu request, AuthCallbacks callback)
            throws RemoteException {
        Parcel parcel = obtainData();
        ParcelHelper.writeParcelable(parcel, request);
        ParcelHelper.writeInterface(parcel, callback);
        sendTransaction(123, parcel);
    }

    @Override
    public final void sendEmailCredential(EmailAuthCredential credential, AuthCallbacks callback) throws RemoteException {
        // Code 29. The EmailAuthCredential is written as a parcelable ahead of the callback.
        Parcel parcel = obtainData();
        ParcelHelper.writeParcelable(parcel, credential);
        ParcelHelper.writeInterface(parcel, callback);
        sendTransaction(29, parcel);
    }

    @Override
    public final void sendRequest108(zzdq request, AuthCallbacks callback)
            throws RemoteException {
        Parcel parcel = obtainData();
        ParcelHelper.writeParcelable(parcel, request);
        ParcelHelper.writeInterface(parcel, callback);
        sendTransaction(108, parcel);
    }

    @Override
    public final void sendSessionInfo(String sessionInfo, AuthCallbacks callback) throws RemoteException {
        // Code 1 carries the smallest payload here: one string and the callback.
        Parcel parcel = obtainData();
        parcel.writeString(sessionInfo);
        ParcelHelper.writeInterface(parcel, callback);
        sendTransaction(1, parcel);
    }

    @Override
    public final void verifyPhoneNumber(zzdg request, AuthCallbacks callback)
            throws RemoteException {
        // Sends the zzdg object built in VerifyPhoneNumberOperation's constructor under code 122.
        Parcel parcel = obtainData();
        ParcelHelper.writeParcelable(parcel, request);
        ParcelHelper.writeInterface(parcel, callback);
        sendTransaction(122, parcel);
    }


}
