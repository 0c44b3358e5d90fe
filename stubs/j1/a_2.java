// Stand-in for AndroidX WorkManager Constraints (not served here, minified in the code): what a work request needs.
package j1;

import androidx.work.NetworkType;

public final class a_2 {
    private final NetworkType requiredNetworkType;

    private a_2(NetworkType requiredNetworkType) {
        this.requiredNetworkType = requiredNetworkType;
    }

    // Constraints.Builder
    public static final class a_3 {
        private NetworkType requiredNetworkType = NetworkType.NOT_REQUIRED;

        public a_3() {
        }

        // setRequiredNetworkType
        public a_3 b(NetworkType networkType) {
            requiredNetworkType = networkType;
            return this;
        }

        // build
        public a_2 a() {
            return new a_2(requiredNetworkType);
        }
    }
}
