// Stand-in for the Shopify Buy SDK's GraphNetworkError (SDK not served here): the store could not be reached.
package com.shopify.buy3;

public class GraphNetworkError extends GraphError {
    public GraphNetworkError(String message) {
        super(message);
    }
}
