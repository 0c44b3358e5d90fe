/*
 * Counts down a promo coupon's validity. Each tick's remaining milliseconds are posted to the UI
 * thread as a CouponTimerTickTask, and the fragment's coupon layout is hidden once time runs out.
 */
package com.elritro.onlinefabrics.fragments;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

class CouponCountdownTimer extends CountDownTimer {
    final CartFragment fragment;
    final TextView textView;

    CouponCountdownTimer(CartFragment fragment, long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        try {
            // Once the fragment is detached, getActivity() returns null and this line throws; the
            // catch drops that tick instead of crashing.
            fragment.getActivity().runOnUiThread(new CouponTimerTickTask(this, millisUntilFinished));
        } catch (Exception e) {
            //
        }
    }

    @Override
    public void onFinish() {
        fragment.couponLayout.setVisibility(View.GONE);
    }
}
