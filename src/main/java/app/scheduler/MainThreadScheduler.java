/*
 * Exposes one lazily created scheduler that runs tasks on Android's main looper, letting
 * RxAndroidPlugins hooks replace it when it is built and on every lookup.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;

public final class MainThreadScheduler {

    private static final Scheduler mainScheduler = RxAndroidPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
        @Override
        public Scheduler call() throws Exception {
            return Holder.mainScheduler;
        }
    });

    public static Scheduler getMainScheduler() {
        return RxAndroidPlugins.onMainThreadScheduler(mainScheduler);
    }

    private static final class Holder {
        /**
         * Built only when the callable above first reads it, because the nested class loads on
         * first use.
         */
        static final Scheduler mainScheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }
}
