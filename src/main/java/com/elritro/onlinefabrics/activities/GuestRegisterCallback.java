/*
 * Receives the customer-create call from ApiClient.createCustomer as an RxJava Observer and
 * enqueues it with CustomerCreateCallback. It keeps the activity, email, password and phone so
 * that the later steps can reach them. Errors are only logged.
 */
package com.elritro.onlinefabrics.activities;

import android.util.Log;

import io.reactivex.disposables.Disposable;

import com.shopify.buy3.MutationGraphCall;

import io.reactivex.Observer;

class GuestRegisterCallback implements Observer<MutationGraphCall> {
    final AddGuestAddressActivity activity;
    final String email, password, phone;

    GuestRegisterCallback(AddGuestAddressActivity activity, String email, String password, String phone) {
        this.activity = activity;
        this.email = email; this.password = password; this.phone = phone;
    }

    @Override public void onComplete() {}
    @Override public void onSubscribe(Disposable disposable) {}

    @Override
    public void onNext(MutationGraphCall query) {
        query.enqueue(new CustomerCreateCallback(this));
    }

    @Override
    public void onError(Throwable throwable) { Log.e("AddGuestAddressActivity", "" + throwable.getMessage()); }
}
