// Stand-in for FirebaseInstallations (not served here): one random token for this run.
package com.google.firebase.installations;

import java.util.UUID;

import com.google.android.gms.tasks.Task;

public class FirebaseInstallations {
    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();
    private final InstallationTokenResult token = new InstallationTokenResult(UUID.randomUUID().toString());

    public static FirebaseInstallations getInstance() {
        return INSTANCE;
    }

    public Task<InstallationTokenResult> getToken(boolean forceRefresh) {
        return new Task<>(token, null);
    }
}
