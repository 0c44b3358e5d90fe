/*
 * Handles the GraphQL response for one page of a collection's products. On success it records
 * whether another page exists and turns each product edge into a ProductModel tagged with the
 * collection id. It moves the activity's lastCursor forward, then appends the page to the
 * activity's product list on the UI thread and refreshes the adapter. It reaches
 * SearchResultActivity's package-visible fields through the SearchResultCallback that created it.
 * Clearing the loading flag lets the activity's timer ask for the next page.
 */
package com.elritro.onlinefabrics.activities;

import android.util.Log;
import android.view.View;

import com.elritro.onlinefabrics.models.ProductModel;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.Storefront;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphResponse;

import java.util.ArrayList;

class SearchPageCallback implements GraphCall.Callback<Storefront.QueryRoot> {

    final SearchResultCallback callback;

    SearchPageCallback(SearchResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(GraphError error) {
        Log.e("SearchResultActivity", "" + error.getMessage());
        // A GraphError lets the next timer tick retry the same cursor.
        callback.activity.loading = false;
    }

    @Override
    public void onResponse(GraphResponse<Storefront.QueryRoot> response) {

        // The node is cast to Storefront.Collection, so the query must have been for a collection
        // id.
        if(!response.hasErrors() && response.data() != null) {
            callback.activity.hasNextPage =
                    ((Storefront.Collection) response
                            .data()
                            .getNode())
                            .getProducts()
                            .getPageInfo()
                            .getHasNextPage();

            ArrayList<ProductModel> newProducts = new ArrayList<>();

            for (Storefront.ProductEdge productEdge : ((Storefront.Collection) response
                    .data()
                    .getNode())
                    .getProducts()
                    .getEdges()
            ) {
                // After the loop this holds the last edge's cursor, and the next fetch continues
                // after it. An empty page leaves it unchanged.
                callback.activity.lastCursor = productEdge.getCursor();
                newProducts.add(
                        new ProductModel(
                                productEdge,
                                ((Storefront.Collection) response
                                        .data()
                                        .getNode())
                                        .getId()
                                        .toString()));
            }

            // Cleared before the UI update is posted, so a timer tick may start the next request
            // before this page reaches the adapter.
            callback.activity.loading = false;
            callback.activity.runOnUiThread(() -> {
                        callback.activity.products.addAll(newProducts);

                        // Products are appended whatever the query is. The adapter, loadedCount
                        // and search criteria change only when the query has non-blank text, for
                        // example "silk" but not "" or "  ".
                        if (!callback.activity.query.trim().isEmpty()) {
                                callback.activity.loadingProgress.setVisibility(
                                        View.VISIBLE);
                                callback.activity.productAdapter
                                        .updateProducts(
                                                callback.activity.products,
                                                callback.activity.loadedCount
                                        );
                                // Stores the list size after this update, and the next
                                // updateProducts call is given that count.
                                callback.activity.loadedCount =
                                        callback.activity.products.size();

                                callback.activity.selectedOptions.setSearchCriteria(
                                        callback.activity.query);
                        }
            });

            Log.e("SearchResultActivity", "onResponse: " + newProducts.size() + " " + callback.activity.products.size());
        }

    }
}
