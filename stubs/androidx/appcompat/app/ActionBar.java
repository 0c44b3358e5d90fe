// Stand-in for AndroidX ActionBar (not served here): the app's action bar, on the platform's action bar.
package androidx.appcompat.app;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

public class ActionBar {
    final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    // setDisplayHomeAsUpEnabled
    public void s(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        if (!showHomeAsUp) return;
        TypedArray a = bar.getThemedContext().obtainStyledAttributes(new int[] {android.R.attr.homeAsUpIndicator});
        Drawable upArrow = a.getDrawable(0);
        a.recycle();
        if (upArrow != null) bar.setHomeAsUpIndicator(upArrow);
    }

    // setLogo
    public void t(int resId) {
        bar.setLogo(resId);
    }

    // setLogo
    public void u(Drawable logo) {
        bar.setLogo(logo);
    }

    // setTitle
    public void w(CharSequence title) {
        bar.setTitle(title);
    }
}
