package com.elritro.onlinefabrics.activities;

import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.utils.CommonUtils;

class EmailTakenRunnable implements Runnable {
    final RegisterMutationCallback mutationCallback;

    EmailTakenRunnable(RegisterMutationCallback mutationCallback) {
        this.mutationCallback = mutationCallback;
    }

    @Override
    public void run() {
        CommonUtils.showMessage(mutationCallback.callback.activity, mutationCallback.callback.activity.getResources().getString(R.string.email_used_for_another_account));
    }
}
