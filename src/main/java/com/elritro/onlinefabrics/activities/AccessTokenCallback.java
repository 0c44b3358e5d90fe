package com.elritro.onlinefabrics.activities;

import android.util.Log;

import com.shopify.buy3.GraphError;
import com.shopify.buy3.Storefront;
import com.shopify.buy3.a_2;
import com.shopify.buy3.c_2;

/**
 * Passes a newly issued token back into loginWithToken with the same governorate, so the customer
 * lookup runs again. A failure is only logged and no message reaches the user.
 */
class AccessTokenCallback implements a_2.a_3<Storefront.Mutation> {
    final CustomerQueryCallback callback;

    AccessTokenCallback(CustomerQueryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(GraphError error) {
        Log.e("AddEditAddressActivity", "accessToken onFailure: " + error.getMessage());


    }

    @Override
    public void b(c_2<Storefront.Mutation> response) {
        String accessToken = response.a().n().j().j();
        callback.subscriber.activity.loginWithToken(accessToken, callback.subscriber.governorate);
        Log.e("AddEditAddressActivity", "accessToken received");

    }
}
