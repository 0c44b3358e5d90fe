// Stand-in for the Shopify Buy SDK's GraphCall (SDK not served here), minified name; its Callback is a_3.
package com.shopify.buy3;

public interface a_2<T> {

    // Callback under its minified names: a = onFailure, b = onResponse .
    interface a_3<T> {
        default void a(GraphError error) {
        }

        default void b(GraphResponse<T> response) {
        }
    }
}
