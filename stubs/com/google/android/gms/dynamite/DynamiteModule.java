// Stand-in for Play services DynamiteModule (not served here): no module is present, locally or in Play services.
package com.google.android.gms.dynamite;

import android.content.Context;

public final class DynamiteModule {

    public static int getLocalVersion(Context context, String moduleId) {
        return 0;
    }

    public static int getRemoteVersion(Context context, String moduleId) {
        return 0;
    }
}
