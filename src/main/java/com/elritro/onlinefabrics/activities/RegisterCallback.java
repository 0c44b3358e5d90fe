/*
 * Starts the sign-up chain by keeping the activity and the entered email, password and phone, and
 * it enqueues the customer-create call with a RegisterMutationCallback. On a stream error it logs
 * the message and gives the form back on the UI thread with a generic error. The later callbacks
 * read these fields through it.
 */
package com.elritro.onlinefabrics.activities;

import android.util.Log;

import io.reactivex.disposables.Disposable;

import com.shopify.buy3.MutationGraphCall;

import io.reactivex.Observer;

import com.elritro.onlinefabrics.R;

class RegisterCallback implements Observer<MutationGraphCall> {
    //Creation of the account
    final String email, password, phone;
    final RegisterActivity activity;

    RegisterCallback(RegisterActivity activity, String email, String password, String phone) {
        this.activity = activity;
        this.email = email;
        this.password = password;
        this.phone = phone;
    }

    @Override
    public void onNext(MutationGraphCall graph) {
        graph.enqueue(new RegisterMutationCallback(this));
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
        activity.runOnUiThread(() -> activity.showRegisterError(activity.getString(R.string.something_went_wrong)));
    }
}
