/*
 * Binds the activity's fabricCards, in their current order, to the cards scroll view and then
 * makes the cards area visible. It touches views, so it has to run on the UI thread, and unlike
 * ShuffleAndSetAdapterRunnable it does not reorder the list first.
 */
package com.elritro.onlinefabrics.activities;

import android.view.View;

import app.adapter.FabricModelAdapter;

import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

class SetAdapterRunnable implements Runnable {
    final ProductQueryCallback queryCallback;
    SetAdapterRunnable(ProductQueryCallback productQueryCallback) {

        queryCallback = productQueryCallback;
    }

    @Override
    public void run() {
        FabricModelAdapter adapter = new FabricModelAdapter(queryCallback.subscriber.activity.getApplicationContext(), queryCallback.subscriber.activity.fabricCards);
        // The activity itself receives the adapter's callbacks.
        adapter.setListener(queryCallback.subscriber.activity);

        // The wrapper is stored on the activity, replacing any earlier one, before the scroll view
        // is given it.
        queryCallback.subscriber.activity.infiniteAdapter = InfiniteScrollAdapter.wrap(adapter);
        queryCallback.subscriber.activity.cardsScrollView.setAdapter(queryCallback.subscriber.activity.infiniteAdapter);

        queryCallback.subscriber.activity.cardsScrollView.setItemTransitionTimeMillis(200);

        queryCallback.subscriber.activity.cardsScrollView.setSlideOnFling(true);

        // Side cards are scaled down to no less than 0.9 of full size.
        queryCallback.subscriber.activity.cardsScrollView.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.9f)
                .build());

        // Only a GONE container is switched to visible; any other state is left as it is.
        if (queryCallback.subscriber.activity.cardsContainer.getVisibility()==View.GONE){
            queryCallback.subscriber.activity.cardsContainer.setVisibility(View.VISIBLE);
        }
    }
}
