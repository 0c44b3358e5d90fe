/*
 * Delayed redirect after a confirmed order: it starts the HomeActivity intent and finishes the
 * payment activity only when teamPass is false. The check is made when the runnable executes, not
 * when it is posted.
 */
package com.elritro.onlinefabrics.activities;

import android.content.Intent;

class GuardedHomeRedirectRunnable implements Runnable {
    final CheckoutQueryCallback queryCallback;
    final Intent intent;

    GuardedHomeRedirectRunnable(CheckoutQueryCallback queryCallback, Intent intent) {
        this.queryCallback = queryCallback;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (!queryCallback.pollCallback.activity.teamPass) {
            queryCallback.pollCallback.activity.startActivity(intent);
            queryCallback.pollCallback.activity.finish();
        }
    }
}
