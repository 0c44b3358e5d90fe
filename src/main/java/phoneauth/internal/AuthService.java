/*
 * Lists the operations the client can ask the remote auth service to perform, each taking an
 * AuthCallbacks that the service reports results to. AuthServiceProxy implements every method by
 * writing the arguments to a parcel, the callback last, and sending a fixed transaction code. The
 * argument order here is therefore part of the wire format.
 */
package phoneauth.internal;

import android.os.IInterface;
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

// Calls that only carry a request object are named after their transaction codes.
public interface AuthService extends IInterface {
    /**
     * Sent as transaction 122. VerifyPhoneNumberOperation uses it unless its legacy flag is set.
     */
    void verifyPhoneNumber(zzdg request, AuthCallbacks callback) throws RemoteException;

    @Deprecated
    void sendEmailCredential(EmailAuthCredential credential, AuthCallbacks callback) throws RemoteException;

    /**
     * Sent as transaction 22. VerifyPhoneNumberOperation uses it, passing the result of
     * request.zza(), when the legacy flag is set.
     */
    @Deprecated
    void verifyPhoneNumberLegacy(zzfr request, AuthCallbacks callback) throws RemoteException;

    void sendRequest124(zzcy request, AuthCallbacks callback) throws RemoteException;

    /**
     * Sends the three strings in this order before the callback, as transaction 11.
     */
    @Deprecated
    void sendEmailPasswordAndName(String email, String password, String displayName, AuthCallbacks callback)
            throws RemoteException;

    @Deprecated
    void sendSessionRequest(String sessionInfo, zzgc request, AuthCallbacks callback) throws RemoteException;

    @Deprecated
    void sendEmailChange(String email, String newEmail, AuthCallbacks callback) throws RemoteException;

    void sendRequest108(zzdq request, AuthCallbacks callback) throws RemoteException;

    void sendRequest112(zzcw request, AuthCallbacks callback) throws RemoteException;

    @Deprecated
    void sendIdTokenRequest(zzgc idToken, AuthCallbacks callback) throws RemoteException;

    @Deprecated
    void sendSessionInfo(String sessionInfo, AuthCallbacks callback) throws RemoteException;

    @Deprecated
    void sendPhoneCredential(PhoneAuthCredential credential, AuthCallbacks callback) throws RemoteException;

    /**
     * The SMS code string is written before the existing credential, as transaction 24.
     */
    @Deprecated
    void sendSmsCodeWithCredential(String smsCode, PhoneAuthCredential existingCredential, AuthCallbacks callback)
            throws RemoteException;

    void sendRequest101(zzcq request, AuthCallbacks callback) throws RemoteException;

    void sendRequest123(zzdu request, AuthCallbacks callback) throws RemoteException;

    void sendRequest103(zzdm request, AuthCallbacks callback) throws RemoteException;

    void sendRequest133(zzdy request, AuthCallbacks callback) throws RemoteException;

    void sendRequest130(zzdw request, AuthCallbacks callback) throws RemoteException;

    void sendRequest129(zzds request, AuthCallbacks callback) throws RemoteException;

    /**
     * Sent as transaction 111, even though it takes just a request object and a callback.
     */
    void createAuthUri(zzcu request, AuthCallbacks callback) throws RemoteException;


}
