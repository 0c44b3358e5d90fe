// Stand-in for the Shopify Buy SDK's GraphCall (SDK not served here): a prepared call to the store, answered later.
package com.shopify.buy3;

public interface GraphCall<T> {

    void cancel();

    interface Callback<T> {
        default void onResponse(GraphResponse<T> response) {
        }

        default void onFailure(GraphError error) {
        }
    }
}
