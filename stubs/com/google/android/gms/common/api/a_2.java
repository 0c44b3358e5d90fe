// Stand-in for Play services Api (minified a_2; not served here): names an API that clients are made for.
package com.google.android.gms.common.api;

public final class a_2<O> {
    private final String name;

    public a_2(String name) {
        this.name = name;
    }

    // Client
    public interface f_2 {
    }
}
