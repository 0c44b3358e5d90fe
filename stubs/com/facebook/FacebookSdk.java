// Stand-in for the Facebook SDK FacebookSdk (not served here): setup calls that do nothing.
package com.facebook;

public class FacebookSdk {

    public static void setAutoInitEnabled(boolean enabled) {
    }

    public static void fullyInitialize() {
    }
}
