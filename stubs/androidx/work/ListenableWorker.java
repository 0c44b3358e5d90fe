// Stand-in for AndroidX WorkManager (not served here): base of the classes that do scheduled work.
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {
    private final Context context;
    private final WorkerParameters params;

    public ListenableWorker(Context context, WorkerParameters params) {
        this.context = context.getApplicationContext();
        this.params = params;
    }

    public final Context getApplicationContext() {
        return context;
    }

    public abstract static class Result {
        public static Result success() {
            return new Success();
        }

        public static final class Success extends Result {
        }
    }
}
