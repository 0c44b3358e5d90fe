package com.elritro.onlinefabrics.activities;

import android.view.View;

import app.adapter.FabricModelAdapter;

import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.Collections;

/**
 * Builds the card carousel in a random order after all card entries have been added.
 */
class ShuffleAndSetAdapterRunnable implements Runnable {
    final CardImageTarget cardTarget;
    ShuffleAndSetAdapterRunnable(CardImageTarget cardImageTarget) {

        cardTarget = cardImageTarget;
    }

    @Override
    public void run() {
        // Reveals the container before the adapter is attached.
        if (cardTarget.queryCallback.host.activity.cardsContainer.getVisibility()==View.GONE){
            cardTarget.queryCallback.host.activity.cardsContainer.setVisibility(View.VISIBLE);
        }
        // Shuffles the shared list in place, so the flag-by-position order built in
        // CardImageTarget is not the display order.
        Collections.shuffle(cardTarget.queryCallback.host.activity.fabricCards);
        FabricModelAdapter adapter = new FabricModelAdapter(cardTarget.queryCallback.host.activity.getApplicationContext(), cardTarget.queryCallback.host.activity.fabricCards);
        adapter.setListener(cardTarget.queryCallback.host.activity);

        // Wrapping makes the carousel scroll endlessly. Each run replaces the stored adapter.
        cardTarget.queryCallback.host.activity.infiniteAdapter = InfiniteScrollAdapter.wrap(adapter);
        cardTarget.queryCallback.host.activity.cardsScrollView.setAdapter( cardTarget.queryCallback.host.activity.infiniteAdapter);

        // Each item snaps in 200 ms.
        cardTarget.queryCallback.host.activity.cardsScrollView.setItemTransitionTimeMillis(200);

        cardTarget.queryCallback.host.activity.cardsScrollView.setSlideOnFling(true);

        cardTarget.queryCallback.host.activity.cardsScrollView.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.9f)
                .build());
    }
}
