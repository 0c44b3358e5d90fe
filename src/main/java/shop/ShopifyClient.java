package shop;

import android.content.Context;

import com.shopify.buy3.GraphClient;

/**
 * Holds the one storefront client every query and mutation goes through.
 */
public class ShopifyClient {
    public static GraphClient client;

    public static void init(Context context) {
        if (client == null) {
            client = GraphClient.builder(context)
                    .shopDomain("fabrics-shop.local")
                    .accessToken("a51f0c7e9d2b4e6f8a1c3e5d7b9f0a2c")
                    .build();
        }
    }
}
