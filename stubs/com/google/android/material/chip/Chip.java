// Stand-in for Material's Chip (not served here): a checkable pill-shaped button that tells its ChipGroup when it is checked or unchecked.
package com.google.android.material.chip;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class Chip extends CheckBox {

    private final GradientDrawable background = new GradientDrawable();

    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        background.setCornerRadius(16 * density);
        // The background always starts this fixed grey, because this stub reads no chip attributes
        // such as chipBackgroundColor from XML, unlike Material's Chip.
        background.setColor(0xFFE0E0E0);
        setBackground(background);
        setButtonDrawable(null);
        setPadding((int) (12 * density), (int) (6 * density), (int) (12 * density), (int) (6 * density));
    }

    public void setChipBackgroundColor(ColorStateList color) {
        background.setColor(color);
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && getParent() instanceof ChipGroup) ((ChipGroup) getParent()).onChipChecked(this, checked);
    }
}
