// Stand-in for AndroidX GridLayoutManager (not served here): lays a RecyclerView's items in rows (or columns) of
// spans, each item as wide as its span size lookup says.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    int spanCount;
    c_2 lookup;

    public GridLayoutManager(Context context, int spanCount) {
        this(context, spanCount, VERTICAL, false);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.spanCount = Math.max(1, spanCount);
    }

    // setSpanCount
    public void j3(int spanCount) {
        this.spanCount = Math.max(1, spanCount);
        if (recyclerView != null && recyclerView.getAdapter() != null) recyclerView.getAdapter().notifyDataSetChanged();
    }

    // setSpanSizeLookup
    public void k3(c_2 lookup) {
        this.lookup = lookup;
    }

    // SpanSizeLookup
    public abstract static class c_2 {
        // getSpanSize
        public abstract int f(int position);
    }
}
