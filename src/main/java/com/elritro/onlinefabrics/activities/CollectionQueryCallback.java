/*
 * Handles the Storefront GraphQL response for one page of a collection and writes the result into
 * the activity held by its ProductsFetchCallback. onResponse updates hasNextPage, loading and
 * cursor, and sorts each product by stock into shown, held-back fabric or unavailable. On the last
 * page it appends the held-back products. onProductsLoaded then runs on the UI thread to append
 * the page, chain another request while fewer than pageSize products have been fetched, and
 * refresh the adapter.
 */
package com.elritro.onlinefabrics.activities;

import android.util.Log;
import android.view.View;

import com.elritro.onlinefabrics.models.ProductModel;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;

import java.util.ArrayList;

class CollectionQueryCallback implements GraphCall.Callback<Storefront.QueryRoot> {
    final ProductsFetchCallback fetchCallback;

    CollectionQueryCallback(ProductsFetchCallback fetchCallback) {

        this.fetchCallback = fetchCallback;
    }

    private void setActionBarTitle(Storefront.Collection collection) {
        fetchCallback.activity.getSupportActionBar().setTitle(collection.getTitle());
        fetchCallback.activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * newProducts receives this page's count. The page is appended only if id still equals
     * selectedCollectionId, so a late response for a collection already switched away from is
     * counted but not shown.
     */
    private void onProductsLoaded(ArrayList collectionProducts, final int newProducts[], String id, Storefront.ProductCollectionSortKeys sortKeys, boolean reverse) {
        fetchCallback.activity.loadingView.setVisibility(View.INVISIBLE);
        Log.e("CollectionProductsActiv", "XXXPRoductSize : " + collectionProducts.size());
        newProducts[0] = collectionProducts.size();
        fetchCallback.activity.fetchedCount = fetchCallback.activity.fetchedCount + collectionProducts.size();
        if (id.equals(fetchCallback.activity.selectedCollectionId)) {
            fetchCallback.activity.products.addAll(collectionProducts);
        }

        // keep loading pages until at least a page worth of products is shown
        if (fetchCallback.activity.fetchedCount < fetchCallback.activity.pageSize && fetchCallback.activity.hasNextPage & !fetchCallback.activity.loading) {
            fetchCallback.activity.loading = true;
            fetchCallback.activity.fetchCollectionProducts(id, fetchCallback.activity.cursor, sortKeys, reverse);
        }

        // updateProducts gets the whole list and the count already shown, and shownCount then
        // moves to the new size. Example: 6 shown before and 3 added gives updateProducts(list of
        // 9, 6), then shownCount 9.
        if (fetchCallback.activity.products.size() > 0) {
            fetchCallback.activity.productsAdapter.updateProducts(fetchCallback.activity.products, fetchCallback.activity.shownCount);
            fetchCallback.activity.shownCount = fetchCallback.activity.products.size();
        }

    }

    @Override
    public void onFailure(GraphError error) {
        Log.e("CollectionProductsActiv", "onFailure: " + error.getMessage());
        // Cleared as on a response, so that the next scroll can request the page again.
        fetchCallback.activity.loading = false;
        fetchCallback.activity.runOnUiThread(() -> fetchCallback.activity.loadingView.setVisibility(View.INVISIBLE));
    }

    @Override
    public void onResponse(GraphResponse<Storefront.QueryRoot> response) {
        if (!response.hasErrors() && response.data() != null) {
            // The query's node is cast to a Collection, whose product connection supplies the page
            // info and the edges.
            final Storefront.Collection collection = (Storefront.Collection) response.data().getNode();
            fetchCallback.activity.hasNextPage = collection.getProducts().getPageInfo().getHasNextPage();
            fetchCallback.activity.loading = false;
            ArrayList collectionProducts = new ArrayList();
            if (fetchCallback.activity.getSupportActionBar() != null) {

                try {
                    fetchCallback.activity.runOnUiThread(new Runnable() {
                        public void run() {
                            setActionBarTitle(collection);
                        }
                    });
                } catch (Exception ex) {

                }
            }
            java.util.Iterator iter = collection.getProducts().getEdges().iterator();
            while (iter.hasNext()) {
                Storefront.ProductEdge edge = (Storefront.ProductEdge) iter.next();
                // cursor ends up as the last edge's cursor, which is where the next page starts.
                fetchCallback.activity.cursor = edge.getCursor();
                ProductModel product = new ProductModel(edge, collection.getId().toString());
                // A product with several variants is held back if any variant has fewer than 2
                // available. For example, quantities 5 and 1 put it in unavailableProducts.
                if (product.getVariants().size() > 1) {
                    boolean isProductOutOfStock = false;
                    for (int i = 0; i < product.getVariants().size(); i++) {
                        if (product.getVariants().get(i).getQuantityAvailable() < 2)
                            isProductOutOfStock = true;
                    }
                    if (isProductOutOfStock != true) {
                        collectionProducts.add(product);
                    } else {
                        fetchCallback.activity.unavailableProducts.add(product);
                    }

                } else {
                    // A single variant is shown when more than 1 is available or the quantity is
                    // negative. With exactly 1, products whose type equals the literal below go to
                    // fabricProducts and all others are shown. With 0, the product goes to
                    // unavailableProducts.
                    double qtyAvailable = product.getVariants().get(0).getQuantityAvailable();
                    if (qtyAvailable > 1 || qtyAvailable < 0) {
                        collectionProducts.add(product);
                        Log.e("CollectionProductsActiv", "XXXPRoductADD");
                    } else {
                        if (qtyAvailable == 1) {

                            if (product.getType().equals("اقمشة")) {
                                fetchCallback.activity.fabricProducts.add(product);
                            } else {
                                collectionProducts.add(product);
                            }
                        } else {
                            fetchCallback.activity.unavailableProducts.add(product);
                        }
                    }
                }

            }
            // on the last page, append the held-back products at the end
            if (!fetchCallback.activity.hasNextPage) {
                // Held-back products are added only for the currently selected collection. Fabric
                // products are always added, and unavailable ones only when the TeamPass
                // preference is true. Both lists persist across pages, so products held back on
                // earlier pages also land here.
                if (fetchCallback.collectionId.equals(fetchCallback.activity.selectedCollectionId)) {
                    for (int i = 0; i < fetchCallback.activity.fabricProducts.size(); i++) {
                        collectionProducts.add(fetchCallback.activity.fabricProducts.get(i));
                    }
                    if (fetchCallback.activity.prefs.getBoolean("TeamPass", false) == true) {
                        for (int i = 0; i < fetchCallback.activity.unavailableProducts.size(); i++) {
                            collectionProducts.add(fetchCallback.activity.unavailableProducts.get(i));
                        }
                    }
                }
            }

            // List and adapter updates are posted to the UI thread.
            fetchCallback.activity.runOnUiThread(new Runnable() {
                public void run() {
                    onProductsLoaded(collectionProducts, fetchCallback.counter, fetchCallback.collectionId, fetchCallback.sortKeys, fetchCallback.reverse);
                }
            });
        }

    }
}
