// Stand-in for AndroidX Lifecycle (not served here): marker for objects that follow a Lifecycle.
package androidx.lifecycle;

public interface LifecycleObserver {
}
