// Stand-in for the Shopify Buy SDK's GraphHttpError (SDK not served here): the store answered with an HTTP error status.
package com.shopify.buy3;

public class GraphHttpError extends GraphError {
    public GraphHttpError(int code, String message) {
        super("HTTP " + code + " " + message);
    }
}
