// Stand-in for LoopingViewPager (com.asksira; not served here): a ViewPager over a LoopingPagerAdapter that
// wraps around from the copy pages at both ends, scrolls on by itself between resumeAutoScroll() and
// pauseAutoScroll(), and reports the list position to its indicator listener (posted to the main Looper).
package com.asksira.loopingviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class LoopingViewPager extends ViewPager {

    /**
     * Fixed here and always used once resumed; LoopingViewPager takes the interval and whether to
     * auto-scroll from its layout attributes.
     */
    private static final long SCROLL_INTERVAL_MS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoScroll = this::autoScroll;
    private IndicatorPageChangeListener indicatorListener;

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int listPosition = listPosition(position);
                if (indicatorListener != null) {
                    handler.post(() -> indicatorListener.onIndicatorProgress(listPosition, positionOffset));
                }
            }

            @Override
            public void onPageSelected(int position) {
                LoopingPagerAdapter<?> adapter = infiniteAdapter();
                if (adapter != null && adapter.isInfinite()
                        && (position == 0 || position == adapter.getCount() - 1)) {
                    // The jump off a copy page is posted on selection; LoopingViewPager makes it
                    // once scrolling has gone idle.
                    handler.post(() -> setCurrentItem(position == 0 ? adapter.getListCount() : 1));
                    return;
                }
                int listPosition = listPosition(position);
                if (indicatorListener != null) {
                    handler.post(() -> indicatorListener.onIndicatorPageChange(listPosition));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        LoopingPagerAdapter<?> infinite = infiniteAdapter();
        if (infinite != null && infinite.isInfinite()) setCurrentItem(1);
    }

    private LoopingPagerAdapter<?> infiniteAdapter() {
        return getAdapter() instanceof LoopingPagerAdapter ? (LoopingPagerAdapter<?>) getAdapter() : null;
    }

    private int listPosition(int position) {
        LoopingPagerAdapter<?> adapter = infiniteAdapter();
        return adapter == null ? position : adapter.getListPosition(position);
    }

    public int getIndicatorCount() {
        LoopingPagerAdapter<?> adapter = infiniteAdapter();
        return adapter != null ? adapter.getListCount() : getAdapter() == null ? 0 : getAdapter().getCount();
    }

    public void setIndicatorPageChangeListener(IndicatorPageChangeListener listener) {
        indicatorListener = listener;
    }

    private void autoScroll() {
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        if (count > 1) setCurrentItem((getCurrentItem() + 1) % count);
        handler.postDelayed(autoScroll, SCROLL_INTERVAL_MS);
    }

    public void pauseAutoScroll() {
        handler.removeCallbacks(autoScroll);
    }

    public void resumeAutoScroll() {
        handler.removeCallbacks(autoScroll);
        handler.postDelayed(autoScroll, SCROLL_INTERVAL_MS);
    }

    public interface IndicatorPageChangeListener {
        void onIndicatorPageChange(int position);

        void onIndicatorProgress(int position, float progress);
    }
}
