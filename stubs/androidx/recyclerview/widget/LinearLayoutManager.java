// Stand-in for AndroidX LinearLayoutManager (not served here): lays a RecyclerView's items in one vertical or
// horizontal line and answers which are visible.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.PointF;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
    private final int orientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored here; AndroidX lays the items out from the end when it is true.
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    public int findLastVisibleItemPosition() {
        return recyclerView == null ? RecyclerView.NO_POSITION : recyclerView.findVisible(true, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    public void startSmoothScroll(RecyclerView.SmoothScroller smoothScroller) {
        if (recyclerView == null) return;
        smoothScroller.manager = this;
        android.util.DisplayMetrics metrics = recyclerView.getResources().getDisplayMetrics();
        float msPerPixel = smoothScroller instanceof LinearSmoothScroller ? ((LinearSmoothScroller) smoothScroller).calculateSpeedPerPixel(metrics) : 25f / metrics.densityDpi;
        // The scroller's own callbacks are never run; the list animates straight to the item's
        // start.
        recyclerView.smoothScrollToItem(smoothScroller.targetPosition, msPerPixel, false);
    }

    public PointF computeScrollVectorForPosition(int targetPosition) {
        int first = recyclerView == null ? RecyclerView.NO_POSITION : recyclerView.findVisible(false, false);
        if (first == RecyclerView.NO_POSITION) return null;
        float direction = targetPosition < first ? -1f : 1f;
        return orientation == HORIZONTAL ? new PointF(direction, 0f) : new PointF(0f, direction);
    }
}
