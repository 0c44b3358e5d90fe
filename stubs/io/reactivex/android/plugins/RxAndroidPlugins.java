// Stand-in for RxAndroid 2 RxAndroidPlugins (not served here).
package io.reactivex.android.plugins;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;
import io.reactivex.exceptions.Exceptions;

public final class RxAndroidPlugins {

    private RxAndroidPlugins() {
    }

    /** Calls the Callable once and returns its scheduler, which must not be null. */
    public static Scheduler initMainThreadScheduler(Callable<Scheduler> scheduler) {
        Scheduler result;
        try {
            result = scheduler.call();
        } catch (Throwable t) {
            throw Exceptions.propagate(t);
        }
        if (result == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return result;
    }

    /** No hook is ever set, so the scheduler is returned as given. */
    public static Scheduler onMainThreadScheduler(Scheduler scheduler) {
        return scheduler;
    }
}
