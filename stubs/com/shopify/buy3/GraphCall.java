// Stand-in for the Shopify Buy SDK's GraphCall (SDK not served here): a prepared call to the store, answered later.
package com.shopify.buy3;

public interface GraphCall<T> extends a_2<T> {

    void cancel();

    interface Callback<T> extends a_2.a_3<T> {
        default void onResponse(GraphResponse<T> response) {
        }

        default void onFailure(GraphError error) {
        }

        @Override
        default void b(GraphResponse<T> response) {
            onResponse(response);
        }

        @Override
        default void a(GraphError error) {
            onFailure(error);
        }
    }
}
