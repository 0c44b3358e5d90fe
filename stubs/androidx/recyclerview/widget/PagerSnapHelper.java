// Stand-in for AndroidX PagerSnapHelper (not served here): when a RecyclerView's scroll settles, centres the item
// nearest to its middle.
package androidx.recyclerview.widget;

public class PagerSnapHelper {
    public PagerSnapHelper() {
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView != null) recyclerView.snapHelper = this;
    }
}
