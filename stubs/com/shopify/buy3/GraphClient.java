// Stand-in for the Shopify Buy SDK's GraphClient (SDK not served here): makes the calls that the local store answers.
package com.shopify.buy3;

import android.content.Context;

public class GraphClient {
    final String shopDomain;
    final String accessToken;

    GraphClient(Builder builder) {
        shopDomain = builder.shopDomain;
        accessToken = builder.accessToken;
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    public QueryGraphCall queryGraph(Storefront.QueryRootQuery query) {
        return new QueryGraphCall(this, query);
    }

    public MutationGraphCall mutateGraph(Storefront.MutationQuery query) {
        return new MutationGraphCall(this, query);
    }

    public static class Builder {
        String shopDomain;
        String accessToken;

        public Builder shopDomain(String shopDomain) {
            this.shopDomain = shopDomain;
            return this;
        }

        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        /**
         * Builds even when no domain or token was set; the SDK's builder throws for a blank one.
         */
        public GraphClient build() {
            return new GraphClient(this);
        }
    }
}
