package com.elritro.onlinefabrics.activities;

import android.util.Log;

import subscriptions.ApiWarning;

import com.shopify.buy3.MutationGraphCall;

import observers.QueryCallback;

class CustomerTokenCallback implements QueryCallback<MutationGraphCall> {

    final RegisterMutationCallback mutationCallback;

    CustomerTokenCallback(RegisterMutationCallback mutationCallback) {
        this.mutationCallback = mutationCallback;
    }

    @Override
    public void onNext(MutationGraphCall graph) {
        graph.enqueue(new CustomerTokenMutationCallback(this));
    }

    @Override
    public void onSubscribe(ApiWarning apiWarning) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable throwable) {
        Log.e("RegisterActivity", "" + throwable.getMessage());

    }
}
