// Stand-in for AndroidX HtmlCompat (not served here, renamed in the code): HTML text on the platform's Html.
package html;

import android.text.Html;
import android.text.Spanned;

public class HtmlText {
    public static Spanned fromHtml(String source, int flags) {
        return Html.fromHtml(source, flags);
    }
}
