// Stand-in for Material's BadgeDrawable (not served here): a badge on a bottom navigation item, shown as a small round label with its number.
package com.google.android.material.badge;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

public class BadgeDrawable {

    private final TextView view;
    private final GradientDrawable background = new GradientDrawable();

    public BadgeDrawable(TextView view) {
        this.view = view;
        background.setShape(GradientDrawable.OVAL);
        background.setColor(0xFFB3261E);
        view.setBackground(background);
    }

    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setNumber(int number) {
        view.setText(number > 999 ? "999+" : String.valueOf(number));
    }

    public void setBackgroundColor(int color) {
        background.setColor(color);
    }
}
