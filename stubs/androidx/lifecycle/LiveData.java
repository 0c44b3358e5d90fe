// Stand-in for AndroidX LiveData (not served here): a value whose changes reach the observers of started owners.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class LiveData<T> {
    private final List<Binding> bindings = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private T value;
    private int version;

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
        Binding binding = new Binding(owner, observer);
        bindings.add(binding);
        handler.post(() -> owner.getLifecycle().addObserver(binding));
    }

    protected void postValue(T newValue) {
        // Each post is delivered here; AndroidX keeps only the last value posted before the main
        // thread runs.
        handler.post(() -> setValue(newValue));
    }

    /**
     * No main-thread check here; AndroidX throws when this is called off the main thread.
     */
    protected void setValue(T newValue) {
        value = newValue;
        version++;
        for (Binding binding : new ArrayList<>(bindings)) binding.onStateChanged();
    }

    final class Binding implements LifecycleObserver {
        final LifecycleOwner owner;
        final Observer<? super T> observer;
        int seen;

        Binding(LifecycleOwner owner, Observer<? super T> observer) {
            this.owner = owner;
            this.observer = observer;
        }

        void onStateChanged() {
            Lifecycle.State state = owner.getLifecycle().getCurrentState();
            if (state == Lifecycle.State.DESTROYED) {
                bindings.remove(this);
            } else if (state.compareTo(Lifecycle.State.STARTED) >= 0 && seen != version && bindings.contains(this)) {
                seen = version;
                observer.onChanged(value);
            }
        }
    }
}
