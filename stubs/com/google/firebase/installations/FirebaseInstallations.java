// Stand-in for FirebaseInstallations (not served here): one random token for this run.
package com.google.firebase.installations;

import java.util.UUID;

import i8.g_2;

public class FirebaseInstallations {
    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();
    private final InstallationTokenResult token = new InstallationTokenResult(UUID.randomUUID().toString());

    public static FirebaseInstallations getInstance() {
        return INSTANCE;
    }

    public g_2<InstallationTokenResult> getToken(boolean forceRefresh) {
        return new g_2<>(token, null);
    }
}
