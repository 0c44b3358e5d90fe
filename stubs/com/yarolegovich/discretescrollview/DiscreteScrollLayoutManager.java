// Stand-in for DiscreteScrollView's DiscreteScrollLayoutManager (not served here): lays the items of a
// DiscreteScrollView in one line along its orientation and scrolls to an item by centring it.
package com.yarolegovich.discretescrollview;

import androidx.recyclerview.widget.RecyclerView;

public class DiscreteScrollLayoutManager extends RecyclerView.LayoutManager {

    private final DiscreteScrollView view;
    private final DSVOrientation orientation;

    DiscreteScrollLayoutManager(DiscreteScrollView view, DSVOrientation orientation) {
        this.view = view;
        this.orientation = orientation;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == DSVOrientation.HORIZONTAL;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        view.smoothScrollToItem(position);
    }

    public interface InitialPositionProvider {
        int getInitialPosition();
    }
}
