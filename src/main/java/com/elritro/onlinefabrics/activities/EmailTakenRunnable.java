/*
 * Posted to the UI thread by RegisterMutationCallback when the store reports a user error on the
 * email field; it shows the email-already-used message and re-enables the registration form.
 */
package com.elritro.onlinefabrics.activities;

import com.elritro.onlinefabrics.R;

class EmailTakenRunnable implements Runnable {
    final RegisterMutationCallback mutationCallback;

    EmailTakenRunnable(RegisterMutationCallback mutationCallback) {
        this.mutationCallback = mutationCallback;
    }

    @Override
    public void run() {
        mutationCallback.callback.activity.showRegisterError(mutationCallback.callback.activity.getResources().getString(R.string.email_used_for_another_account));
    }
}
