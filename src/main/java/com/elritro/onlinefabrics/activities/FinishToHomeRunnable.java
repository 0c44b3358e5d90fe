/*
 * Delayed action that starts the prepared HomeActivity intent and then finishes the payment
 * activity, removing it from the back stack.
 */
package com.elritro.onlinefabrics.activities;

import android.content.Intent;

class FinishToHomeRunnable implements Runnable {
    final PaymentWebViewActivity activity;
    final Intent intent;

    FinishToHomeRunnable(PaymentWebViewActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        activity.startActivity(intent);
        activity.finish();
    }
}
