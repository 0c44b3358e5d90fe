/*
 * An RxJava observer receives a ready customer query call and enqueues it, and the query result
 * decides whether the saved token is kept, renewed or removed. The flow is onNext, then the query
 * callback, then renewToken or clearToken, each ending in a write to the activity's prefs under
 * "token". A network failure at either step only logs, so the saved token is left as it was.
 */
package com.elritro.onlinefabrics.activities;

import android.util.Log;

import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.QueryGraphCall;
import com.shopify.buy3.Storefront;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import shop.ApiClient;
import shop.ShopifyClient;

/**
 * Checks the saved token at start. When it no longer names a customer, a new token is made from
 * the saved email and password and saved as "token"; without them, or if they are refused, the
 * token is cleared.
 */
class TokenLoginCallback implements Observer<QueryGraphCall> {
    /**
     * Used only for its prefs, where the token is read by others and written here.
     */
    final HomeActivity activity;
    /**
     * Either may be null; a renewal is tried only when both are present.
     */
    final String email, password;

    TokenLoginCallback(HomeActivity activity, String email, String password) {
        this.activity = activity;
        this.email = email;
        this.password = password;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable error) {
        Log.e("HomeActivity", "reloginWithToken: " + error.getMessage());
    }

    @Override
    public void onNext(QueryGraphCall call) {
        call.enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
            @Override
            public void onResponse(GraphResponse<Storefront.QueryRoot> response) {
                // A non-null customer means the saved token still works, so nothing changes; a
                // response with errors also leaves the token untouched.
                if (response.hasErrors() || response.data().getCustomer() != null) return;
                // A missing email or password means there is nothing to renew with, so the dead
                // token is removed.
                if (email != null && password != null) renewToken();
                else clearToken();
            }

            @Override
            public void onFailure(GraphError error) {
                Log.e("HomeActivity", "reloginWithToken: " + error.getMessage());
            }
        });
    }

    private void renewToken() {
        // The same saved credentials are sent as a token-create mutation through the shared
        // client.
        ShopifyClient.client.mutateGraph(ApiClient.buildAccessTokenMutation(email, password)).enqueue(new GraphCall.Callback<Storefront.Mutation>() {
            @Override
            public void onResponse(GraphResponse<Storefront.Mutation> response) {
                // An errored mutation returns here, keeping the old token.
                if (response.hasErrors()) return;
                Storefront.CustomerAccessToken token = response.data().getCustomerAccessTokenCreate().getCustomerAccessToken();
                // A null token means the credentials were refused; apply() saves the change in the
                // background without blocking this callback.
                if (token != null) activity.prefs.edit().putString("token", token.getAccessToken()).apply();
                else clearToken();
            }

            @Override
            public void onFailure(GraphError error) {
                Log.e("HomeActivity", "reloginWithToken: " + error.getMessage());
            }
        });
    }

    private void clearToken() {
        activity.prefs.edit().remove("token").apply();
    }
}
