// Stand-in for the Shopify Buy SDK's call machinery (SDK not served here): sends one query to the local store and posts its answer later.
package com.shopify.buy3;

import android.os.Handler;
import android.os.Looper;

public abstract class RealGraphCall<T> implements GraphCall<T> {
    final GraphClient client;
    final Storefront.Selection query;
    boolean executed;
    volatile boolean canceled;

    RealGraphCall(GraphClient client, Storefront.Selection query) {
        this.client = client;
        this.query = query;
    }

    public void enqueue(GraphCall.Callback<T> callback) {
        enqueue(callback, null, null);
    }

    // Without a handler the answer is posted to the main looper; with a retry handler the call is repeated while its condition holds.
    public void enqueue(GraphCall.Callback<T> callback, Handler handler, RetryHandler retryHandler) {
        markExecuted();
        Handler target = handler != null ? handler : new Handler(Looper.getMainLooper());
        target.post(() -> attempt(callback, target, retryHandler));
    }

    private void attempt(GraphCall.Callback<T> callback, Handler target, RetryHandler retryHandler) {
        GraphResponse<T> response = null;
        GraphError error = null;
        if (!canceled) {
            try {
                response = answer();
            } catch (GraphError e) {
                error = e;
            }
        }
        long delay = canceled || retryHandler == null ? -1 : retryHandler.next(response);
        if (canceled) {
            callback.onFailure(new GraphCallCanceledError());
        } else if (delay >= 0) {
            target.postDelayed(() -> attempt(callback, target, retryHandler), delay);
        } else if (error != null) {
            callback.onFailure(error);
        } else {
            callback.onResponse(response);
        }
    }

    // Answers at once, on the calling thread.
    public GraphResponse<T> execute() throws GraphError {
        markExecuted();
        return answer();
    }

    @SuppressWarnings("unchecked")
    private GraphResponse<T> answer() throws GraphError {
        return (GraphResponse<T>) LocalStore.answer(client, query);
    }

    private synchronized void markExecuted() {
        if (executed) {
            throw new IllegalStateException("Already Executed");
        }
        executed = true;
    }

    @Override
    public void cancel() {
        canceled = true;
    }
}
