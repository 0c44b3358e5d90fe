// Stand-in for the Shopify Buy SDK's QueryGraphCall (SDK not served here): a prepared storefront query.
package com.shopify.buy3;

public class QueryGraphCall extends RealGraphCall<Storefront.QueryRoot> {

    QueryGraphCall(GraphClient client, Storefront.QueryRootQuery query) {
        super(client, query);
    }
}
