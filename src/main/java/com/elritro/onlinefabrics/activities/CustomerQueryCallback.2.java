package com.elritro.onlinefabrics.activities;

import shop.ApiClient;

import subscription.ApiWarning;

import com.google.gson.Gson;
import com.elritro.onlinefabrics.fragments.CartFragment;
import com.elritro.onlinefabrics.models.AddressModel;
import com.shopify.buy3.QueryGraphCall;

import observer.QueryCallback;

/**
 * Fifth link. If the customer fetch errors, it falls back to a guest checkout with the stored
 * address.
 */
class CustomerQueryCallback implements QueryCallback<QueryGraphCall> {
    final SessionTokenCallback sessionCallback;
    final String token, phone;

    CustomerQueryCallback(SessionTokenCallback sessionCallback, String token, String phone) {
        this.sessionCallback = sessionCallback; this.token = token; this.phone = phone;
    }

   @Override public void onComplete() {}
    @Override public void onSubscribe(ApiWarning w) {}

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
