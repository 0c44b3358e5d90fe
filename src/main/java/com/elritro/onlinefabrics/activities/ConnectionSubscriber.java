/*
 * Receives the customer query call that ApiClient.queryCustomer emits and enqueues it with a
 * CustomerQueryCallback. It carries the activity, governorate and token that callback uses;
 * completion, subscription and stream errors are ignored.
 */
package com.elritro.onlinefabrics.activities;

import io.reactivex.disposables.Disposable;

import com.shopify.buy3.QueryGraphCall;

import io.reactivex.Observer;

class ConnectionSubscriber implements Observer<QueryGraphCall> {
    final AddEditAddressActivity activity ;
    final String token;
     final  String governorate;
    ConnectionSubscriber(AddEditAddressActivity activity, String governorate, String token){
        this.activity  = activity;
        this.governorate = governorate;
        this.token = token;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(QueryGraphCall call) {
        call.enqueue(new CustomerQueryCallback(this));
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onError(Throwable exception) {
    }
}
