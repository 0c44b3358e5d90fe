// Stand-in for Firebase Auth PhoneAuthProvider (not served here): no SMS is sent; each verification issues a random 6-digit code,
// read by PhoneAuthProvider.lastIssuedCode() or from the log line "PhoneAuthProvider: code <code> for <number>".
// No SMS is read either: the last verification's auto-retrieval timeout comes when a test or run calls codeAutoRetrievalTimeOut().
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PhoneAuthProvider {
    static final Map<String, String> issuedCodes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static String lastIssuedCode;
    private static Runnable lastTimeOut;

    public static String lastIssuedCode() {
        return lastIssuedCode;
    }

    // What the service reports once the options' timeout has passed without the code read from an SMS.
    public static void codeAutoRetrievalTimeOut() {
        new Handler(Looper.getMainLooper()).post(lastTimeOut);
    }

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        OnVerificationStateChangedCallbacks callbacks = options.callbacks;
        Handler main = new Handler(Looper.getMainLooper());
        // E.164: a plus sign and up to 15 digits, the first not 0.
        if (options.phoneNumber == null || !options.phoneNumber.matches("\\+[1-9][0-9]{6,14}")) {
            FirebaseException error = new FirebaseAuthInvalidCredentialsException(
                    "The phone number is not in E.164 format: " + options.phoneNumber);
            main.post(() -> callbacks.onVerificationFailed(error));
            return;
        }
        String verificationId = UUID.randomUUID().toString();
        String code = String.format("%06d", random.nextInt(1000000));
        issuedCodes.put(verificationId, code);
        lastIssuedCode = code;
        Log.i("PhoneAuthProvider", "code " + code + " for " + options.phoneNumber);
        ForceResendingToken token = new ForceResendingToken();
        main.post(() -> callbacks.onCodeSent(verificationId, token));
        lastTimeOut = () -> callbacks.onCodeAutoRetrievalTimeOut(verificationId);
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public static class ForceResendingToken {

        ForceResendingToken() {
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public void onCodeAutoRetrievalTimeOut(String verificationId) {
        }

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);
    }
}
