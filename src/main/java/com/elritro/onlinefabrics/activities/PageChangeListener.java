/*
 * Bridges the looping pager's indicator events to the activity's page indicator. A settled page
 * moves the indicator's selection to that position, while scroll progress between pages is only
 * logged.
 */
package com.elritro.onlinefabrics.activities;

import android.util.Log;

import com.asksira.loopingviewpager.LoopingViewPager;

class PageChangeListener implements LoopingViewPager.IndicatorPageChangeListener {
    final ProductQueryCallback queryCallback;
    PageChangeListener(ProductQueryCallback productQueryCallback) {

        queryCallback = productQueryCallback;
    }

    @Override
    public void onIndicatorPageChange(int position) {
        queryCallback.subscriber.activity.pageIndicator.setSelection(position);
    }

    @Override
    public void onIndicatorProgress(int position, float positionOffset) {
        Log.d("ProductDetailsActivity", "onIndicatorProgress: " + position);

    }
}
