// Stand-in for Play services TaskApiCall (minified c_2; not served here): a built call that holds its features and what it runs on the client;
// nothing here executes it. The code names no type arguments, so the builder is fixed to the one client and result it is used with.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.TaskCompletionSource;

import phoneauth.internal.AuthServiceProvider;

public final class c_2<A, R> {
    private final RemoteCall<A, R> call;
    private final Feature[] features;
    private final boolean autoResolveMissingFeatures;

    private c_2(RemoteCall<A, R> call, Feature[] features, boolean autoResolveMissingFeatures) {
        this.call = call;
        this.features = features;
        this.autoResolveMissingFeatures = autoResolveMissingFeatures;
    }

    // builder
    public static Builder a() {
        return new Builder();
    }

    public interface RemoteCall<A, R> {
        void accept(A client, TaskCompletionSource<R> source) throws RemoteException;
    }

    public static final class Builder {
        private RemoteCall<AuthServiceProvider, Void> call;
        private Feature[] features;
        private boolean autoResolveMissingFeatures = true;

        // build
        public c_2<AuthServiceProvider, Void> a() {
            return new c_2<>(call, features, autoResolveMissingFeatures);
        }

        // run
        public Builder b(RemoteCall<AuthServiceProvider, Void> call) {
            this.call = call;
            return this;
        }

        // setAutoResolveMissingFeatures
        public Builder c(boolean autoResolveMissingFeatures) {
            this.autoResolveMissingFeatures = autoResolveMissingFeatures;
            return this;
        }

        // setFeatures
        public Builder d(Feature[] features) {
            this.features = features;
            return this;
        }
    }
}
