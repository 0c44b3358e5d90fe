// Stand-in for Play services Feature (not served here): a named, versioned service feature that a call can require.
package com.google.android.gms.common;

public final class Feature {
    private final String name;
    private final long version;

    public Feature(String name, long version) {
        this.name = name;
        this.version = version;
    }
}
