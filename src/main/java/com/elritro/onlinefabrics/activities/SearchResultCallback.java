package com.elritro.onlinefabrics.activities;

import android.util.Log;

import cf.b_2;

import com.shopify.buy3.i_2;

import ze.p_2;

/**
 * Receives the result of fetchCollectionProducts. The "query" field holds the page cursor, which
 * ProductQueryCallback re-fetches after a GraphError.
 */
class SearchResultCallback implements p_2<i_2> {

    final SearchResultActivity activity;
    final String query;

    SearchResultCallback(SearchResultActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void a() {

    }

    @Override
    public void d(i_2 queryCall) {
        queryCall.a(new ProductQueryCallback(this));
    }

    @Override
    public void c(b_2 subscription) {

    }

    @Override
    public void onError(Throwable t) {
        Log.e("SearchResultActivity", "" + t.getMessage());
    }
}
