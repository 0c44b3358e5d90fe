// Stand-in for AndroidX PagerSnapHelper (not served here): when a RecyclerView's scroll settles, centres the item
// nearest to its middle.
package androidx.recyclerview.widget;

public class h_2 {
    public h_2() {
    }

    // attachToRecyclerView
    public void b(RecyclerView recyclerView) {
        if (recyclerView != null) recyclerView.snapHelper = this;
    }
}
