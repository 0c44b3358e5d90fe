/*
 * Receives the prepared access-token mutation call from the store client and enqueues it with a
 * CustomerTokenMutationCallback, which reaches the registration screen and the entered credentials
 * through the RegisterMutationCallback held here; a stream error is only logged.
 */
package com.elritro.onlinefabrics.activities;

import android.util.Log;

import io.reactivex.disposables.Disposable;

import com.shopify.buy3.MutationGraphCall;

import io.reactivex.Observer;

class CustomerTokenCallback implements Observer<MutationGraphCall> {

    final RegisterMutationCallback mutationCallback;

    CustomerTokenCallback(RegisterMutationCallback mutationCallback) {
        this.mutationCallback = mutationCallback;
    }

    @Override
    public void onNext(MutationGraphCall graph) {
        graph.enqueue(new CustomerTokenMutationCallback(this));
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable throwable) {
        Log.e("RegisterActivity", "" + throwable.getMessage());

    }
}
