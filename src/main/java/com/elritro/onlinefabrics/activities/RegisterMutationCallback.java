/*
 * Handles the store's reply to the customer-create mutation. Field-level user errors become
 * messages on the registration screen: email and phone errors get fixed texts through
 * EmailTakenRunnable and PhoneTakenRunnable, and errors on other fields show the store's own
 * message. With no user errors, it requests a customer access token through
 * ApiClient.createAccessToken and passes the result to CustomerTokenCallback. A transport failure
 * logs the kind of error and gives the form back.
 */
package com.elritro.onlinefabrics.activities;

import android.util.Log;

import shop.ApiClient;

import com.elritro.onlinefabrics.R;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphCallCanceledError;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphHttpError;
import com.shopify.buy3.GraphNetworkError;
import com.shopify.buy3.GraphParseError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;

class RegisterMutationCallback implements GraphCall.Callback<Storefront.Mutation> {
    //response of the creating
    final RegisterCallback callback;

    RegisterMutationCallback(RegisterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(GraphError error) {
        // The nested checks only pick the log text; every kind of failure ends with the same
        // generic message for the user.
        Log.e("RegisterActivity", error instanceof GraphCallCanceledError ? "Call has been canceled" :
                error instanceof GraphHttpError ? "Http request failed: " + error.getMessage() : error instanceof GraphNetworkError ? "Network is not available" :
                        error instanceof GraphParseError ? "Failed to parse GraphQL response" : "Failed to execute GraphQL request", error);
        callback.activity.runOnUiThread(() -> callback.activity.showRegisterError(callback.activity.getString(R.string.something_went_wrong)));
    }

    @Override
    public void onResponse(GraphResponse<Storefront.Mutation> r) {
        // Only the first GraphQL error is logged, and handling still goes on to the data check
        // below.
        if (r.hasErrors()) {
            Log.e("RegisterActivity", "onResponse:" + r.errors().get(0));
        }
        if (r.data() != null && r.data().getCustomerCreate() != null) {
            if (r.data().getCustomerCreate().getUserErrors().size() > 0) {
                for (Storefront.UserError userError : r.data().getCustomerCreate().getUserErrors()) {
                    // The inner loop stops at the first email or phone entry in this error's field
                    // path, so one user error posts at most one of the two runnables; several user
                    // errors can still post several messages.
                    for (String field : userError.getField()) {
                        if (field.equals("email")) {
                            Log.e("RegisterActivity", "onResponse: " + field);
                            callback.activity.runOnUiThread(new EmailTakenRunnable(this));
                            break;
                        } else if (field.equals("phone")) {
                            Log.e("RegisterActivity", "onResponse: " + field);
                            callback.activity.runOnUiThread(new PhoneTakenRunnable(this));
                            break;
                        }
                    }
                    // Any other field gets the store's own message.
                    if (!userError.getField().contains("email") && !userError.getField().contains("phone"))
                        callback.activity.runOnUiThread(() -> callback.activity.showRegisterError(userError.getMessage()));
                }
            } else {
                Log.e("RegisterActivity", "onResponse: user created successfully");
                // The email and password kept in RegisterCallback are used to get an access token
                // for the new account; CustomerTokenCallback takes over from here.
                ApiClient.createAccessToken(callback.email, callback.password).subscribe(new CustomerTokenCallback(this));

            }

        }
    }
}
