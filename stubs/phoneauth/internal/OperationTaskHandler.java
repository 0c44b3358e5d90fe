// Stand-in for the Firebase Auth SDK's link from an operation to its task (not served here).
package phoneauth.internal;

import com.google.android.gms.tasks.TaskCompletionSource;

final class OperationTaskHandler<R, C> {
    final AuthOperation<R, C> operation;
    final TaskCompletionSource<R> source;

    OperationTaskHandler(AuthOperation<R, C> operation, TaskCompletionSource<R> source) {
        this.operation = operation;
        this.source = source;
    }
}
