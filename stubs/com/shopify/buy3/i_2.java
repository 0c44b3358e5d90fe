// Stand-in for the Shopify Buy SDK's QueryGraphCall (SDK not served here), minified name: a = enqueue, b = enqueue with handler and retry.
package com.shopify.buy3;

import android.os.Handler;

public class i_2 extends RealGraphCall<Storefront.QueryRoot> {

    i_2(GraphClient client, Storefront.m2_2 query) {
        super(client, query);
    }

    public void b(GraphCall.Callback<Storefront.QueryRoot> callback, Handler handler, RetryHandler retryHandler) {
        enqueue(callback, handler, retryHandler);
    }
}
