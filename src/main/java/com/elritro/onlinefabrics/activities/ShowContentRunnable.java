package com.elritro.onlinefabrics.activities;

import android.view.View;

/**
 * Swaps the loading state for content: hides the loading and error views and closes the progress
 * dialog.
 */
class ShowContentRunnable implements Runnable {
    final ProductQueryCallback queryCallback;
    ShowContentRunnable(ProductQueryCallback productQueryCallback) {

        queryCallback = productQueryCallback;
    }

    @Override
    public void run() {
        queryCallback.host.activity.contentLayout.setVisibility(View.VISIBLE);
        queryCallback.host.activity.loadingView.setVisibility(View.GONE);
        queryCallback.host.activity.errorView.setVisibility(View.GONE);
        queryCallback.host.activity.progressDialog.dismiss();
    }
}
