/*
 * Receives the query built by ApiClient.queryCollectionProducts and enqueues it with a
 * CollectionQueryCallback. It carries the activity, the collection gid, the count array, the sort
 * key and the direction that the response handler needs. Subscription and completion do nothing,
 * and errors are only logged.
 */
package com.elritro.onlinefabrics.activities;

import android.util.Log;

import io.reactivex.disposables.Disposable;

import com.shopify.buy3.QueryGraphCall;
import com.shopify.buy3.Storefront;

import io.reactivex.Observer;

class ProductsFetchCallback implements Observer<QueryGraphCall> {
    final CollectionProductsActivity activity;
    final String collectionId;
    /**
     * One-element array shared with fetchCollectionProducts; onProductsLoaded writes the page's
     * shown count into it.
     */
    final int[] counter;
    final Storefront.ProductCollectionSortKeys sortKeys;
    final boolean reverse;

    ProductsFetchCallback(CollectionProductsActivity activity, String id, int[] newProducts, Storefront.ProductCollectionSortKeys sortKeys, boolean reverse) {
        this.activity = activity;
        this.collectionId = id;
        this.counter = newProducts;
        this.sortKeys = sortKeys;
        this.reverse = reverse;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(QueryGraphCall query) {
        query.enqueue(new CollectionQueryCallback(this));
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onError(Throwable throwable) {
        Log.e("CollectionProductsActiv", "onError: " + throwable.getMessage());
    }
}
