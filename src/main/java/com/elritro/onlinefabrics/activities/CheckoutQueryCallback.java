/*
 * Handles the polled checkout result. When the checkout carries an order, it records the order on
 * the payment activity, logs the purchase and schedules a redirect to HomeActivity marked
 * newOrder. Otherwise it redirects after two seconds marked falseOrder. Both paths are moved onto
 * the UI thread and are skipped once the activity has already registered the order.
 */
package com.elritro.onlinefabrics.activities;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.messaging.FirebaseMessaging;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.Storefront;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphResponse;

import java.math.BigDecimal;
import java.util.Currency;

class CheckoutQueryCallback implements GraphCall.Callback<Storefront.QueryRoot> {
    final CheckoutPollCallback pollCallback;

    CheckoutQueryCallback(CheckoutPollCallback pollCallback) {
        this.pollCallback = pollCallback;
    }

    /**
     * Runs on the UI thread, so the Handler created below posts to the main looper.
     * orderRegistered is set first so that a later poll result or thank_you page load does not
     * register the order again.
     */
    private void onCheckoutConfirmed(final Storefront.Checkout checkout) {
        pollCallback.activity.orderRegistered = true;
        final Intent intent = new Intent(pollCallback.activity, HomeActivity.class);
        intent.putExtra("from_payment", "newOrder");
        pollCallback.activity.prefs.edit().putBoolean("orderRegisterdShowDialog", true).apply();
        if (!pollCallback.activity.teamPass) {
            AppEventsLogger logger = AppEventsLogger.newLogger(pollCallback.activity.getApplicationContext());
            logger.logPurchase(BigDecimal.valueOf(Double.parseDouble(checkout.getOrder().getTotalPrice().getAmount())), Currency.getInstance("EGP"));
            FirebaseMessaging.getInstance().subscribeToTopic("CustomerWithOrder");
        }
        if (checkout.getOrder().getOrderNumber() != null) {
            // An exception while copying the order details is ignored, so the redirect below still
            // fires, just without the number and price extras.
            try {
                pollCallback.activity.orderNumber = checkout.getOrder().getOrderNumber();
                // The amount is a decimal string, and the int cast drops the fraction, so "349.99"
                // is stored as 349.
                pollCallback.activity.orderPrice = (int) Double.parseDouble(checkout.getOrder().getTotalPrice().getAmount());
                intent.putExtra("orderNumber", pollCallback.activity.orderNumber);
                intent.putExtra("orderPrice", pollCallback.activity.orderPrice);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                Log.e("payyyyyyyyyy", checkout.getOrder().getOrderNumber() + "   amount:" + checkout.getOrder().getTotalPrice());

            } catch (Exception ignored) {

            }
        }
        // The 250 ms delayed redirect goes through GuardedHomeRedirectRunnable, which leaves
        // team-pass users on the page.
        new Handler().postDelayed(new GuardedHomeRedirectRunnable(this, intent), 250);
        FirebaseMessaging.getInstance().unsubscribeFromTopic("CartAbandoned");
    }

    /**
     * Reached when the retries ended without an order. Unlike the confirmed path, it redirects
     * whatever the teamPass value.
     */
    private void onCheckoutMissing() {
        final Intent intent = new Intent(pollCallback.activity, HomeActivity.class);
        intent.putExtra("from_payment", "falseOrder");
        new Handler().postDelayed(new HomeRedirectRunnable(this, intent), 2000);
    }

    @Override
    public void onFailure(final GraphError error) {
        Log.e("PaymentWebViewActivity", "onFailure: " + error.getMessage());
    }

    @Override
    public void onResponse(final GraphResponse<Storefront.QueryRoot> response) {
        final Storefront.Checkout checkout = (Storefront.Checkout) response.data().getNode();
        // Does nothing once the order is registered, whether by this callback or by the WebView
        // reaching the thank_you page.
        if (!pollCallback.activity.orderRegistered) {
            if (checkout.getOrder() != null) {
                pollCallback.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onCheckoutConfirmed(checkout);
                    }
                });
            } else {
                pollCallback.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onCheckoutMissing();
                    }
                });
            }
        }
    }
}
