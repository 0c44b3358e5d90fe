// Stand-in for DiscreteScrollView (com.yarolegovich; not served here): a RecyclerView whose items sit in one
// line with the current one centred; drags settle on the nearest item, smoothScrollToPosition() slides an item to the centre
// in the transition time per item, the item transformer scales items by their distance from the centre,
// and an InfiniteScrollAdapter is kept in its middle lap.
package com.yarolegovich.discretescrollview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

/**
 * setSlideOnFling ignores its flag in this stub, whereas the library's DiscreteScrollView lets a
 * fling slide past several items when it is on.
 */
public class DiscreteScrollView extends RecyclerView {

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = this::applyTransformer;
    private DSVOrientation orientation = DSVOrientation.HORIZONTAL;
    private ScaleTransformer transformer;
    private int transitionTimeMillis = 150;
    private int pendingPosition = NO_POSITION;

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new DiscreteScrollLayoutManager(this, orientation));
        new PagerSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == 0) keepInMiddleLap();
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof InfiniteScrollAdapter) ((InfiniteScrollAdapter<?>) adapter).view = this;
        pendingPosition = adapter instanceof DiscreteScrollLayoutManager.InitialPositionProvider
                ? ((DiscreteScrollLayoutManager.InitialPositionProvider) adapter).getInitialPosition() : NO_POSITION;
        super.setAdapter(adapter);
    }

    /**
     * HORIZONTAL is the only constant of this stub's DSVOrientation, unlike the library, which
     * also has VERTICAL, so any non-null argument equals the current value and returns at once.
     */
    public void setOrientation(DSVOrientation orientation) {
        if (orientation == this.orientation) return;
        this.orientation = orientation;
        setLayoutManager(new DiscreteScrollLayoutManager(this, orientation));
    }

    public void setItemTransitionTimeMillis(int millis) {
        transitionTimeMillis = millis;
    }

    // Without fling velocity here, a drag settles on the nearest item either way.
    public void setSlideOnFling(boolean slideOnFling) {
    }

    public void setItemTransformer(ScaleTransformer transformer) {
        this.transformer = transformer;
        applyTransformer();
    }

    private boolean horizontal() {
        return orientation == DSVOrientation.HORIZONTAL;
    }

    private ViewGroup scroller() {
        return (ViewGroup) getChildAt(0);
    }

    // Distance in pixels from the centre of the viewport to the centre of the item.
    private float distanceOf(View item) {
        ViewGroup s = scroller();
        View list = s.getChildAt(0);
        return horizontal()
                ? list.getLeft() + item.getLeft() + item.getWidth() / 2f - s.getScrollX() - s.getWidth() / 2f
                : list.getTop() + item.getTop() + item.getHeight() / 2f - s.getScrollY() - s.getHeight() / 2f;
    }

    private void scrollScrollerBy(int by) {
        scroller().scrollBy(horizontal() ? by : 0, horizontal() ? 0 : by);
    }

    int currentItem() {
        int current = NO_POSITION;
        float nearest = Float.MAX_VALUE;
        for (int i = 0; findViewHolderForAdapterPosition(i) != null; i++) {
            float distance = Math.abs(distanceOf(findViewHolderForAdapterPosition(i).itemView));
            if (distance < nearest) {
                nearest = distance;
                current = i;
            }
        }
        return current;
    }

    void smoothScrollToItem(int position) {
        ViewHolder target = findViewHolderForAdapterPosition(position);
        if (target == null) return;
        int from = horizontal() ? scroller().getScrollX() : scroller().getScrollY();
        int items = Math.max(1, Math.abs(position - currentItem()));
        ObjectAnimator.ofInt(scroller(), horizontal() ? "scrollX" : "scrollY", from, from + (int) distanceOf(target.itemView))
                .setDuration((long) transitionTimeMillis * items)
                .start();
    }

    private void keepInMiddleLap() {
        if (!(getAdapter() instanceof InfiniteScrollAdapter)) return;
        InfiniteScrollAdapter<?> adapter = (InfiniteScrollAdapter<?>) getAdapter();
        int n = adapter.getRealItemCount();
        int current = currentItem();
        if (n < 2 || current == NO_POSITION) return;
        int same = adapter.getInitialPosition() + current % n;
        if (same == current || findViewHolderForAdapterPosition(same) == null) return;
        scrollScrollerBy((int) (distanceOf(findViewHolderForAdapterPosition(same).itemView) - distanceOf(findViewHolderForAdapterPosition(current).itemView)));
    }

    private void applyTransformer() {
        if (transformer == null || scroller() == null) return;
        for (int i = 0; findViewHolderForAdapterPosition(i) != null; i++) {
            View item = findViewHolderForAdapterPosition(i).itemView;
            int extent = horizontal() ? item.getWidth() : item.getHeight();
            if (extent > 0) transformer.transformItem(item, distanceOf(item) / extent);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        ViewGroup s = scroller();
        ViewHolder first = findViewHolderForAdapterPosition(0);
        if (s == null || first == null) return;
        // Padding of half the free space lets the first and last items reach the centre.
        boolean h = horizontal();
        int pad = Math.max(0, ((h ? s.getWidth() : s.getHeight())
                - (h ? first.itemView.getWidth() : first.itemView.getHeight())) / 2);
        if (pad != (h ? s.getPaddingLeft() : s.getPaddingTop())) {
            post(() -> {
                s.setClipToPadding(false);
                s.setPadding(h ? pad : 0, h ? 0 : pad, h ? pad : 0, h ? 0 : pad);
            });
            return;
        }
        if (pendingPosition != NO_POSITION && findViewHolderForAdapterPosition(pendingPosition) != null) {
            scrollScrollerBy((int) distanceOf(findViewHolderForAdapterPosition(pendingPosition).itemView));
            pendingPosition = NO_POSITION;
        }
        keepInMiddleLap();
        applyTransformer();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }
}
