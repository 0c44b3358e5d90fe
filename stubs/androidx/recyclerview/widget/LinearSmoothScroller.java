// Stand-in for AndroidX LinearSmoothScroller (not served here): scrolls a RecyclerView to its target item at a
// speed in ms per pixel.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

public class LinearSmoothScroller extends RecyclerView.SmoothScroller {
    public LinearSmoothScroller(Context context) {
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return manager instanceof LinearLayoutManager ? ((LinearLayoutManager) manager).computeScrollVectorForPosition(targetPosition) : null;
    }

    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return 25f / displayMetrics.densityDpi;
    }
}
