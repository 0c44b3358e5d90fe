/*
 * Holds the storefront GraphQL field selections the app shares and builds calls on them with
 * ShopifyClient.client. Small private selection helpers are composed into the larger queries, so a
 * field added to one reaches every query built on it. Most public methods wrap a built query or
 * mutation through query() or mutation(); a few return the raw QueryRootQuery or MutationQuery for
 * callers that run it themselves. createCheckout, reached through its three wrappers, is the only
 * method here that enqueues calls itself: it turns the cart into line items, creates the checkout,
 * links a signed-in customer and opens the payment activity.
 */
package shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.elritro.onlinefabrics.activities.PaymentWebViewActivity;
import com.elritro.onlinefabrics.models.AddressModel;
import com.elritro.onlinefabrics.models.CartItemQuantity;
import com.elritro.onlinefabrics.models.ProductModel;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.MutationGraphCall;
import com.shopify.buy3.QueryGraphCall;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Builds the storefront queries and mutations the screens run. Each Observable method emits one
 * prepared call, not yet enqueued, and completes; the subscriber enqueues it with its own callback.
 */
public class ApiClient {
    /**
     * ALL is the page size wherever a whole list is wanted (images, variants, addresses, orders,
     * and collections in ShopRepository); PAGE_SIZE pages collection listings and TYPE_PAGE_SIZE
     * pages the product-type searches.
     */
    static final int ALL = 250;
    static final int PAGE_SIZE = 10;
    static final int TYPE_PAGE_SIZE = 20;

    // ---- field selections

    static void productFields(Storefront.ProductQuery product) {
        // Shared product selection: text fields, tags, up to ALL image URLs and up to ALL variants
        // with variantFields; productQuery, productPage and ShopRepository.loadCollections all
        // build on it.
        product.title().productType().descriptionHtml().tags()
                .images(args -> args.first(ALL), images -> images.edges(edge -> edge.node(image -> image.url())))
                .variants(args -> args.first(ALL), variants -> variants.edges(edge -> edge.node(ApiClient::variantFields)));
    }

    static void variantFields(Storefront.ProductVariantQuery variant) {
        // Price and compare-at price are selected as amounts only, with no currency code.
        variant.title().sku().availableForSale().quantityAvailable()
                .price(price -> price.amount())
                .compareAtPrice(price -> price.amount());
    }

    private static void productPage(Storefront.ProductConnectionQuery page) {
        // Each edge carries its cursor and hasNextPage is selected, so a screen can pass the last
        // cursor as the next page's after argument.
        page.edges(edge -> edge.cursor().node(ApiClient::productFields))
                .pageInfo(info -> info.hasNextPage());
    }

    private static void addressFields(Storefront.MailingAddressQuery address) {
        address.address1().address2().city().company().country().firstName().lastName().phone().province().zip();
    }

    private static void userErrors(Storefront.UserErrorQuery errors) {
        // Selects the field and message of each user error; callers here read only the first
        // message.
        errors.field().message();
    }

    private static Observable<QueryGraphCall> query(Storefront.QueryRootQuery query) {
        // fromCallable defers building the call until subscription, and each subscription builds a
        // fresh prepared call, which the subscriber still has to enqueue.
        return Observable.fromCallable(() -> ShopifyClient.client.queryGraph(query));
    }

    private static Observable<MutationGraphCall> mutation(Storefront.MutationQuery mutation) {
        // Same deferral as query, for mutations.
        return Observable.fromCallable(() -> ShopifyClient.client.mutateGraph(mutation));
    }

    static Storefront.QueryRootQuery productQuery(String productId) {
        // Looks the id up as a generic node and selects product fields only if the node is a
        // Product; ShopRepository.getProduct runs this same query synchronously.
        return Storefront.query(root -> root.node(new ID(productId), node -> node.onProduct(ApiClient::productFields)));
    }

    // ---- products and collections

    public static Observable<QueryGraphCall> fetchProduct(String productId) {
        return query(productQuery(productId));
    }

    public static Observable<QueryGraphCall> fetchVariant(String variantId) {
        // Same node lookup, selecting only the variant fields.
        return query(Storefront.query(root -> root.node(new ID(variantId), node -> node.onProductVariant(ApiClient::variantFields))));
    }

    public static Observable<QueryGraphCall> getProductByVariant(String variantId) {
        // Searches products with the filter variant_id:<id> and takes at most one; the id is
        // pasted into the search text as given, so 123 gives variant_id:123.
        return query(Storefront.query(root -> root.products(args -> args.first(1).query("variant_id:" + variantId),
                ApiClient::productPage)));
    }

    /**
     * Best sellers of one product type, a page after the cursor (null for the first page).
     */
    public static Observable<QueryGraphCall> getTopProducts(String productType, String cursor) {
        return productsOfType(productType, cursor, Storefront.ProductSortKeys.BEST_SELLING);
    }

