package com.elritro.onlinefabrics.activities;

import android.util.Log;

import io.reactivex.disposables.Disposable;

import com.shopify.buy3.QueryGraphCall;

import io.reactivex.Observer;

/**
 * Receives the result of fetchCollectionProducts for one page cursor; after a GraphError the next
 * timer tick asks for the same cursor again.
 */
class SearchResultCallback implements Observer<QueryGraphCall> {

    final SearchResultActivity activity;
    final String cursor;

    SearchResultCallback(SearchResultActivity activity, String cursor) {
        this.activity = activity;
        this.cursor = cursor;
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
