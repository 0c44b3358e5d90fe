// Stand-in for Material's ChipGroup (not served here): a row of chips; with singleSelection (layout attribute) checking one chip unchecks
// the other and the group's listener hears the checked chip's id, or -1 when none is left checked.
package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ChipGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(ChipGroup group, int checkedId);
    }

    private boolean singleSelection;
    private int checkedId = View.NO_ID;
    private OnCheckedChangeListener listener;

    public ChipGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("singleSelection".equals(attrs.getAttributeName(i))) singleSelection = attrs.getAttributeBooleanValue(i, false);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child.getId() == View.NO_ID) child.setId(View.generateViewId());
    }

    void onChipChecked(Chip chip, boolean checked) {
        if (!singleSelection) return;
        int previous = checkedId;
        if (checked) {
            checkedId = chip.getId();
            if (previous != View.NO_ID && previous != checkedId) {
                View other = findViewById(previous);
                if (other instanceof Chip) ((Chip) other).setChecked(false);
            }
        } else if (previous == chip.getId()) {
            checkedId = View.NO_ID;
        } else {
            return;
        }
        if (listener != null) listener.onCheckedChanged(this, checkedId);
    }
}
