package app.scheduler;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import ze.q_2;

/**
 * Runs tasks on the given Handler's thread. Delays are converted to whole milliseconds.
 */
final class HandlerScheduler extends q_2 {

    private final Handler handler;

    HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public b_2 a() {
        return new HandlerWorker(handler);
    }

    @Override
    public cf.b_2 c(Runnable run, long delay, TimeUnit unit) {
        if (run == null) throw new NullPointerException("run == null");
        if (unit == null) throw new NullPointerException("unit == null");

        run = jf.a_2.s(run);

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
        // toMillis truncates, so a delay of 1500 microseconds is posted as 1 ms.
        handler.postDelayed(scheduled, unit.toMillis(delay));

        return scheduled;
    }

    private static final class HandlerWorker extends b_2 {
        private final Handler handler;

        private volatile boolean disposed;

        HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        @Override
        public cf.b_2 c(Runnable run, long delay, TimeUnit unit) {
            if (run == null) throw new NullPointerException("run == null");
            if (unit == null) throw new NullPointerException("unit == null");

            // A disposed worker posts nothing.
            if (disposed) {
                return io.reactivex.disposables.a_2.a();
            }

            run = jf.a_2.s(run);

            ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

            // tag the message with this worker so disposing it removes all its pending messages
            Message message = Message.obtain(handler, scheduled);
            message.obj = this;

            handler.sendMessageDelayed(message, unit.toMillis(delay));

            // dispose may run on another thread between the first check and the send. In that case
            // the message just sent is removed again.
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return io.reactivex.disposables.a_2.a();
            }

            return scheduled;
        }

        @Override
        public void j() {
            disposed = true;
            handler.removeCallbacksAndMessages(this);
        }

        @Override
        public boolean g() {
            return disposed;
        }
    }

    private static final class ScheduledRunnable implements Runnable, cf.b_2 {
        private final Handler handler;
        private final Runnable runnable;

        private volatile boolean disposed;

        ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override
        public void run() {
            // The task's exception is handed to jf.a_2.q, so it never propagates into the
            // Handler's looper.
            try {
                runnable.run();
            } catch (Throwable t) {
                jf.a_2.q(t);
            }
        }

        @Override
        public void j() {
            disposed = true;
            // This only cancels a run that is still pending. A run already started or finished is
            // unaffected.
            handler.removeCallbacks(this);
        }

        @Override
        public boolean g() {
            return disposed;
        }
    }
}
