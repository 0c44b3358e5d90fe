// Stand-in for AndroidX WorkManager (not served here): a worker whose doWork runs when its work is run.
package androidx.work;

import android.content.Context;

public abstract class Worker extends ListenableWorker {
    public Worker(Context context, WorkerParameters params) {
        super(context, params);
    }

    public abstract Result doWork();
}
