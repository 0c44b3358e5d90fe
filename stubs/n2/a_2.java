// Stand-in for LoopingViewPager's LoopingPagerAdapter (minified n2.a_2; not served here): the same adapter
// as pager.InfinitePagerAdapter under the minified hook names (f = inflateView, a = bindView).
package n2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import pager.InfinitePagerAdapter;

public abstract class a_2<T> extends InfinitePagerAdapter<T> {

    public a_2(Context context, List<T> items, boolean isInfinite) {
        super(context, items, isInfinite);
    }

    protected abstract View f(int viewType, ViewGroup container, int listPosition);

    protected abstract void a(View convertView, int listPosition, int viewType);

    @Override
    protected View inflateView(int viewType, ViewGroup container, int listPosition) {
        return f(viewType, container, listPosition);
    }

    @Override
    protected void bindView(View convertView, int listPosition, int viewType) {
        a(convertView, listPosition, viewType);
    }
}
