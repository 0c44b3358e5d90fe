/*
 * Joins the storefront collections to the home rows and then shows the home page. Each home item
 * whose id equals a collection's ID string gets that collection. Then, on the main thread, every
 * section the activity holds goes to the static HomeActivity.homeListener, and the splash layout
 * gives way to the home layout. The activity's home fields must already be filled when
 * onCollectionsLoaded runs, since showHome reads them as they are.
 */
package com.elritro.onlinefabrics.activities;

import android.util.Log;
import android.view.View;

import com.elritro.onlinefabrics.models.CollectionModel;
import com.elritro.onlinefabrics.models.HomeFirebaseModel;

import java.util.List;

import shop.ShopRepository;

/**
 * Receives the storefront collections for the home page: each collection row gets its products,
 * then the home content collected from the database goes to the home listener and the home
 * replaces the splash.
 */
class HomeCollectionsCallback implements ShopRepository.CollectionsListener {
    final HomeActivity activity;

    HomeCollectionsCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCollectionsLoaded(List<CollectionModel> collections) {
        // Every pair is compared, so if two collections share an id the last one in the list is
        // kept; rows with no match are left unchanged.
        for (HomeFirebaseModel item : activity.homeItems) {
            for (CollectionModel collection : collections) {
                if (collection.getID().toString().equals(item.getId())) {
                    item.setCollectionModel(collection);
                }
            }
        }
        activity.runOnUiThread(this::showHome);
    }

    private void showHome() {
        HomeActivity.homeListener.onHomeItemsLoaded(activity.homeItems);
        HomeActivity.homeListener.onBannersLoaded(activity.banners);
        HomeActivity.homeListener.onTitleLoaded(activity.topPromoText);
        HomeActivity.homeListener.onTopProductsLoaded(activity.topProducts);
        HomeActivity.homeListener.onCircleFabricsLoaded(activity.circleFabrics);
        HomeActivity.homeListener.onCircleClothesLoaded(activity.circleClothes);
        if (!activity.textBanners.isEmpty()) {
            HomeActivity.homeListener.onTextBannersLoaded(activity.textBanners);
        }
        HomeActivity.homeListener.onFeaturedCollectionsLoaded(activity.featuredCollection, activity.featuredCollectionTwo);
        // The splash is hidden only after all sections have been passed on.
        activity.splashLayout.setVisibility(View.GONE);
        activity.homeLayout.setVisibility(View.VISIBLE);
        if (HomeActivity.showHomeCoupon) {
            activity.showCartCoupon();
        }
    }

    @Override
    public void onError(String message) {
        // On error only a log line is written; showHome does not run, so the splash stays up.
        Log.e("HomeActivity", "loadCollections: " + message);
    }
}
