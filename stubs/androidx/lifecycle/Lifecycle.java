// Stand-in for AndroidX Lifecycle (not served here): the state of an activity or fragment, told to its observers.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class Lifecycle {
    public enum State { DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED }

    private final List<LifecycleObserver> observers = new ArrayList<>();
    private State state = State.INITIALIZED;

    public void addObserver(LifecycleObserver observer) {
        if (!observers.contains(observer)) observers.add(observer);
        // Only LiveData bindings are told of states here; AndroidX brings any observer up to the
        // current state.
        if (observer instanceof LiveData.Binding) ((LiveData.Binding) observer).onStateChanged();
    }

    public State getCurrentState() {
        return state;
    }

    public void setCurrentState(State newState) {
        if (state == newState) return;
        state = newState;
        for (LifecycleObserver observer : new ArrayList<>(observers)) {
            if (observer instanceof LiveData.Binding) ((LiveData.Binding) observer).onStateChanged();
        }
        if (state == State.DESTROYED) observers.clear();
    }
}
