// Stand-in for the Crisp SDK theme (not served here): the chat's theme colour from resources.
package im.crisp.client.internal.utils;

import im.crisp.client.Crisp;
import im.crisp.client.R;

public final class Theme {
    public static final class ThemeProvider {
        public static ThemeColor getThemeColor() {
            return new ThemeColor(Crisp.getContext().getResources().getColor(R.color.crisp_theme_color_regular, null));
        }
    }

    public static final class ThemeColor {
        private final int regular;

        ThemeColor(int regular) {
            this.regular = regular;
        }

        public int getRegular() {
            return regular;
        }
    }
}
