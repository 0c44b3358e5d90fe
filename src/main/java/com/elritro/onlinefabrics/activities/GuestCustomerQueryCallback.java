/*
 * Continues a checkout chain by observing the customer query call. A delivered call is enqueued
 * with CustomerQueryResultCallback, which is given this link so it can reach token, phone and the
 * earlier links. If the call cannot be produced, onError starts a guest checkout instead. That
 * checkout uses the address saved as JSON under "guestAddress", the cart lists kept static on
 * CartFragment, and a note ending in the how-did-you-hear answers read from the activity at the
 * head of the chain.
 */
package com.elritro.onlinefabrics.activities;

import shop.ApiClient;

import io.reactivex.disposables.Disposable;

import com.google.gson.Gson;
import com.elritro.onlinefabrics.fragments.CartFragment;
import com.elritro.onlinefabrics.models.AddressModel;
import com.shopify.buy3.QueryGraphCall;

import io.reactivex.Observer;

/**
 * Fifth link. If the customer fetch errors, it falls back to a guest checkout with the stored
 * address.
 */
class GuestCustomerQueryCallback implements Observer<QueryGraphCall> {
    /**
     * The previous link; its tokenCallback, createCallback and registerCallback fields lead back
     * to the activity that started the checkout.
     */
    final SessionTokenCallback sessionCallback;
    final String token, phone;

    GuestCustomerQueryCallback(SessionTokenCallback sessionCallback, String token, String phone) {
        this.sessionCallback = sessionCallback; this.token = token; this.phone = phone;
    }

   @Override public void onComplete() {}
    @Override public void onSubscribe(Disposable disposable) {}

    @Override
    public void onNext(QueryGraphCall query) {
        query.enqueue(new CustomerQueryResultCallback(this));
    }

    @Override
    public void onError(Throwable throwable) {
        AddressModel address = new Gson().fromJson(AddGuestAddressActivity.preferences.getString("guestAddress", null), AddressModel.class);
        // With no radio button checked, the note ends "-- Source(  &  )".
        String note = CartFragment.customerNote + "-- Source( " + sessionCallback.tokenCallback.createCallback.registerCallback.activity.howDidYouHear + " & " + sessionCallback.tokenCallback.createCallback.registerCallback.activity.howDidYouHearDetail + " )";
        ApiClient.createGuestCheckout(sessionCallback.tokenCallback.createCallback.registerCallback.activity, CartFragment.cartItems, CartFragment.quarterMeterProduct, CartFragment.halfMeterProduct, CartFragment.threeQuarterMeterProduct, address, note);
    }
}
