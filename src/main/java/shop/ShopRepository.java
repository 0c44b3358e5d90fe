/*
 * Serves the screens from one lazily created instance that shares ShopDataCache. loadCollections
 * and recoverPassword build storefront calls, enqueue them on ShopifyClient.client and report
 * through their listeners, while getOrders and getAddresses copy the cached maps' values into new
 * lists. getProduct reads the product cache that loadCollections fills and falls back to a
 * blocking query on a miss.
 */
package shop;

import android.content.Context;
import android.util.Log;

import com.elritro.onlinefabrics.models.AddressModel;
import com.elritro.onlinefabrics.models.CollectionModel;
import com.elritro.onlinefabrics.models.MyOrdersModel;
import com.elritro.onlinefabrics.models.ProductModel;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;

import java.util.ArrayList;
import java.util.List;

import callbacks.ResetResultListener;

/**
 * The shop's data for the screens: storefront collections, password recovery, and what
 * ShopDataCache holds.
 */
public class ShopRepository {
    static final int HOME_PRODUCTS = 20;
    private static ShopRepository instance;
    private final ShopDataCache cache = ShopDataCache.getInstance();

    public interface CollectionsListener {
        void onCollectionsLoaded(List<CollectionModel> collections);

        void onError(String message);
    }

    public static synchronized ShopRepository getInstance() {
        if (instance == null) {
            instance = new ShopRepository();
        }
        return instance;
    }

    public void init(Context context) {
        // Only the application context is handed on, so an activity given here is not itself
        // passed to the client.
        ShopifyClient.init(context.getApplicationContext());
    }

    /**
     * Every storefront collection with its first products; the products are kept for getProduct.
     */
    public void loadCollections(CollectionsListener listener) {
        // One request fetches up to ApiClient.ALL collections, each with its title and its first
        // HOME_PRODUCTS products with the full product fields.
        Storefront.QueryRootQuery query = Storefront.query(root -> root.collections(args -> args.first(ApiClient.ALL),
                collections -> collections.edges(edge -> edge.node(collection -> collection
                        .title()
                        .products(args -> args.first(HOME_PRODUCTS), products -> products
                                .edges(productEdge -> productEdge.node(ApiClient::productFields)))))));
        ShopifyClient.client.queryGraph(query).enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
            @Override
            public void onResponse(GraphResponse<Storefront.QueryRoot> response) {
                // Only the first GraphQL error's message is reported, and each response ends in
                // exactly one of onError or onCollectionsLoaded.
                if (response.hasErrors()) {
                    listener.onError(response.errors().get(0).message());
                    return;
                }
                List<CollectionModel> collections = new ArrayList<>();
                for (Storefront.CollectionEdge edge : response.data().getCollections().getEdges()) {
                    CollectionModel collection = new CollectionModel(edge.getNode());
                    // Products are keyed by their id as a string; one that appears in several
                    // collections is stored once, the later collection's copy replacing the
                    // earlier.
                    for (ProductModel product : collection.getProducts()) {
                        cache.getProducts().put(product.getID().toString(), product);
                    }
                    collections.add(collection);
                }
                listener.onCollectionsLoaded(collections);
            }

            @Override
            public void onFailure(GraphError error) {
                listener.onError(error.getMessage());
            }
        });
    }

    /**
     * Asks the shop to e-mail a password reset link (customerRecover) to this address.
     */
    public void recoverPassword(String email, ResetResultListener listener) {
        ShopifyClient.client.mutateGraph(ApiClient.recoverMutation(email)).enqueue(new GraphCall.Callback<Storefront.Mutation>() {
            @Override
            public void onResponse(GraphResponse<Storefront.Mutation> response) {
                // Three outcomes: a GraphQL error, a user error from customerRecover (first
                // message only), or success, which calls onSuccess with 0.
                if (response.hasErrors()) {
                    listener.onError(response.errors().get(0).message());
                } else if (!response.data().getCustomerRecover().getUserErrors().isEmpty()) {
                    listener.onError(response.data().getCustomerRecover().getUserErrors().get(0).getMessage());
                } else {
                    listener.onSuccess(0);
                }
            }

            @Override
            public void onFailure(GraphError error) {
                listener.onError(error.getMessage());
            }
        });
    }

    /**
     * Returns a new list on each call, in the order the orders were put into the cache; changing
     * the list leaves the cache alone.
     */
    public ArrayList<MyOrdersModel> getOrders() {
        return new ArrayList<>(cache.getOrders().values());
    }

    public ArrayList<AddressModel> getAddresses() {
        return new ArrayList<>(cache.getAddressMap().values());
    }

    /**
     * The product with this id, from the cache or else asked of the shop at once; null if the shop
     * has no such product.
     */
    public ProductModel getProduct(String id) {
        // A cache hit returns at once. On a miss, execute() blocks the calling thread until the
        // response arrives; a GraphQL error or an absent node returns null and caches nothing. The
        // id must name a product, since the node is cast to Product, and the result is cached
        // under the id passed in.
        ProductModel product = cache.getProducts().get(id);
        if (product == null) {
            try {
                GraphResponse<Storefront.QueryRoot> response = ShopifyClient.client.queryGraph(ApiClient.productQuery(id)).execute();
                if (response.hasErrors() || response.data().getNode() == null) {
                    return null;
                }
                product = new ProductModel((Storefront.Product) response.data().getNode());
                cache.getProducts().put(id, product);
            } catch (GraphError error) {
                Log.e("ShopRepository", "getProduct: " + error.getMessage());
            }
        }
        return product;
    }
}
