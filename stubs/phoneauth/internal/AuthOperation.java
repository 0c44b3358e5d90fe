// Stand-in for the Firebase Auth SDK's operation base (not served here): what an operation sends and where its result goes; nothing here runs one.
package phoneauth.internal;

import com.google.android.gms.common.api.internal.TaskApiCall;

abstract class AuthOperation<R, C> {
    final int kind;
    boolean useLegacyApi;
    boolean featuresDisabled;
    OperationTaskHandler<R, C> resultHandler;
    AuthCallbacks callbacks;

    AuthOperation(int kind) {
        this.kind = kind;
    }

    public abstract void completeWithoutResult();

    public abstract String getOperationName();

    public abstract TaskApiCall<AuthServiceProvider, R> buildApiCall();
}
