// Stand-in for Play services Task (minified i8.g_2; not served here): a finished task whose listeners are posted to the main looper.
package i8;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class g_2<T> {
    private final T result;
    private final Exception exception;

    public g_2(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    // addOnCompleteListener
    public g_2<T> b(Activity activity, c_2<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(this));
        return this;
    }

    public g_2<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (exception == null) new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        return this;
    }

    // getException
    public Exception m() {
        return exception;
    }

    // getResult
    public T n() {
        return result;
    }

    // isSuccessful
    public boolean r() {
        return exception == null;
    }
}
