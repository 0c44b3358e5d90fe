// Stand-in for AndroidX WorkManager (not served here, minified in the code): records unique periodic work and runs
// its workers when asked (runEnqueuedWork, called by a test or the start).
package j1;

import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class n_2 {
    private static n_2 instance;
    private final Context context;
    private final Map<String, PeriodicWorkRequest> uniqueWork = new LinkedHashMap<>();

    private n_2(Context context) {
        this.context = context.getApplicationContext();
    }

    // getInstance
    public static synchronized n_2 d(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) instance = new n_2(context);
        return instance;
    }

    // enqueueUniquePeriodicWork
    public synchronized void c(String uniqueWorkName, ExistingPeriodicWorkPolicy policy, PeriodicWorkRequest request) {
        if (policy == ExistingPeriodicWorkPolicy.KEEP && uniqueWork.containsKey(uniqueWorkName)) return;
        uniqueWork.put(uniqueWorkName, request);
    }

    public synchronized Map<String, PeriodicWorkRequest> getUniqueWork() {
        return new LinkedHashMap<>(uniqueWork);
    }

    // Runs each recorded work's worker once, in the order enqueued, and returns their results.
    public List<ListenableWorker.Result> runEnqueuedWork() throws ReflectiveOperationException {
        List<ListenableWorker.Result> results = new ArrayList<>();
        for (PeriodicWorkRequest request : getUniqueWork().values()) {
            ListenableWorker worker = request.getWorkerClass().getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(context, new WorkerParameters(request.getTags()));
            if (worker instanceof Worker) results.add(((Worker) worker).doWork());
        }
        return results;
    }
}
