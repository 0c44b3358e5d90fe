package com.elritro.onlinefabrics.activities;

import android.util.Log;

import io.reactivex.disposables.Disposable;

import com.shopify.buy3.QueryGraphCall;

import io.reactivex.Observer;

/**
 * Receives the result of fetchCollectionProducts. The "query" field holds the page cursor; after a
 * GraphError the next timer tick asks for the same cursor again.
 */
class SearchResultCallback implements Observer<QueryGraphCall> {

    final SearchResultActivity activity;
    final String query;

    SearchResultCallback(SearchResultActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(QueryGraphCall queryCall) {
        queryCall.enqueue(new SearchPageCallback(this));
    }

    @Override
    public void onSubscribe(Disposable subscription) {

    }

    @Override
    public void onError(Throwable t) {
        Log.e("SearchResultActivity", "" + t.getMessage());
        // The next timer tick asks for the same page again.
        activity.loading = false;
    }
}
