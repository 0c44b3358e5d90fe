// Stand-in for Play services Api (not served here): names an API that clients are made for.
package com.google.android.gms.common.api;

public final class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public interface Client {
    }
}
