// Stand-in for AndroidX RecyclerView (not served here): makes a holder for each item of its adapter, binds it and
// lays the items out as a scrolling list or grid (a LinearLayout in a ScrollView / HorizontalScrollView);
// re-binds on notify, tells scroll-state changes and answers positions from the laid-out items.
package androidx.recyclerview.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends FrameLayout {
    public static final int NO_POSITION = -1;
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;
    private static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1, SCROLL_STATE_SETTLING = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            requestRebuild();
        }
    };
    private final Runnable rebuild = this::rebuild;
    private final Runnable settle = this::settle;
    private Adapter adapter;
    private LayoutManager layout;
    private RecycledViewPool pool;
    private FrameLayout scroller;
    private LinearLayout list;
    private boolean rebuildPosted, animating;
    private int scrollState = SCROLL_STATE_IDLE;
    private int pendingScroll = NO_POSITION;
    PagerSnapHelper snapHelper;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.unregisterAdapterDataObserver(observer);
        dropHolders(new ArrayList<>(holders));
        holders.clear();
        this.adapter = adapter;
        if (adapter != null) adapter.registerAdapterDataObserver(observer);
        requestRebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        this.layout = layout;
        // A null manager fails here; AndroidX accepts null and clears the layout.
        layout.recyclerView = this;
        if (scroller != null) {
            for (ViewHolder h : holders) detach(h.itemView);
            removeView(scroller);
        }
        boolean horizontal = layout.canScrollHorizontally();
        scroller = horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        list = new LinearLayout(getContext());
        list.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        scroller.addView(list, new FrameLayout.LayoutParams(horizontal ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT,
                horizontal ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT));
        scroller.setOnScrollChangeListener((v, x, y, oldX, oldY) -> onScrolled());
        addView(scroller, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        requestRebuild();
    }

    /**
     * Ignored here; AndroidX uses it to skip a full relayout when adapter changes cannot alter the
     * list's own size.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setRecycledViewPool(RecycledViewPool pool) {
        this.pool = pool;
    }

    public RecycledViewPool getRecycledViewPool() {
        if (pool == null) pool = new RecycledViewPool();
        return pool;
    }

    /**
     * Listeners are only told of state changes here; AndroidX also calls onScrolled with each
     * scroll's dx and dy.
     */
    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestRebuild();
    }

    public int getChildAdapterPosition(View child) {
        for (ViewHolder h : holders) if (h.itemView == child) return h.position;
        return NO_POSITION;
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        // Every item has a holder here, since all are laid out; AndroidX returns null for items
        // not currently laid out.
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    public void smoothScrollToPosition(int position) {
        if (layout != null) layout.smoothScrollToPosition(this, new State(), position);
    }

    // Applied at the next layout, when the items have their places.
    public void scrollToPosition(int position) {
        pendingScroll = position;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        ViewHolder h = rebuildPosted ? null : findViewHolderForAdapterPosition(pendingScroll);
        if (h == null) return;
        pendingScroll = NO_POSITION;
        int start = span(h)[0];
        if (list.getOrientation() == LinearLayout.HORIZONTAL) scroller.scrollTo(start, 0);
        else scroller.scrollTo(0, start);
    }

    // As a real list does at each layout, a measure shows the adapter's items as they are, notified or not.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!rebuildPosted && adapter != null && holders.size() != adapter.getItemCount()) rebuild();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // A drag that starts on the list and that a scrolling parent takes over drags the list too, as a
    // nested-scrolling list reports it.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL) onScrolled();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int computeVerticalScrollOffset() {
        return scroller instanceof ScrollView ? scroller.getScrollY() : 0;
    }

    private void requestRebuild() {
        if (rebuildPosted) return;
        rebuildPosted = true;
        handler.post(rebuild);
    }

    private void rebuild() {
        rebuildPosted = false;
        if (list == null) return;
        List<ViewHolder> old = new ArrayList<>(holders);
        holders.clear();
        for (ViewHolder h : old) detach(h.itemView);
        list.removeAllViews();
        int count = adapter == null ? 0 : adapter.getItemCount();
        boolean horizontal = list.getOrientation() == LinearLayout.HORIZONTAL;
        GridLayoutManager grid = layout instanceof GridLayoutManager ? (GridLayoutManager) layout : null;
        LinearLayout line = null;
        int used = 0;
        // Every item is created, bound and laid out at once, not only those on screen as in
        // AndroidX.
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            ViewHolder h = null;
            if (i < old.size() && old.get(i) != null && old.get(i).itemViewType == type) {
                h = old.get(i);
                old.set(i, null);
            }
            if (h == null) h = getRecycledViewPool().take(type);
            if (h == null) {
                h = adapter.onCreateViewHolder(this, type);
                h.itemViewType = type;
                h.params = h.itemView.getLayoutParams();
                final ViewHolder holder = h;
                h.itemView.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        if (holder.owner != null && holder.owner.adapter != null) holder.owner.adapter.onViewAttachedToWindow(holder);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        if (holder.owner != null && holder.owner.adapter != null) holder.owner.adapter.onViewDetachedFromWindow(holder);
                    }
                });
            }
            h.owner = this;
            h.position = i;
            holders.add(h);
            LinearLayout.LayoutParams lp = h.params instanceof MarginLayoutParams
                    ? new LinearLayout.LayoutParams((MarginLayoutParams) h.params)
                    : h.params != null ? new LinearLayout.LayoutParams(h.params)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            Rect offsets = new Rect();
            for (ItemDecoration d : decorations) {
                Rect r = new Rect();
                d.getItemOffsets(r, h.itemView, this, new State());
                offsets.left += r.left;
                offsets.top += r.top;
                offsets.right += r.right;
                offsets.bottom += r.bottom;
            }
            lp.setMargins(lp.leftMargin + offsets.left, lp.topMargin + offsets.top,
                    lp.rightMargin + offsets.right, lp.bottomMargin + offsets.bottom);
            if (grid == null) {
                list.addView(h.itemView, lp);
            } else {
                // A span size above the span count is cut to the count here, and one below one is
                // raised to one; AndroidX throws IllegalArgumentException for a size above the
                // count.
                int span = Math.max(1, Math.min(grid.spanCount, grid.lookup == null ? 1 : grid.lookup.getSpanSize(i)));
                if (line == null || used + span > grid.spanCount) {
                    line = new LinearLayout(getContext());
                    line.setOrientation(horizontal ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
                    line.setWeightSum(grid.spanCount);
                    list.addView(line, new LinearLayout.LayoutParams(horizontal ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT,
                            horizontal ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT));
                    used = 0;
                }
                used += span;
                if ((horizontal ? lp.height : lp.width) < 0) {
                    if (horizontal) lp.height = 0;
                    else lp.width = 0;
                    lp.weight = span;
                }
                line.addView(h.itemView, lp);
            }
            adapter.onBindViewHolder(h, i);
        }
        List<ViewHolder> left = new ArrayList<>();
        for (ViewHolder h : old) if (h != null) left.add(h);
        dropHolders(left);
    }

    private void dropHolders(List<ViewHolder> dropped) {
        for (ViewHolder h : dropped) {
            detach(h.itemView);
            h.position = NO_POSITION;
            h.owner = null;
            getRecycledViewPool().put(h);
        }
    }

    private static void detach(View v) {
        if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
    }

    // Start and end of an item along the scroll axis, in the scroller's content coordinates.
    private int[] span(ViewHolder h) {
        View v = h.itemView;
        boolean horizontal = list.getOrientation() == LinearLayout.HORIZONTAL;
        int start = horizontal ? list.getLeft() + v.getLeft() : list.getTop() + v.getTop();
        if (v.getParent() != list && v.getParent() instanceof View) {
            View line = (View) v.getParent();
            start += horizontal ? line.getLeft() : line.getTop();
        }
        return new int[] {start, start + (horizontal ? v.getWidth() : v.getHeight())};
    }

    private int[] viewport() {
        boolean horizontal = list.getOrientation() == LinearLayout.HORIZONTAL;
        int start = horizontal ? scroller.getScrollX() : scroller.getScrollY();
        return new int[] {start, start + (horizontal ? scroller.getWidth() : scroller.getHeight())};
    }

    int findVisible(boolean last, boolean completely) {
        if (list == null) return NO_POSITION;
        int[] port = viewport();
        int found = NO_POSITION;
        for (ViewHolder h : holders) {
            int[] s = span(h);
            boolean visible = completely ? s[0] >= port[0] && s[1] <= port[1] && s[1] > s[0] : s[1] > port[0] && s[0] < port[1];
            if (!visible) continue;
            found = h.position;
            if (!last) break;
        }
        return found;
    }

    void smoothScrollToItem(int position, float msPerPixel, boolean center) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(() -> smoothScrollToItem(position, msPerPixel, center));
            return;
        }
        ViewHolder h = findViewHolderForAdapterPosition(position);
        if (h == null || list == null) return;
        boolean horizontal = list.getOrientation() == LinearLayout.HORIZONTAL;
        int[] s = span(h);
        int[] port = viewport();
        int target = center ? (s[0] + s[1]) / 2 - (port[1] - port[0]) / 2 : s[0];
        int max = Math.max(0, (horizontal ? list.getRight() + scroller.getPaddingRight() : list.getBottom() + scroller.getPaddingBottom())
                - (port[1] - port[0]));
        target = Math.max(0, Math.min(target, max));
        int distance = Math.abs(target - port[0]);
        if (distance == 0) return;
        animating = true;
        ObjectAnimator animator = ObjectAnimator.ofInt(scroller, horizontal ? "scrollX" : "scrollY", port[0], target);
        animator.setDuration((long) (distance * msPerPixel));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                animating = false;
            }
        });
        animator.start();
    }

    private void onScrolled() {
        if (scrollState == SCROLL_STATE_IDLE) setScrollState(animating ? SCROLL_STATE_SETTLING : SCROLL_STATE_DRAGGING);
        handler.removeCallbacks(settle);
        // The list goes idle 100 ms after the last scroll change; AndroidX goes idle when the drag
        // or fling itself ends.
        handler.postDelayed(settle, 100);
    }

    private void settle() {
        if (animating) {
            handler.postDelayed(settle, 100);
            return;
        }
        setScrollState(SCROLL_STATE_IDLE);
        if (snapHelper != null) {
            int[] port = viewport();
            int middle = (port[0] + port[1]) / 2, best = NO_POSITION, bestDistance = Integer.MAX_VALUE;
            for (ViewHolder h : holders) {
                int[] s = span(h);
                int d = Math.abs((s[0] + s[1]) / 2 - middle);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = h.position;
                }
            }
            // Snapping happens only once the list settles; AndroidX's PagerSnapHelper also picks
            // the page from a fling's velocity.
            if (best != NO_POSITION) smoothScrollToItem(best, 25f / getResources().getDisplayMetrics().densityDpi, true);
        }
    }

    private void setScrollState(int state) {
        if (scrollState == state) return;
        scrollState = state;
        for (OnScrollListener l : new ArrayList<>(scrollListeners)) l.onScrollStateChanged(this, state);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<AdapterDataObserver> observers = new ArrayList<>();

        public Adapter() {
        }

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void onViewAttachedToWindow(VH holder) {
        }

        public void onViewDetachedFromWindow(VH holder) {
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            observers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : new ArrayList<>(observers)) o.onChanged();
        }

        public final void notifyItemInserted(int position) {
            // Any insert rebinds every item here; AndroidX reports just the new position, so
            // existing items keep their binding.
            notifyDataSetChanged();
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int itemViewType;
        RecyclerView owner;
        ViewGroup.LayoutParams params;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            // After notifyDataSetChanged and before the rebuild, the old position comes back here;
            // AndroidX gives NO_POSITION while such updates are pending.
            return owner == null ? NO_POSITION : position;
        }

        public final int getItemViewType() {
            return itemViewType;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        public boolean canScrollHorizontally() {
            return false;
        }

        /**
         * Empty here; AndroidX's default logs an error asking for an override and does not scroll.
         */
        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
        }
    }

    public static class RecycledViewPool {
        private final SparseArray<List<ViewHolder>> scrap = new SparseArray<>();
        private final SparseArray<Integer> max = new SparseArray<>();

        public RecycledViewPool() {
        }

        public void clear() {
            scrap.clear();
        }

        public void setMaxRecycledViews(int viewType, int max) {
            this.max.put(viewType, max);
            List<ViewHolder> kept = scrap.get(viewType);
            while (kept != null && kept.size() > max) kept.remove(kept.size() - 1);
        }

        void put(ViewHolder h) {
            List<ViewHolder> kept = scrap.get(h.itemViewType);
            if (kept == null) scrap.put(h.itemViewType, kept = new ArrayList<>());
            if (kept.size() < max.get(h.itemViewType, 5)) kept.add(h);
        }

        ViewHolder take(int viewType) {
            List<ViewHolder> kept = scrap.get(viewType);
            return kept == null || kept.isEmpty() ? null : kept.remove(kept.size() - 1);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public static class State {
        public State() {
        }
    }

    public abstract static class SmoothScroller {
        int targetPosition = NO_POSITION;
        LayoutManager manager;

        public void setTargetPosition(int targetPosition) {
            this.targetPosition = targetPosition;
        }

        public abstract PointF computeScrollVectorForPosition(int targetPosition);
    }
}
