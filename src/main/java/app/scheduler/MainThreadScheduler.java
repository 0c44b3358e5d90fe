package app.scheduler;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import ze.q_2;

public final class MainThreadScheduler {

    /**
     * The nested Holder defers creating the main-looper scheduler until Holder.mainScheduler is
     * first read.
     */
    private static final q_2 mainScheduler = af.a_2.d(new Callable<q_2>() {
        @Override
        public q_2 call() throws Exception {
            return Holder.mainScheduler;
        }
    });

    public static q_2 getMainScheduler() {
        return af.a_2.e(mainScheduler);
    }

    private static final class Holder {
        static final q_2 mainScheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }
}
