/*
 * Delayed redirect for a poll that ended without an order: it starts the HomeActivity intent and
 * finishes the payment activity, with no teamPass check.
 */
package com.elritro.onlinefabrics.activities;

import android.content.Intent;

class HomeRedirectRunnable implements Runnable {
    final CheckoutQueryCallback queryCallback;
    final Intent intent;

    HomeRedirectRunnable(CheckoutQueryCallback queryCallback, Intent intent) {
        this.queryCallback = queryCallback;
        this.intent = intent;
    }

    @Override
    public void run() {
        queryCallback.pollCallback.activity.startActivity(intent);
        queryCallback.pollCallback.activity.finish();
    }
}
