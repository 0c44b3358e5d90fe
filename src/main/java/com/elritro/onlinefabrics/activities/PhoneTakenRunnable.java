package com.elritro.onlinefabrics.activities;

import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.utils.CommonUtils;

class PhoneTakenRunnable implements Runnable {
    final RegisterMutationCallback mutationCallback;

    PhoneTakenRunnable(RegisterMutationCallback mutationCallback) {
        this.mutationCallback = mutationCallback;
    }

    @Override
    public void run() {
        CommonUtils.showMessage(mutationCallback.callback.activity, mutationCallback.callback.activity.getResources().getString(R.string.register_with_another_number));
    }
}
