// Stand-in for AndroidX WorkManager (not served here): what to do when unique periodic work already exists.
package androidx.work;

public enum ExistingPeriodicWorkPolicy {
    KEEP
}
