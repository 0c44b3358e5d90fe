package com.elritro.onlinefabrics.activities;

import cf.b_2;

import com.shopify.buy3.i_2;

import ze.p_2;

/**
 * Carries the activity, the chosen governorate and the token through the customer lookup, so later
 * callbacks can read the form and retry with the same governorate.
 */
class ConnectionSubscriber implements p_2<i_2> {
    final AddEditAddressActivity activity ;
    final String token;
     final  String governorate;
    ConnectionSubscriber(AddEditAddressActivity activity, String governorate, String token){
        this.activity  = activity;
        this.governorate = governorate;
        this.token = token;
    }

    @Override
    public void a() {
    }

    @Override
    public void d(i_2 shopAndArticles) {
        shopAndArticles.a(new CustomerQueryCallback(this));
    }

    @Override
    public void c(b_2 warning) {
    }

    @Override
    public void onError(Throwable exception) {
    }
}
