// Stand-in for AndroidX ActionBar (not served here): the app's action bar, on the platform's action bar.
package androidx.appcompat.app;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

/**
 * Forwards calls to the wrapped platform action bar, whereas AndroidX's ActionBar is an abstract
 * class.
 */
public class ActionBar {
    final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        if (!showHomeAsUp) return;
        TypedArray a = bar.getThemedContext().obtainStyledAttributes(new int[] {android.R.attr.homeAsUpIndicator});
        Drawable upArrow = a.getDrawable(0);
        a.recycle();
        if (upArrow != null) bar.setHomeAsUpIndicator(upArrow);
    }

    public void setLogo(int resId) {
        bar.setLogo(resId);
    }

    public void setLogo(Drawable logo) {
        bar.setLogo(logo);
    }

    public void setTitle(CharSequence title) {
        bar.setTitle(title);
    }
}
