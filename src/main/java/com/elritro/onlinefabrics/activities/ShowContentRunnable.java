/*
 * Switches the screen from loading to content by showing the content layout, hiding the loading
 * and error views and dismissing the progress dialog, as view work on the UI thread.
 */
package com.elritro.onlinefabrics.activities;

import android.view.View;

class ShowContentRunnable implements Runnable {
    final ProductQueryCallback queryCallback;
    ShowContentRunnable(ProductQueryCallback productQueryCallback) {

        queryCallback = productQueryCallback;
    }

    @Override
    public void run() {
        queryCallback.subscriber.activity.contentLayout.setVisibility(View.VISIBLE);
        queryCallback.subscriber.activity.loadingView.setVisibility(View.GONE);
        queryCallback.subscriber.activity.errorView.setVisibility(View.GONE);
        queryCallback.subscriber.activity.progressDialog.dismiss();
    }
}
