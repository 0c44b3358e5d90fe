// Stand-in for the Crisp SDK display helpers (not served here): dp to px without a Context, layout direction, user agent, hidden day keys.
package im.crisp.client.internal.utils;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import java.util.Date;
import java.util.Locale;

public final class DisplayUtils {
    // Day keys that get no date header: before and after every real day.
    public static final Date HIDDEN_DATE = new Date(0);
    public static final Date HIDDEN_DATE_SECONDARY = new Date(Long.MAX_VALUE);

    public static float dpToPx(int dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static String getUserAgent() {
        return System.getProperty("http.agent");
    }
}
