// Stand-in for the Shopify Buy SDK's GraphParseError (SDK not served here): the store's answer could not be read.
package com.shopify.buy3;

public class GraphParseError extends GraphError {
    public GraphParseError(String message) {
        super(message);
    }
}
