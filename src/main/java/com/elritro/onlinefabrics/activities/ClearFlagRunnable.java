/*
 * A Runnable that sets the held activity's ignoreUpdates field back to false each time it runs.
 */
package com.elritro.onlinefabrics.activities;

class ClearFlagRunnable implements Runnable {
    final ProductDetailsActivity activity;

    ClearFlagRunnable(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.ignoreUpdates = false;
    }
}
