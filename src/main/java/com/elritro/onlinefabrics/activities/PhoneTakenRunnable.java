/*
 * Posted to the UI thread by RegisterMutationCallback when the store reports a user error on the
 * phone field; it shows the use-another-number message and re-enables the registration form.
 */
package com.elritro.onlinefabrics.activities;

import com.elritro.onlinefabrics.R;

class PhoneTakenRunnable implements Runnable {
    final RegisterMutationCallback mutationCallback;

    PhoneTakenRunnable(RegisterMutationCallback mutationCallback) {
        this.mutationCallback = mutationCallback;
    }

    @Override
    public void run() {
        mutationCallback.callback.activity.showRegisterError(mutationCallback.callback.activity.getResources().getString(R.string.register_with_another_number));
    }
}
