// Stand-in for FirebaseRemoteConfig (not served here): fetches nothing; the getters give the values of a key that was never set (false, "", 0), so the code keeps its own defaults.
package com.google.firebase.remoteconfig;

import i8.g_2;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    // getInstance
    public static FirebaseRemoteConfig j() {
        return INSTANCE;
    }

    // setConfigSettingsAsync
    public void t(dc.f_2 settings) {
    }

    // fetchAndActivate: succeeds with nothing new activated
    public g_2<Boolean> h() {
        return new g_2<>(false, null);
    }

    // getBoolean
    public boolean i(String key) {
        return false;
    }

    // getLong
    public long l(String key) {
        return 0;
    }

    // getString
    public String m(String key) {
        return "";
    }
}
