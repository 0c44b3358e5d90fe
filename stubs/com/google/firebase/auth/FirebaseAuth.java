// Stand-in for Firebase Auth (not served here): signs in with a phone credential when its code is the one PhoneAuthProvider issued for that verification id.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        String issued = PhoneAuthProvider.issuedCodes.get(credential.verificationId);
        if (issued == null || !issued.equals(credential.smsCode)) {
            return new Task<>(null, new FirebaseAuthInvalidCredentialsException(
                    "The SMS verification code does not match the one sent for this verification id."));
        }
        FirebaseUser user = new FirebaseUser();
        return new Task<>(() -> user, null);
    }
}
