// Stand-in for LoopingViewPager's LoopingPagerAdapter (not served here):
// one page per list item; when infinite (2+ items) a copy of the last item comes first and of the first last.
package com.asksira.loopingviewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public abstract class LoopingPagerAdapter<T> extends PagerAdapter {

    private final List<T> items;
    private final boolean infinite;

    public LoopingPagerAdapter(Context context, List<T> items, boolean isInfinite) {
        this.items = items;
        this.infinite = isInfinite;
    }

    protected abstract View inflateView(int viewType, ViewGroup container, int listPosition);

    protected abstract void bindView(View convertView, int listPosition, int viewType);

    public int getListCount() {
        return items.size();
    }

    public boolean isInfinite() {
        return infinite && items.size() > 1;
    }

    public int getListPosition(int pagerPosition) {
        return isInfinite() ? (pagerPosition - 1 + items.size()) % items.size() : pagerPosition;
    }

    @Override
    public int getCount() {
        return isInfinite() ? items.size() + 2 : items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int listPosition = getListPosition(position);
        // Every page is inflated anew as view type 0, unlike LoopingViewPager, which keeps views
        // by type to reuse.
        View view = inflateView(0, container, listPosition);
        bindView(view, listPosition, 0);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
