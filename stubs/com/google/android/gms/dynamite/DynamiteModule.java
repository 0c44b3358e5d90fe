// Stand-in for Play services DynamiteModule (not served here): no module is present, locally or in Play services.
package com.google.android.gms.dynamite;

import android.content.Context;

public final class DynamiteModule {

    // getLocalVersion
    public static int a(Context context, String moduleId) {
        return 0;
    }

    // getRemoteVersion
    public static int c(Context context, String moduleId) {
        return 0;
    }
}
