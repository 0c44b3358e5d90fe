// Stand-in for AndroidX WorkManager Constraints (not served here): what a work request needs.
package androidx.work;

public final class Constraints {
    /**
     * Never read here, so work runs whatever the network, unlike WorkManager.
     */
    private final NetworkType requiredNetworkType;

    private Constraints(NetworkType requiredNetworkType) {
        this.requiredNetworkType = requiredNetworkType;
    }

    public static final class Builder {
        private NetworkType requiredNetworkType = NetworkType.NOT_REQUIRED;

        public Builder() {
        }

        public Builder setRequiredNetworkType(NetworkType networkType) {
            requiredNetworkType = networkType;
            return this;
        }

        public Constraints build() {
            return new Constraints(requiredNetworkType);
        }
    }
}
