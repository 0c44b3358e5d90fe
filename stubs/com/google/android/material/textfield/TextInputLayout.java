// Stand-in for Material's TextInputLayout (not served here): a vertical layout around its EditText that shows the error text below it.
package com.google.android.material.textfield;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextInputLayout extends LinearLayout {

    private TextView errorView;

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setError(CharSequence error) {
        if (errorView == null) {
            if (TextUtils.isEmpty(error)) return;
            errorView = new TextView(getContext());
            errorView.setTextColor(0xFFB00020);
            errorView.setTextSize(12);
            addView(errorView);
        }
        errorView.setText(error);
        errorView.setVisibility(TextUtils.isEmpty(error) ? View.GONE : View.VISIBLE);
    }
}
