// Stand-in for the Shopify Buy SDK's RetryHandler (SDK not served here), minified name: b = exponentialBackoff.
package com.shopify.buy3;

import java.util.concurrent.TimeUnit;

public class r_2 extends RetryHandler {

    r_2(Builder builder) {
        super(builder);
    }

    public static Builder b(long delay, TimeUnit unit, float multiplier) {
        return exponentialBackoff(delay, unit, multiplier);
    }
}
