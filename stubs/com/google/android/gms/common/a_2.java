// Stand-in for Play services GoogleApiAvailability (minified a_2; not served here): Play services is not installed on this host.
package com.google.android.gms.common;

import android.content.Context;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private static final int SERVICE_MISSING = 1;

    // getInstance
    public static a_2 n() {
        return INSTANCE;
    }

    // isGooglePlayServicesAvailable
    public int h(Context context, int minApkVersion) {
        return SERVICE_MISSING;
    }
}
