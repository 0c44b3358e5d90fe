// Stand-in for DiscreteScrollView's InfiniteScrollAdapter (not served here): shows the wrapped adapter's
// items three times over (2+ items); its DiscreteScrollView starts in, and jumps back to, the middle lap.
package com.yarolegovich.discretescrollview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * With two or more items this stub repeats them for three laps, and the view jumps back to the
 * middle lap. The library's InfiniteScrollAdapter instead reports Integer.MAX_VALUE items and
 * starts near their middle.
 */
public class InfiniteScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T>
        implements DiscreteScrollLayoutManager.InitialPositionProvider {

    private static final int LAPS = 3;

    private final RecyclerView.Adapter<T> wrapped;
    DiscreteScrollView view;

    private InfiniteScrollAdapter(RecyclerView.Adapter<T> wrapped) {
        this.wrapped = wrapped;
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public static <T extends RecyclerView.ViewHolder> InfiniteScrollAdapter<T> wrap(RecyclerView.Adapter<T> adapter) {
        return new InfiniteScrollAdapter<>(adapter);
    }

    int getRealItemCount() {
        return wrapped.getItemCount();
    }

    private int realPosition(int position) {
        return getRealItemCount() > 1 ? position % getRealItemCount() : position;
    }

    @Override
    public int getItemCount() {
        return getRealItemCount() > 1 ? getRealItemCount() * LAPS : getRealItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(realPosition(position));
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        wrapped.onBindViewHolder(holder, realPosition(position));
    }

    // The first item of the middle lap.
    @Override
    public int getInitialPosition() {
        return getRealItemCount() > 1 ? getRealItemCount() * (LAPS / 2) : 0;
    }

    // The position showing realPosition that is nearest the current item.
    public int getClosestPosition(int realPosition) {
        int n = getRealItemCount();
        if (n < 2) return realPosition;
        int current = view == null ? RecyclerView.NO_POSITION : view.currentItem();
        if (current == RecyclerView.NO_POSITION) current = getInitialPosition();
        int closest = current - current % n + realPosition;
        for (int candidate : new int[] {closest - n, closest + n}) {
            if (candidate >= 0 && candidate < getItemCount()
                    && Math.abs(candidate - current) < Math.abs(closest - current)) closest = candidate;
        }
        return closest;
    }
}
