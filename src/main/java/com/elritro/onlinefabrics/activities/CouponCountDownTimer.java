/*
 * Counts a coupon down in the 1-second steps that startCouponCountdown passes. Each tick stores
 * the remaining milliseconds on the activity for onPause and posts a CouponTickRunnable to display
 * them. When the count ends, the coupon bar is hidden.
 */
package com.elritro.onlinefabrics.activities;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

class CouponCountDownTimer extends CountDownTimer {
    final CollectionProductsActivity activity;
    final TextView view;

    CouponCountDownTimer(CollectionProductsActivity activity, long startTime, long interval, TextView view) {
        super(startTime, interval);
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        try {

            this.activity.couponRemainingMillis = millisUntilFinished;
            activity.runOnUiThread(new CouponTickRunnable(this, millisUntilFinished));
        } catch (Exception ex) {

        }

    }

    @Override
    public void onFinish() {
        activity.cartCouponLayout.setVisibility(View.GONE);
    }
}
