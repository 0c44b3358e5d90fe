/*
 * Scans the video records delivered by a Firebase read and picks the one to offer for the
 * activity's current product. A video matches when its productsIds list contains the activity's
 * productId, or when its non-empty title occurs within the product's title. Every match overwrites
 * selectedVideo, so the last matching record in snapshot order wins. The video button is revealed
 * with a slide-in only the first time a match is found.
 */
package com.elritro.onlinefabrics.activities;

import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.elritro.onlinefabrics.models.VideoModel;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

class VideosValueListener implements ValueEventListener {
    final ProductQueryCallback queryCallback;
    VideosValueListener(ProductQueryCallback productQueryCallback) {

        queryCallback = productQueryCallback;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // A cancelled read is only logged, and selectedVideo and the button keep whatever state
        // they had.
        Log.e("ProductDetailsActivity", "Videos onCancelled: " + databaseError.getMessage());

    }

    @Override
    public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
        for (com.google.firebase.database.DataSnapshot child:dataSnapshot.getChildren()){
            // Records with no link, or with a title that is not a string, are skipped before they
            // are mapped to VideoModel.
            if (child.child("link").getValue()!=null&&child.child("title").getValue() instanceof String){

                VideoModel videoModel = child.getValue(VideoModel.class);
                if (videoModel!=null){
                    Log.e("ProductDetailsActivity", "onDataChange: "+videoModel.getLink());
                    Log.e("ProductDetailsActivity", "ProductsIDSss: "+videoModel.getProductsIds());
                    if (videoModel.getProductsIds()!=null){
                        for (String s: videoModel.getProductsIds()){
                            Log.e("ProductDetailsActivity", "productId: "+s);
                            // The id loop keeps going after a match, so a repeated id just
                            // reassigns the same model.
                            if (s.equals(queryCallback.subscriber.activity.productId)){
                                queryCallback.subscriber.activity.selectedVideo =videoModel;
                                if (queryCallback.subscriber.activity.videoButton.getVisibility()!=View.VISIBLE){
                                    queryCallback.subscriber.activity.videoButton.setVisibility(View.VISIBLE);
                                    // Slides the button in from 200 pixels to the left of its
                                    // place over 250 ms, and fill-after keeps it at the end
                                    // position.
                                    TranslateAnimation animate = new TranslateAnimation( - 200,0,0,0);
                                    animate.setDuration(250);
                                    animate.setRepeatCount(0);
                                    animate.setFillAfter(true);
                                    queryCallback.subscriber.activity.videoButton.startAnimation(animate);
                                }
                            }
                        }
                    }

                    // The empty-title check matters because a String contains the empty string,
                    // which would match every product. For example, the title "Cotton" matches the
                    // product "Red Cotton Print".
                    if (!videoModel.getTitle().isEmpty()&&queryCallback.subscriber.activity.product.getTitle().contains(videoModel.getTitle())) {
                        queryCallback.subscriber.activity.selectedVideo = videoModel;
                        if (queryCallback.subscriber.activity.videoButton.getVisibility() != View.VISIBLE) {
                            queryCallback.subscriber.activity.videoButton.setVisibility(View.VISIBLE);
                            TranslateAnimation animate = new TranslateAnimation(-200, 0, 0, 0);
                            animate.setDuration(250);
                            animate.setRepeatCount(0);
                            animate.setFillAfter(true);
                            queryCallback.subscriber.activity.videoButton.startAnimation(animate);
                        }
                    }
                }
            }
        }
    }
}
