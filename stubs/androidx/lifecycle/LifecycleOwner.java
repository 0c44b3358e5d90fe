// Stand-in for AndroidX Lifecycle (not served here): an owner of a Lifecycle (activity, fragment).
package androidx.lifecycle;

public interface LifecycleOwner {
    Lifecycle getLifecycle();
}
