// Stand-in for the Crisp SDK rounded background (not served here): a filled rectangle with rounded corners.
package im.crisp.client.internal.utils;

import android.graphics.drawable.GradientDrawable;

public class RoundedBackgroundDrawable extends GradientDrawable {
    public RoundedBackgroundDrawable(int color, float radius) {
        setColor(color);
        setCornerRadius(radius);
    }
}
