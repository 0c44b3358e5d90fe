// Stand-in for the Shopify Buy SDK's GraphCallCanceledError (SDK not served here): the call was canceled before its answer.
package com.shopify.buy3;

public class GraphCallCanceledError extends GraphError {
    public GraphCallCanceledError() {
        super("Call canceled");
    }
}
