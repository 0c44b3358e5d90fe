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
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    // getOrientation
    public int u2() {
        return getOrientation();
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    // findLastVisibleItemPosition
    public int e2() {
        return recyclerView == null ? RecyclerView.NO_POSITION : recyclerView.findVisible(true, false);
    }

    // smoothScrollToPosition
    @Override
    public void M1(RecyclerView recyclerView, RecyclerView.z_2 state, int position) {
        g_2 scroller = new g_2(recyclerView.getContext());
        scroller.p(position);
        N1(scroller);
    }

    // startSmoothScroll
    public void N1(RecyclerView.y_2 smoothScroller) {
        if (recyclerView == null) return;
        smoothScroller.manager = this;
        android.util.DisplayMetrics metrics = recyclerView.getResources().getDisplayMetrics();
        float msPerPixel = smoothScroller instanceof g_2 ? ((g_2) smoothScroller).v(metrics) : 25f / metrics.densityDpi;
        recyclerView.smoothScrollToItem(smoothScroller.targetPosition, msPerPixel, false);
    }

    // computeScrollVectorForPosition
    public PointF a(int targetPosition) {
        int first = recyclerView == null ? RecyclerView.NO_POSITION : recyclerView.findVisible(false, false);
        if (first == RecyclerView.NO_POSITION) return null;
        float direction = targetPosition < first ? -1f : 1f;
        return orientation == HORIZONTAL ? new PointF(direction, 0f) : new PointF(0f, direction);
    }
}
