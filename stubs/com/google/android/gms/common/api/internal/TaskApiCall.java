// Stand-in for Play services TaskApiCall (not served here): a built call that holds its features and what it runs on the client;
// nothing here executes it. The code names no type arguments, so the builder is fixed to the one client and result it is used with.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.TaskCompletionSource;

import phoneauth.internal.AuthServiceProvider;

public final class TaskApiCall<A, R> {
    private final RemoteCall<A, R> call;
    private final Feature[] features;
    private final boolean autoResolveMissingFeatures;

    private TaskApiCall(RemoteCall<A, R> call, Feature[] features, boolean autoResolveMissingFeatures) {
        this.call = call;
        this.features = features;
        this.autoResolveMissingFeatures = autoResolveMissingFeatures;
    }

    public static Builder builder() {
        return new Builder();
    }

    public interface RemoteCall<A, R> {
        void accept(A client, TaskCompletionSource<R> source) throws RemoteException;
    }

    public static final class Builder {
        private RemoteCall<AuthServiceProvider, Void> call;
        private Feature[] features;
        private boolean autoResolveMissingFeatures = true;

        public TaskApiCall<AuthServiceProvider, Void> build() {
            return new TaskApiCall<>(call, features, autoResolveMissingFeatures);
        }

        public Builder run(RemoteCall<AuthServiceProvider, Void> call) {
            this.call = call;
            return this;
        }

        public Builder setAutoResolveMissingFeatures(boolean autoResolveMissingFeatures) {
            this.autoResolveMissingFeatures = autoResolveMissingFeatures;
            return this;
        }

        public Builder setFeatures(Feature[] features) {
            this.features = features;
            return this;
        }
    }
}
