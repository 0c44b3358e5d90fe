// Stand-in for AndroidX LinearSmoothScroller (not served here): scrolls a RecyclerView to its target item at a
// speed in ms per pixel.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

public class g_2 extends RecyclerView.y_2 {
    public g_2(Context context) {
    }

    @Override
    public PointF a(int targetPosition) {
        return manager instanceof LinearLayoutManager ? ((LinearLayoutManager) manager).a(targetPosition) : null;
    }

    // calculateSpeedPerPixel
    protected float v(DisplayMetrics displayMetrics) {
        return 25f / displayMetrics.densityDpi;
    }
}
