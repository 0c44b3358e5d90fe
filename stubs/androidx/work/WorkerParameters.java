// Stand-in for AndroidX WorkManager (not served here): what a worker is started with (its request's tags).
package androidx.work;

import java.util.Set;

public final class WorkerParameters {
    private final Set<String> tags;

    public WorkerParameters(Set<String> tags) {
        this.tags = tags;
    }
}
