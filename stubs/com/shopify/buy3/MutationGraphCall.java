// Stand-in for the Shopify Buy SDK's MutationGraphCall (SDK not served here): a prepared storefront mutation.
package com.shopify.buy3;

public class MutationGraphCall extends RealGraphCall<Storefront.Mutation> {

    MutationGraphCall(GraphClient client, Storefront.MutationQuery query) {
        super(client, query);
    }
}
