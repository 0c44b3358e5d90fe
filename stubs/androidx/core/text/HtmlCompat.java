// Stand-in for AndroidX HtmlCompat (not served here): HTML text on the platform's Html.
package androidx.core.text;

import android.text.Html;
import android.text.Spanned;

public class HtmlCompat {
    public static Spanned fromHtml(String source, int flags) {
        return Html.fromHtml(source, flags);
    }
}
