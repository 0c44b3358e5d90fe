/*
 * Handles the customer access-token mutation. When the response has data, it switches to the UI
 * thread and forces a fresh Firebase Installations token. Only after that succeeds does it read
 * the access token, store the email and token through the activity's saveCredentials, and fetch
 * the customer with GuestCustomerQueryCallback. The email, phone and password come from
 * GuestRegisterCallback, reached through TokenRequestCallback and CustomerCreateCallback.
 */
package com.elritro.onlinefabrics.activities;

import android.util.Log;

import shop.ApiClient;

import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;

import java.util.HashMap;

class SessionTokenCallback implements GraphCall.Callback<Storefront.Mutation> {
    final TokenRequestCallback tokenCallback;

    SessionTokenCallback(TokenRequestCallback tokenCallback) { this.tokenCallback = tokenCallback; }

    @Override
    public void onResponse(GraphResponse<Storefront.Mutation> response) {
        if (response.hasErrors()) return;
        if (response.data() == null) return;
        // fetchInstallationToken is called on the UI thread.
        tokenCallback.createCallback.registerCallback.activity.runOnUiThread(new Thread(() -> {
         fetchInstallationToken(tokenCallback.createCallback.registerCallback.email, tokenCallback.createCallback.registerCallback.phone, response, tokenCallback.createCallback.registerCallback.password);

        }));
    }

    private void fetchInstallationToken(String email, String phone, GraphResponse response, String password) {
        // getToken(true) forces a refresh. Only a success listener is attached, so without a token
        // the chain does not continue.
        FirebaseInstallations.getInstance().getToken(true).addOnSuccessListener(tokenResult -> {
            finishRegistration(email, phone, response, password, tokenResult);

        });
    }

    private void finishRegistration(String email, String phone, GraphResponse response, String password, InstallationTokenResult tokenResult) {
        String installationToken = tokenResult.getToken();
        HashMap<String, String> body = new HashMap<>();
        body.put("email", email);
        body.put("phoneNumber", phone);
        body.put("token", installationToken);

        // response is a raw GraphResponse, so data() is cast back to Storefront.Mutation. This
        // path expects the payload and the access token to be present.
        String accessToken = ((Storefront.Mutation) response.data()).getCustomerAccessTokenCreate().getCustomerAccessToken().getAccessToken();
        Log.d("AddGuestAddressActivity", "token received");

        tokenCallback.createCallback.registerCallback.activity.saveCredentials(email, password, accessToken);
        ApiClient.fetchCustomer(accessToken).subscribe(new GuestCustomerQueryCallback(this, accessToken, phone));
    }

    @Override
    public void onFailure(GraphError error) {
        Log.e("AddGuestAddressActivity", "" + error.getMessage());
    }
}
