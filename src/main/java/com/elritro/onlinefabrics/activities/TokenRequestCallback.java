package com.elritro.onlinefabrics.activities;

import android.util.Log;

import subscription.ApiWarning;

import com.shopify.buy3.MutationGraphCall;

import observer.QueryCallback;

/**
 * Third link. It enqueues the token call, and an error is only logged.
 */
class TokenRequestCallback implements QueryCallback<MutationGraphCall> {
    final CustomerCreateCallback createCallback;

    TokenRequestCallback(CustomerCreateCallback createCallback) { this.createCallback = createCallback; }

    @Override public void onComplete() {}
    @Override public void onSubscribe(ApiWarning w) {}

    @Override
    public void onNext(MutationGraphCall query) {
        query.enqueue(new SessionTokenCallback(this));
    }

    @Override
    public void onError(Throwable throwable) { Log.e("AddGuestAddressActivity", "" + throwable.getMessage()); }
}
