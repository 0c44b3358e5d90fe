/*
 * Receives the access-token call from ApiClient.createAccessToken and enqueues it with
 * SessionTokenCallback. It keeps CustomerCreateCallback so that later steps can reach the original
 * credentials and activity. Errors are only logged.
 */
package com.elritro.onlinefabrics.activities;

import android.util.Log;

import io.reactivex.disposables.Disposable;

import com.shopify.buy3.MutationGraphCall;

import io.reactivex.Observer;

class TokenRequestCallback implements Observer<MutationGraphCall> {
    final CustomerCreateCallback createCallback;

    TokenRequestCallback(CustomerCreateCallback createCallback) { this.createCallback = createCallback; }

    @Override public void onComplete() {}
    @Override public void onSubscribe(Disposable disposable) {}

    @Override
    public void onNext(MutationGraphCall query) {
        query.enqueue(new SessionTokenCallback(this));
    }

    @Override
    public void onError(Throwable throwable) { Log.e("AddGuestAddressActivity", "" + throwable.getMessage()); }
}