    /**
     * Lowest priced products of one product type, a page after the cursor.
     */
    public static Observable<QueryGraphCall> getDiscountedProducts(String productType, String cursor) {
        return productsOfType(productType, cursor, Storefront.ProductSortKeys.PRICE);
    }

    /**
     * The type is wrapped in double quotes so a multi-word type such as Cotton Fabric is searched
     * as one phrase; sortKey chooses the order and a null cursor asks for the first page of
     * TYPE_PAGE_SIZE.
     */
    private static Observable<QueryGraphCall> productsOfType(String productType, String cursor, Storefront.ProductSortKeys sortKey) {
        return query(Storefront.query(root -> root.products(
                args -> args.first(TYPE_PAGE_SIZE).after(cursor).sortKey(sortKey).query("product_type:\"" + productType + "\""),
                ApiClient::productPage)));
    }

    public static Observable<QueryGraphCall> getCollectionProducts(String collectionId, int first) {
        // first is the caller's page size; unlike queryCollectionProducts this takes no cursor and
        // no sort key, so it returns just the first products of the collection.
        return query(Storefront.query(root -> root.node(new ID(collectionId), node -> node.onCollection(collection -> collection
                .title()
                .products(args -> args.first(first), ApiClient::productPage)))));
    }

    public static Observable<QueryGraphCall> queryCollectionProducts(String collectionId, String cursor,
                                                                     Storefront.ProductCollectionSortKeys sortKey, boolean reverse) {
        // Pages PAGE_SIZE products of a collection after the cursor, sorted by sortKey and
        // reversed when reverse is true; the collection title comes back on every page.
        return query(Storefront.query(root -> root.node(new ID(collectionId), node -> node.onCollection(collection -> collection
                .title()
                .products(args -> args.first(PAGE_SIZE).after(cursor).sortKey(sortKey).reverse(reverse), ApiClient::productPage)))));
    }

    public static Observable<QueryGraphCall> fetchCollectionProducts(String collectionId, String cursor) {
        // The collection's own default ordering, not reversed.
        return queryCollectionProducts(collectionId, cursor, Storefront.ProductCollectionSortKeys.COLLECTION_DEFAULT, false);
    }

    // ---- customer

    public static Observable<QueryGraphCall> fetchCustomer(String accessToken) {
        // Selects only contact fields of the customer the access token belongs to.
        return query(Storefront.query(root -> root.customer(accessToken, customer -> customer
                .email().firstName().lastName().phone())));
    }

    public static Observable<QueryGraphCall> queryCustomer(String accessToken) {
        // queryCustomer and getCustomerByToken run exactly the same query as fetchCustomer.
        return fetchCustomer(accessToken);
    }

    public static Observable<QueryGraphCall> getCustomerByToken(String accessToken) {
        return fetchCustomer(accessToken);
    }

    public static Observable<QueryGraphCall> fetchCustomerAddresses(String accessToken) {
        // Up to ALL saved addresses, each with the fields from addressFields.
        return query(Storefront.query(root -> root.customer(accessToken, customer -> customer
                .addresses(args -> args.first(ALL), addresses -> addresses.edges(edge -> edge.node(ApiClient::addressFields))))));
    }

    /**
     * The customer's orders, newest first.
     */
    public static Storefront.QueryRootQuery ordersQuery(String accessToken) {
        // Returns the query itself rather than an Observable; up to ALL orders, and of each
        // shipping address only the company is selected.
        return Storefront.query(root -> root.customer(accessToken, customer -> customer
                .orders(args -> args.first(ALL).sortKey(Storefront.OrderSortKeys.PROCESSED_AT).reverse(true), orders -> orders
                        .edges(edge -> edge.node(order -> order
                                .orderNumber().processedAt().canceledAt().statusUrl()
                                .totalPrice(price -> price.amount())
                                .shippingAddress(address -> address.company()))))));
    }

    public static Observable<MutationGraphCall> createCustomer(String email, String password, String firstName, String lastName, String phone) {
        // Only email and password are constructor arguments; first name, last name and phone are
        // set on the input afterwards.
        Storefront.CustomerCreateInput input = new Storefront.CustomerCreateInput(email, password)
                .setFirstName(firstName).setLastName(lastName).setPhone(phone);
        // The payload selects the new customer's email and any userErrors.
        return mutation(Storefront.mutation(root -> root.customerCreate(input, payload -> payload
                .customer(customer -> customer.email())
                .userErrors(ApiClient::userErrors))));
    }

    public static Observable<MutationGraphCall> createAccessToken(String email, String password) {
        return mutation(buildAccessTokenMutation(email, password));
    }

