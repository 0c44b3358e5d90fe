// Stand-in for FirebaseCrashlytics (not served here): keys, logs and exceptions are dropped.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    // getInstance
    public static FirebaseCrashlytics a() {
        return getInstance();
    }

    // log
    public void c(String message) {
    }

    public void recordException(Throwable throwable) {
    }

    // recordException
    public void d(Throwable throwable) {
        recordException(throwable);
    }

    public void setCustomKey(String key, String value) {
    }

    // setCustomKey
    public void e(String key, String value) {
        setCustomKey(key, value);
    }
}
