package com.elritro.onlinefabrics.activities;

import android.view.View;

import app.adapter.FabricModelAdapter;

import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

/**
 * Same carousel setup as ShuffleAndSetAdapterRunnable but keeps the list order and reveals the
 * container after attaching the adapter.
 */
class SetAdapterRunnable implements Runnable {
    final ProductQueryCallback queryCallback;
    SetAdapterRunnable(ProductQueryCallback productQueryCallback) {

        queryCallback = productQueryCallback;
    }

    @Override
    public void run() {
        FabricModelAdapter adapter = new FabricModelAdapter(queryCallback.host.activity.getApplicationContext(), queryCallback.host.activity.fabricCards);
        adapter.setListener(queryCallback.host.activity);

        // Wrapping makes the carousel scroll endlessly. Each run replaces the stored adapter.
        queryCallback.host.activity.infiniteAdapter = InfiniteScrollAdapter.wrap(adapter);
        queryCallback.host.activity.cardsScrollView.setAdapter(queryCallback.host.activity.infiniteAdapter);

        queryCallback.host.activity.cardsScrollView.setItemTransitionTimeMillis(200);

        queryCallback.host.activity.cardsScrollView.setSlideOnFling(true);

        queryCallback.host.activity.cardsScrollView.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.9f)
                .build());

        // The container is shown only if fully gone. An invisible container stays as it is.
        if (queryCallback.host.activity.cardsContainer.getVisibility()==View.GONE){
            queryCallback.host.activity.cardsContainer.setVisibility(View.VISIBLE);
        }
    }
}
