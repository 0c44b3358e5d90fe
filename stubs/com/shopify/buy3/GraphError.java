// Stand-in for the Shopify Buy SDK's GraphError (SDK not served here): why a call to the store failed.
package com.shopify.buy3;

public class GraphError extends Exception {
    public GraphError(String message) {
        super(message);
    }
}
