// Stand-in for AndroidX Lifecycle (not served here): receives the values of a LiveData.
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
