// Stand-in for AndroidX WorkManager (not served here): records unique periodic work and runs
// its workers when asked (runEnqueuedWork, called by a test or the start).
package androidx.work;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class WorkManager {
    private static WorkManager instance;
    private final Context context;
    private final Map<String, PeriodicWorkRequest> uniqueWork = new LinkedHashMap<>();

    private WorkManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized WorkManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) instance = new WorkManager(context);
        return instance;
    }

    public synchronized void enqueueUniquePeriodicWork(String uniqueWorkName, ExistingPeriodicWorkPolicy policy, PeriodicWorkRequest request) {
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
