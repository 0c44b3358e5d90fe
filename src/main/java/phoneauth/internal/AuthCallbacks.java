/*
 * Declares the result callbacks that the remote auth service invokes across Binder.
 * AuthCallbacksStub reads each incoming transaction's arguments and calls one of these methods,
 * and every AuthService call passes an instance along so that its results come back here.
 */
package phoneauth.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth.zzek;
import com.google.android.gms.internal.firebase_auth.zzem;
import com.google.android.gms.internal.firebase_auth.zzeq;
import com.google.android.gms.internal.firebase_auth.zzfa;
import com.google.android.gms.internal.firebase_auth.zzff;
import com.google.android.gms.internal.firebase_auth.zzfq;
import com.google.firebase.auth.PhoneAuthCredential;

public interface AuthCallbacks extends IInterface {

    void onUserCreated(zzff userHelper) throws RemoteException;

    void onTokenRefreshed(zzek refreshToken) throws RemoteException;

    void onVerificationSent(zzeq signupResponse) throws RemoteException;

    void onComplete() throws RemoteException;

    void onCodeSent(String sessionInfo) throws RemoteException;

    void onCodeTimeout(String sessionInfo) throws RemoteException;

    void onStatus(Status status) throws RemoteException;

    /**
     * Delivered as transaction 12, with the Status read from the parcel before the credential.
     */
    void onCredentialResult(Status status, PhoneAuthCredential phoneAuthCredential)
            throws RemoteException;

    void onUserProfile(zzfq responseObjects) throws RemoteException;

    void onCredentialVerified(PhoneAuthCredential phoneAuthCredential) throws RemoteException;

    /**
     * Delivered as transaction 2, with the two objects read in parameter order: the zzff argument
     * first, then the zzfa one.
     */
    void onUserWithAuth(
            zzff userHelper, zzfa getTokenResponse)
            throws RemoteException;

    void onVerificationId(String verificationId) throws RemoteException;

    void onSmsRetrieved() throws RemoteException;

    void onAuthResult(zzem authResult) throws RemoteException;

    void onEmpty() throws RemoteException;

}