    /**
     * Built separately so the mutation can also be run without the Observable wrapper; the payload
     * holds the token, its expiry and any userErrors.
     */
    public static Storefront.MutationQuery buildAccessTokenMutation(String email, String password) {
        return Storefront.mutation(root -> root.customerAccessTokenCreate(new Storefront.CustomerAccessTokenCreateInput(email, password),
                payload -> payload
                        .customerAccessToken(token -> token.accessToken().expiresAt())
                        .userErrors(ApiClient::userErrors)));
    }

    static Storefront.MutationQuery recoverMutation(String email) {
        // Package-private and used by ShopRepository.recoverPassword; the payload selects only
        // userErrors.
        return Storefront.mutation(root -> root.customerRecover(email, payload -> payload.userErrors(ApiClient::userErrors)));
    }

    // ---- checkout

    public static Observable<QueryGraphCall> queryCheckout(ID checkoutId) {
        // Looks a checkout up by id and reads its order's number and total amount.
        return query(Storefront.query(root -> root.node(checkoutId, node -> node.onCheckout(checkout -> checkout
                .order(order -> order.orderNumber().totalPrice(price -> price.amount()))))));
    }

    public static void createGuestCheckout(Activity activity, List<CartItemQuantity> cartItems, ProductModel quarterMeter,
                                           ProductModel halfMeter, ProductModel threeQuarterMeter, AddressModel address, String note) {
        // A guest checkout takes the phone from the address and passes no customer, so no email is
        // set and no saved token is read.
        createCheckout(activity, cartItems, quarterMeter, halfMeter, threeQuarterMeter, null, address, address.getPhone(), note);
    }

    public static void startCheckout(Activity activity, List<CartItemQuantity> cartItems, ProductModel quarterMeter, ProductModel halfMeter,
                                     ProductModel threeQuarterMeter, Storefront.Customer customer, AddressModel address, String phone, String note) {
        // startCheckout and createCustomerCheckout both pass every argument to createCheckout
        // unchanged.
        createCheckout(activity, cartItems, quarterMeter, halfMeter, threeQuarterMeter, customer, address, phone, note);
    }

    public static void createCustomerCheckout(Activity activity, List<CartItemQuantity> cartItems, ProductModel quarterMeter, ProductModel halfMeter,
                                              ProductModel threeQuarterMeter, Storefront.Customer customer, AddressModel address, String phone, String note) {
        createCheckout(activity, cartItems, quarterMeter, halfMeter, threeQuarterMeter, customer, address, phone, note);
    }

    /**
     * Creates a checkout of the cart shipped to the address, links it to the signed-in customer (by
     * the saved token) and opens its payment page. A guest checkout passes no customer.
     */
    public static void createCheckout(Activity activity, List<CartItemQuantity> cartItems, ProductModel quarterMeter, ProductModel halfMeter,
                                      ProductModel threeQuarterMeter, Storefront.Customer customer, AddressModel address, String phone, String note) {
        // The address's own phone is not read here; the phone argument goes on the shipping
        // address, and the note is attached as given.
        Storefront.CheckoutCreateInput input = new Storefront.CheckoutCreateInput()
                .setLineItems(lineItems(cartItems, quarterMeter, halfMeter, threeQuarterMeter))
                .setShippingAddress(new Storefront.MailingAddressInput()
                        .setAddress1(address.getAddress1()).setAddress2(address.getAddress2())
                        .setCity(address.getCity()).setProvince(address.getProvince())
                        .setZip(address.getZipCode()).setCountry(address.getCountry())
                        .setFirstName(address.getFirstName()).setLastName(address.getLastName())
                        .setPhone(phone))
                .setNote(note);
        // With a customer, the checkout gets the customer's email and the saved token is read from
        // the private preferences file named after the package plus a fixed suffix; a missing
        // token stays null.
        String token = null;
        if (customer != null) {
            input.setEmail(customer.getEmail());
            token = activity.getSharedPreferences(activity.getPackageName() + "Ver4.3", Context.MODE_PRIVATE).getString("token", null);
        }
        // Copied into a final local so the anonymous callback can capture it.
        final String accessToken = token;
        Storefront.MutationQuery mutation = Storefront.mutation(root -> root.checkoutCreate(input, payload -> payload
                .checkout(checkout -> checkout.webUrl().totalPrice(price -> price.amount()))
                .userErrors(ApiClient::userErrors)));
        // Errors from this call go through showCheckoutError, which posts its Toast to the UI
        // thread whatever thread the callback runs on.
        ShopifyClient.client.mutateGraph(mutation).enqueue(new GraphCall.Callback<Storefront.Mutation>() {
            @Override
            public void onResponse(GraphResponse<Storefront.Mutation> response) {
                // A GraphQL-level error shows only the first message and opens nothing.
                if (response.hasErrors()) {
                    showCheckoutError(activity, response.errors().get(0).message());
                    return;
                }
                Storefront.CheckoutCreatePayload payload = response.data().getCheckoutCreate();
                // With no checkout in the payload, the first user error is shown and nothing
                // opens.
                if (payload.getCheckout() == null) {
                    showCheckoutError(activity, payload.getUserErrors().get(0).getMessage());
                    return;
                }
                Storefront.Checkout checkout = payload.getCheckout();
                // Only a checkout made with a saved token is linked to the customer; this mutation
                // is enqueued and not waited on, so the payment page opens at once whether the
                // link has finished or not.
                if (accessToken != null) {
                    ShopifyClient.client.mutateGraph(Storefront.mutation(root -> root.checkoutCustomerAssociateV2(checkout.getId(), accessToken,
                            associate -> associate.userErrors(ApiClient::userErrors)))).enqueue(new GraphCall.Callback<Storefront.Mutation>() {
                    });
                }
                // PaymentWebViewActivity receives the checkout's web URL, its id and its total
                // amount under the keys web_url, checkoutId and amount.
                Intent intent = new Intent(activity, PaymentWebViewActivity.class);
                intent.putExtra("web_url", checkout.getWebUrl());
                intent.putExtra("checkoutId", checkout.getId());
                intent.putExtra("amount", checkout.getTotalPrice().getAmount());
                activity.startActivity(intent);
            }

            @Override
            public void onFailure(GraphError error) {
                // A transport failure shows the error's message the same way.
                showCheckoutError(activity, error.getMessage());
            }
        });
    }

