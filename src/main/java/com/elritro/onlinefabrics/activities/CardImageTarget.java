/*
 * Glide target that turns one loaded image into a set of fabric cards for the activity. When the
 * bitmap arrives, the activity prepares it once. One FabricModelsCards per id is then appended to
 * the activity's fabricCards, and every card shares that one bitmap. After the last id, a
 * ShuffleAndSetAdapterRunnable is posted to the UI thread to shuffle and bind the cards.
 */
package com.elritro.onlinefabrics.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elritro.onlinefabrics.models.FabricModelsCards;

class CardImageTarget extends CustomTarget<Bitmap> {
    final ProductQueryCallback queryCallback;
    final int[] cardIds;
    CardImageTarget(ProductQueryCallback productQueryCallback, int[] ids) {

        queryCallback = productQueryCallback;cardIds = ids;
    }

    /**
     * Nothing is removed here, so cards already added keep the prepared bitmap after Glide clears
     * the load.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {

    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Bitmap bitmap = queryCallback.subscriber.activity.prepareCardBitmap(resource);
        // Cards are appended without clearing the list first. For example, with four ids, indices
        // 1 and 3 get the flag and indices 0 and 2 do not.
        for (int i = 0; i<cardIds.length; i++){
            // cards at these positions are created with the flag set, all others without it
            if (i == 1 || i == 3 || i == 5 || i == 7 || i == 9 || i == 10  || i == 11  || i == 12  || i == 13 || i == 14 || i== 15 || i == 16  || i == 20  || i == 21 ||  i == 22  || i == 23 || i == 24 || i == 25 || i == 26 || i == 27 || i== 28 || i== 29 || i== 30 || i== 31 || i== 32 ){
                queryCallback.subscriber.activity.fabricCards.add(new FabricModelsCards(cardIds[i],true,true,bitmap,null));
            }else {
                queryCallback.subscriber.activity.fabricCards.add(new FabricModelsCards(cardIds[i],false,true,bitmap,null));
            }

            // The adapter is posted only after the last id is added. With an empty id array the
            // loop never runs, so no cards are added and nothing is posted.
            if (i == cardIds.length-1){
                queryCallback.subscriber.activity.runOnUiThread(new ShuffleAndSetAdapterRunnable(this));



            }
        }
    }
}
