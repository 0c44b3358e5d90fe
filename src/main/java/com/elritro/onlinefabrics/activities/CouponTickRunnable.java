/*
 * Runs on the UI thread for one tick and writes the remaining time into the timer's text view,
 * formatted by the activity's formatCountdown.
 */
package com.elritro.onlinefabrics.activities;

class CouponTickRunnable implements Runnable {
    final CouponCountDownTimer timer;
    final long millis;

    CouponTickRunnable(CouponCountDownTimer timer, long millis) {
        this.timer = timer;
        this.millis = millis;
    }

    @Override
    public void run() {
        try {
            timer.view.setText(this.timer.activity.formatCountdown(millis));
        } catch (Exception ex) {

        }
    }
}