    /**
     * Fabric is sold in 0.25 m steps. The whole metres go on the fabric's own variant; the quarter,
     * half or three-quarter metre left goes on that fraction's product, as the fraction's price in
     * units of its variants' prices, largest first (one 1-unit variant, or 50/10/5/1 units).
     */
    private static List<Storefront.CheckoutLineItemInput> lineItems(List<CartItemQuantity> cartItems, ProductModel quarterMeter,
                                                                    ProductModel halfMeter, ProductModel threeQuarterMeter) {
        List<Storefront.CheckoutLineItemInput> lines = new ArrayList<>();
        for (CartItemQuantity item : cartItems) {
            // Truncation splits the quantity: 2.75 gives 2 whole metres and 0.75 left, while 0.5
            // gives no whole-metre line at all.
            int metres = (int) item.getQuantity();
            double fraction = item.getQuantity() - metres;
            if (metres > 0) {
                lines.add(new Storefront.CheckoutLineItemInput(metres, item.getVariantId()));
            }
            // Only an exact 0.25, 0.5 or 0.75 picks a fraction product; a whole quantity or any
            // other remainder adds nothing more.
            ProductModel part = fraction == 0.25 ? quarterMeter : fraction == 0.5 ? halfMeter : fraction == 0.75 ? threeQuarterMeter : null;
            if (part == null) {
                continue;
            }
            // The fraction's share of the product price is rounded to whole units and paid out
            // from the dearest variant down. For 2.5 m at price 30: 2 of the fabric variant, then
            // amount round(0.5 × 30) = 15; with variants priced 50/10/5/1 that gives 0 × 50, 1 ×
            // 10 (5 left), 1 × 5 (0 left), 0 × 1.
            int amount = (int) Math.round(fraction * item.getProductPrice());
            List<ProductModel.ProductVariantModel> units = new ArrayList<>(part.getVariants());
            // Sorting a copy leaves the product's own variant list untouched; descending price
            // lets the larger units take the amount first.
            units.sort((a, b) -> b.getPrice().compareTo(a.getPrice()));
            for (ProductModel.ProductVariantModel unit : units) {
                int count = amount / unit.getPrice().intValue();
                if (count > 0) {
                    lines.add(new Storefront.CheckoutLineItemInput(count, unit.getID()));
                    amount -= count * unit.getPrice().intValue();
                }
            }
        }
        return lines;
    }

    private static void showCheckoutError(Activity activity, String message) {
        // Logs under the ApiClient tag, then shows a long Toast with the application context
        // through runOnUiThread.
        Log.e("ApiClient", "checkout: " + message);
        activity.runOnUiThread(() -> Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show());
    }

    /**
     * A random string of digits and lowercase letters.
     */
    public static String generateRandomString(int length) {
        // Each character is drawn uniformly from these 36 with SecureRandom; a length of zero or
        // less gives an empty string.
        String chars = "0123456789abcdefghijklmnopqrstuvwxyz";
        SecureRandom random = new SecureRandom();
        StringBuilder output = new StringBuilder();
        for (int i = 0; i < length; i++) {
            output.append(chars.charAt(random.nextInt(chars.length())));
        }
        return output.toString();
    }
}
