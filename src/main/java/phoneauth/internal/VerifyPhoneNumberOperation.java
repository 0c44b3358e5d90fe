/*
 * Runs phone number verification as an AuthOperation. The constructor wraps the given zzfr in a
 * zzdg. buildApiCall produces a TaskApiCall that, when run, installs an OperationTaskHandler and
 * sends the request to the remote service with the inherited callbacks.
 */
package phoneauth.internal;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth.zzdg;
import com.google.android.gms.internal.firebase_auth.zzfr;
import com.google.firebase.auth.PhoneAuthProvider;

import ipc.AuthFeatures;

final class VerifyPhoneNumberOperation extends AuthOperation<Void, PhoneAuthProvider.OnVerificationStateChangedCallbacks> {
    private final zzdg request;

    public VerifyPhoneNumberOperation(zzfr verifyRequest) {
        super(8);
        // Fails fast on a null request before it is wrapped.
        Preconditions.checkNotNull(verifyRequest);
        request = new zzdg(verifyRequest);
    }

    @Override
    public final void completeWithoutResult() {

    }

    @Override
    public final String getOperationName() {
        return "verifyPhoneNumber";
    }

    @Override
    public final TaskApiCall<AuthServiceProvider, Void> buildApiCall() {
        // No feature is required when the legacy API is used or features are disabled. Otherwise
        // the call needs VERIFY_PHONE_NUMBER, and missing features are not auto-resolved.
        return TaskApiCall.builder().setAutoResolveMissingFeatures(false).setFeatures(useLegacyApi || featuresDisabled ? null : new Feature[]{AuthFeatures.VERIFY_PHONE_NUMBER}).run(
                (client, source) -> {
                    // The handler is bound to this call's task source and is assigned before
                    // either remote call is made.
                    resultHandler = new OperationTaskHandler<>(this, source);
                    // The legacy path sends the original request through the deprecated call.
                    if (this.useLegacyApi) {
                        client.getService().verifyPhoneNumberLegacy(request.zza(), callbacks);
                    } else {
                        client.getService().verifyPhoneNumber(request, callbacks);
                    }
                }).build();

    }


}
