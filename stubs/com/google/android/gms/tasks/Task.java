// Stand-in for Play services Task (not served here): a finished task whose listeners are posted to the main looper.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Builds a row of equal-width cells from the menu, keeps each cell's selected state, alpha and
 * label in step with the checked item, and pins badges above the cells.
 */
public class Task<T> {
    private final T result;
    private final Exception exception;

    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /**
     * The activity is ignored here; in Play services the listener is removed when that activity
     * stops.
     */
    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (exception == null) new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        return this;
    }

    public Exception getException() {
        return exception;
    }

    public T getResult() {
        return result;
    }

    public boolean isSuccessful() {
        return exception == null;
    }
}
