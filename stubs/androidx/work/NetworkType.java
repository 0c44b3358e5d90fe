// Stand-in for AndroidX WorkManager (not served here): the network a work request needs.
package androidx.work;

public enum NetworkType {
    NOT_REQUIRED, CONNECTED
}
