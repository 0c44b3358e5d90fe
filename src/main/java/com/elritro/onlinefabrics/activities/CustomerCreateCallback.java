/*
 * Handles the result of the customer-create mutation that GuestRegisterCallback enqueues. When the
 * response has a customerCreate payload with no user errors, it requests a customer access token
 * with the same email and password. The call that ApiClient.createAccessToken emits goes to
 * TokenRequestCallback, which keeps this object so that later steps can reach the activity and the
 * credentials. Any other outcome is only logged or ignored, and the chain stops there.
 */
package com.elritro.onlinefabrics.activities;

import android.util.Log;

import shop.ApiClient;

import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphCallCanceledError;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphHttpError;
import com.shopify.buy3.GraphNetworkError;
import com.shopify.buy3.GraphParseError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;

class CustomerCreateCallback implements GraphCall.Callback<Storefront.Mutation> {
    final GuestRegisterCallback registerCallback;

    CustomerCreateCallback(GuestRegisterCallback registerCallback) { this.registerCallback = registerCallback; }

    @Override
    public void onResponse(GraphResponse<Storefront.Mutation> response) {
        // GraphQL errors are logged, but the checks below still run.
        if (response.hasErrors())
            Log.e("AddGuestAddressActivity", "onResponse:" + response.errors().get(0));
        if (response.data() == null) return;
        if (response.data().getCustomerCreate() != null
                && response.data().getCustomerCreate().getUserErrors().size() <= 0) {
            Log.e("AddGuestAddressActivity", "onResponse: user created successfully");
            ApiClient.createAccessToken(
                    registerCallback.email,
                    registerCallback.password).subscribe(new TokenRequestCallback(this));
        }
    }
    @Override
    public void onFailure(GraphError error) {
        // Maps each error subclass to a fixed message for the log.
        String message = (error instanceof GraphCallCanceledError)
                ? "Call has been canceled"
                : (error instanceof GraphHttpError)
                ? "Http request failed: " + error.getMessage()
                : (error instanceof GraphNetworkError)
                ? "Network is not available"
                : (error instanceof GraphParseError)
                ? "Failed to parse GraphQL response"
                : "Failed to execute GraphQL request";
        Log.e("AddGuestAddressActivity", message, error);
    }
}
