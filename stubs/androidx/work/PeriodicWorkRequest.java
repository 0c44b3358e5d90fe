// Stand-in for AndroidX WorkManager (not served here): a request to run a worker class every interval.
package androidx.work;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class PeriodicWorkRequest {
    private final Class<? extends ListenableWorker> workerClass;
    private final long intervalMillis;
    private final Set<String> tags;

    private PeriodicWorkRequest(Builder builder) {
        workerClass = builder.workerClass;
        intervalMillis = builder.intervalMillis;
        tags = Collections.unmodifiableSet(new LinkedHashSet<>(builder.tags));
    }

    public Class<? extends ListenableWorker> getWorkerClass() {
        return workerClass;
    }

    public Set<String> getTags() {
        return tags;
    }

    public static final class Builder {
        private final Class<? extends ListenableWorker> workerClass;
        private final long intervalMillis;
        private final Set<String> tags = new LinkedHashSet<>();

        public Builder(Class<? extends ListenableWorker> workerClass, long repeatInterval, TimeUnit repeatIntervalTimeUnit) {
            this.workerClass = workerClass;
            // No 15-minute floor is applied, unlike WorkManager, which raises shorter intervals;
            // the interval is not read here, so nothing repeats on it.
            this.intervalMillis = repeatIntervalTimeUnit.toMillis(repeatInterval);
        }

        public Builder addTag(String tag) {
            tags.add(tag);
            return this;
        }

        public PeriodicWorkRequest build() {
            return new PeriodicWorkRequest(this);
        }
    }
}
