/*
 * A CountDownTimer for HomeActivity's cart coupon: each tick writes the time left, formatted by
 * activity.formatTime, into the given view, and the finish hides the coupon item.
 */
package com.elritro.onlinefabrics.activities;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

/**
 * Drives HomeActivity's cart-coupon countdown: each tick shows the remaining time, and the end
 * hides the coupon.
 */
class HomeCouponCountDownTimer extends CountDownTimer {
    final HomeActivity activity;
    final TextView view;

    HomeCouponCountDownTimer(HomeActivity activity, long startTime, long interval, TextView view) {
        super(startTime, interval);
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.runOnUiThread(() -> view.setText(activity.formatTime(millisUntilFinished)));
    }

    @Override
    public void onFinish() {
        activity.cartCouponItem.setVisibility(View.GONE);
        // The static flag is cleared together with the view, so code reading couponVisible finds
        // the coupon gone.
        HomeActivity.couponVisible = false;
    }
}
