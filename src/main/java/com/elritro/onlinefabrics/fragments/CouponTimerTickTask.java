/*
 * Writes one tick's remaining time into the timer's text view through the fragment's
 * formatCountdown. For example, 3,725,000 ms is shown as "1:02:05".
 */
package com.elritro.onlinefabrics.fragments;

class CouponTimerTickTask implements Runnable {
    final CouponCountdownTimer timer;
    final long remaining;

    CouponTimerTickTask(CouponCountdownTimer timer, long remaining) {
        this.timer = timer;
        this.remaining = remaining;
    }

    @Override
    public void run() {
        try {
            timer.textView.setText(this.timer.fragment.formatCountdown(this.remaining));
        } catch (Exception e) {
            //
        }
    }
}
