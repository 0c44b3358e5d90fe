/*
 * Runs the checkout query call emitted by ApiClient.queryCheckout, re-sending it while the
 * checkout still has no order and passing the final response to CheckoutQueryCallback. The
 * activity field is the shared state that the query callback and the redirect runnables reach
 * through to read and set order data.
 */
package com.elritro.onlinefabrics.activities;

import io.reactivex.disposables.Disposable;

import com.shopify.buy3.Storefront;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.QueryGraphCall;
import com.shopify.buy3.RetryHandler;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observer;

class CheckoutPollCallback implements Observer<QueryGraphCall> {
    final PaymentWebViewActivity activity;

    CheckoutPollCallback(PaymentWebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Casts the root node to a Checkout and is true while its order is null; the retry handler
     * uses it to decide whether to query again.
     */
    private static boolean hasNoOrder(GraphResponse response) {
        return ((Storefront.Checkout) ((Storefront.QueryRoot) response.data()).getNode()).getOrder() == null;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSubscribe(Disposable subscription) {

    }

    @Override
    public void onNext(QueryGraphCall result) {
        // Retries only while no order exists, waiting 2000 ms first and multiplying each wait by
        // 1.2 (2000, 2400, 2880 ms and so on), capped by a maxCount of 20.
        result.enqueue(new CheckoutQueryCallback(this), null, RetryHandler
                .exponentialBackoff(2000L, TimeUnit.MILLISECONDS, 1.2f).whenResponse(
                        response -> CheckoutPollCallback.hasNoOrder(response)).maxCount(20).build());
    }

    @Override
    public void onError(Throwable error) {

    }
}
