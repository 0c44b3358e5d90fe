// Stand-in for the PageIndicatorView library view (not served here): one dot a page, the selected one filled.
package com.rd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class PageIndicatorView extends TextView {
    private int count;
    private int selection;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setCount(int count) {
        this.count = count;
        show();
    }

    public void setSelection(int selection) {
        this.selection = selection;
        show();
    }

    private void show() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < count; i++) dots.append(i == selection ? '●' : '○');
        setText(dots);
    }
}
