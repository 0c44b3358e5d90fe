/*
 * Posted by CardImageTarget once every card has been appended. It reveals the cards area, shuffles
 * the activity's fabricCards in place and binds the result to the cards scroll view. The scroll
 * view gets the same 200 ms transition, fling sliding and 0.9 minimum scale that
 * SetAdapterRunnable uses.
 */
package com.elritro.onlinefabrics.activities;

import android.view.View;

import app.adapter.FabricModelAdapter;

import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.Collections;

class ShuffleAndSetAdapterRunnable implements Runnable {
    final CardImageTarget cardTarget;
    ShuffleAndSetAdapterRunnable(CardImageTarget cardImageTarget) {

        cardTarget = cardImageTarget;
    }

    @Override
    public void run() {
        // The container is revealed before binding, which is the reverse of SetAdapterRunnable,
        // where visibility is set last.
        if (cardTarget.queryCallback.subscriber.activity.cardsContainer.getVisibility()==View.GONE){
            cardTarget.queryCallback.subscriber.activity.cardsContainer.setVisibility(View.VISIBLE);
        }
        // The shuffle reorders the activity's own list, so the cards flagged by index end up at
        // random positions. It runs before the adapter is created, so the first bind already shows
        // the shuffled order.
        Collections.shuffle(cardTarget.queryCallback.subscriber.activity.fabricCards);
        FabricModelAdapter adapter = new FabricModelAdapter(cardTarget.queryCallback.subscriber.activity.getApplicationContext(), cardTarget.queryCallback.subscriber.activity.fabricCards);
        adapter.setListener(cardTarget.queryCallback.subscriber.activity);

        // Replaces any earlier wrapper on the activity with one over the shuffled list.
        cardTarget.queryCallback.subscriber.activity.infiniteAdapter = InfiniteScrollAdapter.wrap(adapter);
        cardTarget.queryCallback.subscriber.activity.cardsScrollView.setAdapter( cardTarget.queryCallback.subscriber.activity.infiniteAdapter);

        cardTarget.queryCallback.subscriber.activity.cardsScrollView.setItemTransitionTimeMillis(200);

        cardTarget.queryCallback.subscriber.activity.cardsScrollView.setSlideOnFling(true);

        cardTarget.queryCallback.subscriber.activity.cardsScrollView.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.9f)
                .build());
    }
}
