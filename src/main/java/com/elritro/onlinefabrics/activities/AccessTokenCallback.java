package com.elritro.onlinefabrics.activities;

import android.util.Log;
import android.widget.Toast;

import com.shopify.buy3.GraphError;
import com.shopify.buy3.Storefront;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphResponse;

/**
 * Passes a newly issued token back into loginWithToken with the same governorate, so the customer
 * lookup runs again. When no token is issued (the saved credentials are refused or not kept) the
 * address failure message is shown; a failed request is only logged.
 */
class AccessTokenCallback implements GraphCall.Callback<Storefront.Mutation> {
    final CustomerQueryCallback callback;

    AccessTokenCallback(CustomerQueryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(GraphError error) {
        Log.e("AddEditAddressActivity", "accessToken onFailure: " + error.getMessage());


    }

    @Override
    public void onResponse(GraphResponse<Storefront.Mutation> response) {
        Storefront.CustomerAccessToken token = response.data().getCustomerAccessTokenCreate().getCustomerAccessToken();
        if (token == null) {
            callback.subscriber.activity.runOnUiThread(() -> Toast.makeText(callback.subscriber.activity.getApplicationContext(), "فشل إنشاء العنوان بالرجاء المحاوله مره أخره", Toast.LENGTH_SHORT).show());
            return;
        }
        String accessToken = token.getAccessToken();
        callback.subscriber.activity.loginWithToken(accessToken, callback.subscriber.governorate);
        Log.e("AddEditAddressActivity", "accessToken received");

    }
}
