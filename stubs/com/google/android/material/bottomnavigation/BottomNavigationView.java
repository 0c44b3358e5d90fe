// Stand-in for Material's BottomNavigationView (not served here): shows the items of the menu named by the layout's menu attribute in a row,
// checks the tapped item after its listener agrees, and carries badges on items.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.material.badge.BadgeDrawable;

public class BottomNavigationView extends FrameLayout {

    public static final int LABEL_VISIBILITY_LABELED = 1;
    private static final int LABEL_VISIBILITY_AUTO = -1;

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final Menu menu;
    private final LinearLayout bar;
    private final SparseArray<BadgeDrawable> badges = new SparseArray<>();
    private OnNavigationItemSelectedListener listener;
    private int labelVisibilityMode = LABEL_VISIBILITY_AUTO;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        menu = new PopupMenu(context, this).getMenu();
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("menu".equals(attrs.getAttributeName(i))) {
                new MenuInflater(context).inflate(attrs.getAttributeResourceValue(i, 0), menu);
            }
        }
        bar = new LinearLayout(context);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Any number of items is laid out here; Material's menu throws IllegalArgumentException
        // when a sixth item is added.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            menu.setGroupCheckable(item.getGroupId(), true, true);
            LinearLayout cell = new LinearLayout(context);
            cell.setId(item.getItemId());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(item.getIcon());
            cell.addView(icon);
            TextView label = new TextView(context);
            label.setText(item.getTitle());
            cell.addView(label);
            cell.setOnClickListener(v -> select(item));
            FrameLayout frame = new FrameLayout(context);
            frame.addView(cell, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            bar.addView(frame, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        if (menu.size() > 0) menu.getItem(0).setChecked(true);
        // the app may check an item itself (MenuItem.setChecked): the cells follow before each frame
        getViewTreeObserver().addOnPreDrawListener(() -> {
            showChecked();
            return true;
        });
        showChecked();
    }

    private void select(MenuItem item) {
        if (listener == null || listener.onNavigationItemSelected(item)) item.setChecked(true);
        showChecked();
    }

    private void showChecked() {
        for (int i = 0; i < menu.size(); i++) {
            boolean checked = menu.getItem(i).isChecked();
            LinearLayout cell = (LinearLayout) ((FrameLayout) bar.getChildAt(i)).getChildAt(0);
            cell.setSelected(checked);
            // Unchecked cells are dimmed by alpha here; Material instead tints the icon and label
            // through color state lists.
            cell.setAlpha(checked ? 1f : 0.6f);
            boolean labeled = labelVisibilityMode == LABEL_VISIBILITY_LABELED || checked
                    || (labelVisibilityMode == LABEL_VISIBILITY_AUTO && menu.size() <= 3);
            cell.getChildAt(1).setVisibility(labeled ? View.VISIBLE : View.GONE);
        }
    }

    public Menu getMenu() {
        return menu;
    }

    public int getSelectedItemId() {
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isChecked()) return menu.getItem(i).getItemId();
        }
        return View.NO_ID;
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setLabelVisibilityMode(int mode) {
        labelVisibilityMode = mode;
        showChecked();
    }

    public BadgeDrawable getOrCreateBadge(int menuItemId) {
        BadgeDrawable badge = badges.get(menuItemId);
        if (badge != null) return badge;
        View cell = bar.findViewById(menuItemId);
        if (cell == null) throw new IllegalArgumentException(menuItemId + " is not a valid view id");
        TextView view = new TextView(getContext());
        view.setTextColor(0xFFFFFFFF);
        view.setTextSize(10);
        view.setGravity(Gravity.CENTER);
        view.setMinWidth((int) (16 * getResources().getDisplayMetrics().density));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        params.leftMargin = (int) (24 * getResources().getDisplayMetrics().density);
        ((FrameLayout) cell.getParent()).addView(view, params);
        badge = new BadgeDrawable(view);
        badges.put(menuItemId, badge);
        return badge;
    }
}
