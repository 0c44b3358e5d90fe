// Stand-in for the Shopify Buy SDK's Storefront schema classes (SDK not served here): query builders record what is asked, responses carry what the store answered.
package com.shopify.buy3;

import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.ID;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Query builders record what is asked for as a tree instead of writing GraphQL text. Each
 * Selection keeps its fields with their arguments and sub-selections, plus inline fragments by
 * type name, and a supplier for the matching Response class. Response objects are plain holders
 * read through their getters. Unlike the SDK, nothing here builds a query string or parses JSON.
 * The SDK's query classes write GraphQL text as they are built, and its response classes parse the
 * server's JSON.
 */
public class Storefront {

    public static QueryRootQuery query(QueryRootQueryDefinition def) {
        QueryRootQuery query = new QueryRootQuery();
        def.define(query);
        return query;
    }

    public static MutationQuery mutation(MutationQueryDefinition def) {
        MutationQuery query = new MutationQuery();
        def.define(query);
        return query;
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    // ---- query side: what one object was asked for (fields with arguments and sub-selections, inline fragments by type)

    static final class Field {
        final Map<String, Object> args;
        final Selection sub;

        Field(Map<String, Object> args, Selection sub) {
            this.args = args;
            this.sub = sub;
        }
    }

    public abstract static class Selection {
        final Supplier<? extends Response> response;
        final Map<String, Field> fields = new LinkedHashMap<>();
        final Map<String, Selection> fragments = new HashMap<>();

        Selection(Supplier<? extends Response> response, boolean node) {
            this.response = response;
            if (node) {
                add("id");
            }
        }

        void add(String name) {
            fields.put(name, new Field(map(), null));
        }

        <S extends Selection> void add(String name, Map<String, Object> args, S sub, Consumer<S> def) {
            def.accept(sub);
            fields.put(name, new Field(args, sub));
        }
    }

    /**
     * One shared arguments class with five setters serves every connection field, so
     * products(...), images(...) and the rest take it. The SDK gives each connection field its own
     * arguments class. It also offers overloads that take no arguments definition, which this stub
     * lacks.
     */
    public static class ConnectionArguments {
        final Map<String, Object> values = new HashMap<>();

        public ConnectionArguments first(Integer first) { values.put("first", first); return this; }
        public ConnectionArguments after(String cursor) { values.put("after", cursor); return this; }
        public ConnectionArguments reverse(Boolean reverse) { values.put("reverse", reverse); return this; }
        public ConnectionArguments sortKey(Enum<?> sortKey) { values.put("sortKey", sortKey); return this; }
        public ConnectionArguments query(String query) { values.put("query", query); return this; }
    }

    static Map<String, Object> args(ConnectionArgumentsDefinition def) {
        ConnectionArguments arguments = new ConnectionArguments();
        def.define(arguments);
        return arguments.values;
    }

    public interface ConnectionArgumentsDefinition { void define(ConnectionArguments args); }
    public interface QueryRootQueryDefinition { void define(QueryRootQuery q); }
    public interface MutationQueryDefinition { void define(MutationQuery q); }
    public interface NodeQueryDefinition { void define(NodeQuery q); }
    public interface ProductQueryDefinition { void define(ProductQuery q); }
    public interface ProductConnectionQueryDefinition { void define(ProductConnectionQuery q); }
    public interface ProductEdgeQueryDefinition { void define(ProductEdgeQuery q); }
    public interface ProductVariantQueryDefinition { void define(ProductVariantQuery q); }
    public interface ProductVariantConnectionQueryDefinition { void define(ProductVariantConnectionQuery q); }
    public interface ProductVariantEdgeQueryDefinition { void define(ProductVariantEdgeQuery q); }
    public interface ImageQueryDefinition { void define(ImageQuery q); }
    public interface ImageConnectionQueryDefinition { void define(ImageConnectionQuery q); }
    public interface ImageEdgeQueryDefinition { void define(ImageEdgeQuery q); }
    public interface MoneyV2QueryDefinition { void define(MoneyV2Query q); }
    public interface PageInfoQueryDefinition { void define(PageInfoQuery q); }
    public interface CollectionQueryDefinition { void define(CollectionQuery q); }
    public interface CollectionConnectionQueryDefinition { void define(CollectionConnectionQuery q); }
    public interface CollectionEdgeQueryDefinition { void define(CollectionEdgeQuery q); }
    public interface CustomerQueryDefinition { void define(CustomerQuery q); }
    public interface MailingAddressQueryDefinition { void define(MailingAddressQuery q); }
    public interface MailingAddressConnectionQueryDefinition { void define(MailingAddressConnectionQuery q); }
    public interface MailingAddressEdgeQueryDefinition { void define(MailingAddressEdgeQuery q); }
    public interface OrderQueryDefinition { void define(OrderQuery q); }
    public interface OrderConnectionQueryDefinition { void define(OrderConnectionQuery q); }
    public interface OrderEdgeQueryDefinition { void define(OrderEdgeQuery q); }
    public interface CheckoutQueryDefinition { void define(CheckoutQuery q); }
    public interface CustomerAccessTokenQueryDefinition { void define(CustomerAccessTokenQuery q); }
    public interface UserErrorQueryDefinition { void define(UserErrorQuery q); }
    public interface CustomerAccessTokenCreatePayloadQueryDefinition { void define(CustomerAccessTokenCreatePayloadQuery q); }
    public interface CustomerCreatePayloadQueryDefinition { void define(CustomerCreatePayloadQuery q); }
    public interface CustomerRecoverPayloadQueryDefinition { void define(CustomerRecoverPayloadQuery q); }
    public interface CustomerAddressCreatePayloadQueryDefinition { void define(CustomerAddressCreatePayloadQuery q); }
    public interface CustomerAddressDeletePayloadQueryDefinition { void define(CustomerAddressDeletePayloadQuery q); }
    public interface CheckoutCreatePayloadQueryDefinition { void define(CheckoutCreatePayloadQuery q); }
    public interface CheckoutCustomerAssociateV2PayloadQueryDefinition { void define(CheckoutCustomerAssociateV2PayloadQuery q); }
    public interface CustomerAddressUpdatePayloadQueryDefinition { void define(CustomerAddressUpdatePayloadQuery q); }

    public static class QueryRootQuery extends Selection {
        QueryRootQuery() { super(QueryRoot::new, false); }
        public QueryRootQuery node(ID id, NodeQueryDefinition def) { add("node", map("id", id), new NodeQuery(), def::define); return this; }
        public QueryRootQuery customer(String customerAccessToken, CustomerQueryDefinition def) { add("customer", map("customerAccessToken", customerAccessToken), new CustomerQuery(), def::define); return this; }
        public QueryRootQuery products(ConnectionArgumentsDefinition args, ProductConnectionQueryDefinition def) { add("products", args(args), new ProductConnectionQuery(), def::define); return this; }
        public QueryRootQuery collections(ConnectionArgumentsDefinition args, CollectionConnectionQueryDefinition def) { add("collections", args(args), new CollectionConnectionQuery(), def::define); return this; }
    }

    public static class NodeQuery extends Selection {
        NodeQuery() { super(UnknownNode::new, true); }
        public NodeQuery onProduct(ProductQueryDefinition def) { ProductQuery q = new ProductQuery(); def.define(q); fragments.put("Product", q); return this; }
        public NodeQuery onProductVariant(ProductVariantQueryDefinition def) { ProductVariantQuery q = new ProductVariantQuery(); def.define(q); fragments.put("ProductVariant", q); return this; }
        public NodeQuery onCollection(CollectionQueryDefinition def) { CollectionQuery q = new CollectionQuery(); def.define(q); fragments.put("Collection", q); return this; }
        public NodeQuery onCheckout(CheckoutQueryDefinition def) { CheckoutQuery q = new CheckoutQuery(); def.define(q); fragments.put("Checkout", q); return this; }
    }

    public static class ProductQuery extends Selection {
        ProductQuery() { super(Product::new, true); }
        public ProductQuery title() { add("title"); return this; }
        public ProductQuery productType() { add("productType"); return this; }
        public ProductQuery tags() { add("tags"); return this; }
        public ProductQuery descriptionHtml() { add("descriptionHtml"); return this; }
        public ProductQuery images(ConnectionArgumentsDefinition args, ImageConnectionQueryDefinition def) { add("images", args(args), new ImageConnectionQuery(), def::define); return this; }
        public ProductQuery variants(ConnectionArgumentsDefinition args, ProductVariantConnectionQueryDefinition def) { add("variants", args(args), new ProductVariantConnectionQuery(), def::define); return this; }
    }

    public static class ProductVariantQuery extends Selection {
        ProductVariantQuery() { super(ProductVariant::new, true); }
        public ProductVariantQuery title() { add("title"); return this; }
        public ProductVariantQuery sku() { add("sku"); return this; }
        public ProductVariantQuery availableForSale() { add("availableForSale"); return this; }
        public ProductVariantQuery quantityAvailable() { add("quantityAvailable"); return this; }
        public ProductVariantQuery price(MoneyV2QueryDefinition def) { add("price", map(), new MoneyV2Query(), def::define); return this; }
        public ProductVariantQuery compareAtPrice(MoneyV2QueryDefinition def) { add("compareAtPrice", map(), new MoneyV2Query(), def::define); return this; }
    }

    public static class MoneyV2Query extends Selection {
        MoneyV2Query() { super(MoneyV2::new, false); }
        public MoneyV2Query amount() { add("amount"); return this; }
    }

    public static class ImageQuery extends Selection {
        ImageQuery() { super(Image::new, false); }
        public ImageQuery url() { add("url"); return this; }
    }

    public static class PageInfoQuery extends Selection {
        PageInfoQuery() { super(PageInfo::new, false); }
        public PageInfoQuery hasNextPage() { add("hasNextPage"); return this; }
    }

    public static class CollectionQuery extends Selection {
        CollectionQuery() { super(Collection::new, true); }
        public CollectionQuery title() { add("title"); return this; }
        public CollectionQuery products(ConnectionArgumentsDefinition args, ProductConnectionQueryDefinition def) { add("products", args(args), new ProductConnectionQuery(), def::define); return this; }
    }

    public static class ProductConnectionQuery extends Selection {
        ProductConnectionQuery() { super(ProductConnection::new, false); }
        public ProductConnectionQuery edges(ProductEdgeQueryDefinition def) { add("edges", map(), new ProductEdgeQuery(), def::define); return this; }
        public ProductConnectionQuery pageInfo(PageInfoQueryDefinition def) { add("pageInfo", map(), new PageInfoQuery(), def::define); return this; }
    }

    public static class ProductEdgeQuery extends Selection {
        ProductEdgeQuery() { super(ProductEdge::new, false); }
        public ProductEdgeQuery cursor() { add("cursor"); return this; }
        public ProductEdgeQuery node(ProductQueryDefinition def) { add("node", map(), new ProductQuery(), def::define); return this; }
    }

    public static class ProductVariantConnectionQuery extends Selection {
        ProductVariantConnectionQuery() { super(ProductVariantConnection::new, false); }
        public ProductVariantConnectionQuery edges(ProductVariantEdgeQueryDefinition def) { add("edges", map(), new ProductVariantEdgeQuery(), def::define); return this; }
    }

    public static class ProductVariantEdgeQuery extends Selection {
        ProductVariantEdgeQuery() { super(ProductVariantEdge::new, false); }
        public ProductVariantEdgeQuery node(ProductVariantQueryDefinition def) { add("node", map(), new ProductVariantQuery(), def::define); return this; }
    }

    public static class ImageConnectionQuery extends Selection {
        ImageConnectionQuery() { super(ImageConnection::new, false); }
        public ImageConnectionQuery edges(ImageEdgeQueryDefinition def) { add("edges", map(), new ImageEdgeQuery(), def::define); return this; }
    }

    public static class ImageEdgeQuery extends Selection {
        ImageEdgeQuery() { super(ImageEdge::new, false); }
        public ImageEdgeQuery node(ImageQueryDefinition def) { add("node", map(), new ImageQuery(), def::define); return this; }
    }

    public static class CollectionConnectionQuery extends Selection {
        CollectionConnectionQuery() { super(CollectionConnection::new, false); }
        public CollectionConnectionQuery edges(CollectionEdgeQueryDefinition def) { add("edges", map(), new CollectionEdgeQuery(), def::define); return this; }
    }

    public static class CollectionEdgeQuery extends Selection {
        CollectionEdgeQuery() { super(CollectionEdge::new, false); }
        public CollectionEdgeQuery node(CollectionQueryDefinition def) { add("node", map(), new CollectionQuery(), def::define); return this; }
    }

    public static class CustomerQuery extends Selection {
        CustomerQuery() { super(Customer::new, true); }
        public CustomerQuery email() { add("email"); return this; }
        public CustomerQuery firstName() { add("firstName"); return this; }
        public CustomerQuery lastName() { add("lastName"); return this; }
        public CustomerQuery phone() { add("phone"); return this; }
        public CustomerQuery addresses(ConnectionArgumentsDefinition args, MailingAddressConnectionQueryDefinition def) { add("addresses", args(args), new MailingAddressConnectionQuery(), def::define); return this; }
        public CustomerQuery orders(ConnectionArgumentsDefinition args, OrderConnectionQueryDefinition def) { add("orders", args(args), new OrderConnectionQuery(), def::define); return this; }
    }

    public static class MailingAddressQuery extends Selection {
        MailingAddressQuery() { super(MailingAddress::new, true); }
        public MailingAddressQuery address1() { add("address1"); return this; }
        public MailingAddressQuery address2() { add("address2"); return this; }
        public MailingAddressQuery city() { add("city"); return this; }
        public MailingAddressQuery company() { add("company"); return this; }
        public MailingAddressQuery country() { add("country"); return this; }
        public MailingAddressQuery firstName() { add("firstName"); return this; }
        public MailingAddressQuery lastName() { add("lastName"); return this; }
        public MailingAddressQuery phone() { add("phone"); return this; }
        public MailingAddressQuery province() { add("province"); return this; }
        public MailingAddressQuery zip() { add("zip"); return this; }
    }

    public static class MailingAddressConnectionQuery extends Selection {
        MailingAddressConnectionQuery() { super(MailingAddressConnection::new, false); }
        public MailingAddressConnectionQuery edges(MailingAddressEdgeQueryDefinition def) { add("edges", map(), new MailingAddressEdgeQuery(), def::define); return this; }
    }

    public static class MailingAddressEdgeQuery extends Selection {
        MailingAddressEdgeQuery() { super(MailingAddressEdge::new, false); }
        public MailingAddressEdgeQuery node(MailingAddressQueryDefinition def) { add("node", map(), new MailingAddressQuery(), def::define); return this; }
    }

    public static class OrderQuery extends Selection {
        OrderQuery() { super(Order::new, true); }
        public OrderQuery orderNumber() { add("orderNumber"); return this; }
        public OrderQuery processedAt() { add("processedAt"); return this; }
        public OrderQuery canceledAt() { add("canceledAt"); return this; }
        public OrderQuery statusUrl() { add("statusUrl"); return this; }
        public OrderQuery totalPrice(MoneyV2QueryDefinition def) { add("totalPrice", map(), new MoneyV2Query(), def::define); return this; }
        public OrderQuery shippingAddress(MailingAddressQueryDefinition def) { add("shippingAddress", map(), new MailingAddressQuery(), def::define); return this; }
    }

    public static class OrderConnectionQuery extends Selection {
        OrderConnectionQuery() { super(OrderConnection::new, false); }
        public OrderConnectionQuery edges(OrderEdgeQueryDefinition def) { add("edges", map(), new OrderEdgeQuery(), def::define); return this; }
    }

    public static class OrderEdgeQuery extends Selection {
        OrderEdgeQuery() { super(OrderEdge::new, false); }
        public OrderEdgeQuery node(OrderQueryDefinition def) { add("node", map(), new OrderQuery(), def::define); return this; }
    }

    public static class CheckoutQuery extends Selection {
        CheckoutQuery() { super(Checkout::new, true); }
        public CheckoutQuery webUrl() { add("webUrl"); return this; }
        public CheckoutQuery totalPrice(MoneyV2QueryDefinition def) { add("totalPrice", map(), new MoneyV2Query(), def::define); return this; }
        public CheckoutQuery order(OrderQueryDefinition def) { add("order", map(), new OrderQuery(), def::define); return this; }
    }

    public static class CustomerAccessTokenQuery extends Selection {
        CustomerAccessTokenQuery() { super(CustomerAccessToken::new, false); }
        public CustomerAccessTokenQuery accessToken() { add("accessToken"); return this; }
        public CustomerAccessTokenQuery expiresAt() { add("expiresAt"); return this; }
    }

    public static class UserErrorQuery extends Selection {
        UserErrorQuery() { super(UserError::new, false); }
        public UserErrorQuery field() { add("field"); return this; }
        public UserErrorQuery message() { add("message"); return this; }
    }

    public static class CustomerAccessTokenCreatePayloadQuery extends Selection {
        CustomerAccessTokenCreatePayloadQuery() { super(CustomerAccessTokenCreatePayload::new, false); }
        public CustomerAccessTokenCreatePayloadQuery customerAccessToken(CustomerAccessTokenQueryDefinition def) { add("customerAccessToken", map(), new CustomerAccessTokenQuery(), def::define); return this; }
        public CustomerAccessTokenCreatePayloadQuery userErrors(UserErrorQueryDefinition def) { add("userErrors", map(), new UserErrorQuery(), def::define); return this; }
    }

    public static class CustomerAddressCreatePayloadQuery extends Selection {
        CustomerAddressCreatePayloadQuery() { super(CustomerAddressCreatePayload::new, false); }
        public CustomerAddressCreatePayloadQuery customerAddress(MailingAddressQueryDefinition def) { add("customerAddress", map(), new MailingAddressQuery(), def::define); return this; }
        public CustomerAddressCreatePayloadQuery userErrors(UserErrorQueryDefinition def) { add("userErrors", map(), new UserErrorQuery(), def::define); return this; }
    }

    public static class CustomerAddressUpdatePayloadQuery extends Selection {
        CustomerAddressUpdatePayloadQuery() { super(CustomerAddressUpdatePayload::new, false); }
        public CustomerAddressUpdatePayloadQuery customerAddress(MailingAddressQueryDefinition def) { add("customerAddress", map(), new MailingAddressQuery(), def::define); return this; }
        public CustomerAddressUpdatePayloadQuery userErrors(UserErrorQueryDefinition def) { add("userErrors", map(), new UserErrorQuery(), def::define); return this; }
    }

    public static class CustomerCreatePayloadQuery extends Selection {
        CustomerCreatePayloadQuery() { super(CustomerCreatePayload::new, false); }
        public CustomerCreatePayloadQuery customer(CustomerQueryDefinition def) { add("customer", map(), new CustomerQuery(), def::define); return this; }
        public CustomerCreatePayloadQuery userErrors(UserErrorQueryDefinition def) { add("userErrors", map(), new UserErrorQuery(), def::define); return this; }
    }

    public static class CustomerRecoverPayloadQuery extends Selection {
        CustomerRecoverPayloadQuery() { super(CustomerRecoverPayload::new, false); }
        public CustomerRecoverPayloadQuery userErrors(UserErrorQueryDefinition def) { add("userErrors", map(), new UserErrorQuery(), def::define); return this; }
    }

    public static class CustomerAddressDeletePayloadQuery extends Selection {
        CustomerAddressDeletePayloadQuery() { super(CustomerAddressDeletePayload::new, false); }
        public CustomerAddressDeletePayloadQuery deletedCustomerAddressId() { add("deletedCustomerAddressId"); return this; }
        public CustomerAddressDeletePayloadQuery userErrors(UserErrorQueryDefinition def) { add("userErrors", map(), new UserErrorQuery(), def::define); return this; }
    }

    public static class CheckoutCreatePayloadQuery extends Selection {
        CheckoutCreatePayloadQuery() { super(CheckoutCreatePayload::new, false); }
        public CheckoutCreatePayloadQuery checkout(CheckoutQueryDefinition def) { add("checkout", map(), new CheckoutQuery(), def::define); return this; }
        public CheckoutCreatePayloadQuery userErrors(UserErrorQueryDefinition def) { add("userErrors", map(), new UserErrorQuery(), def::define); return this; }
    }

    public static class CheckoutCustomerAssociateV2PayloadQuery extends Selection {
        CheckoutCustomerAssociateV2PayloadQuery() { super(CheckoutCustomerAssociateV2Payload::new, false); }
        public CheckoutCustomerAssociateV2PayloadQuery userErrors(UserErrorQueryDefinition def) { add("userErrors", map(), new UserErrorQuery(), def::define); return this; }
    }

    public static class MutationQuery extends Selection {
        MutationQuery() { super(Mutation::new, false); }
        public MutationQuery customerAccessTokenCreate(CustomerAccessTokenCreateInput input, CustomerAccessTokenCreatePayloadQueryDefinition def) { add("customerAccessTokenCreate", map("input", input), new CustomerAccessTokenCreatePayloadQuery(), def::define); return this; }
        public MutationQuery customerAddressCreate(String customerAccessToken, MailingAddressInput address, CustomerAddressCreatePayloadQueryDefinition def) { add("customerAddressCreate", map("customerAccessToken", customerAccessToken, "address", address), new CustomerAddressCreatePayloadQuery(), def::define); return this; }
        public MutationQuery customerAddressUpdate(String customerAccessToken, ID id, MailingAddressInput address, CustomerAddressUpdatePayloadQueryDefinition def) { add("customerAddressUpdate", map("customerAccessToken", customerAccessToken, "id", id, "address", address), new CustomerAddressUpdatePayloadQuery(), def::define); return this; }
        public MutationQuery customerAddressDelete(String customerAccessToken, ID id, CustomerAddressDeletePayloadQueryDefinition def) { add("customerAddressDelete", map("customerAccessToken", customerAccessToken, "id", id), new CustomerAddressDeletePayloadQuery(), def::define); return this; }
        public MutationQuery customerCreate(CustomerCreateInput input, CustomerCreatePayloadQueryDefinition def) { add("customerCreate", map("input", input), new CustomerCreatePayloadQuery(), def::define); return this; }
        public MutationQuery customerRecover(String email, CustomerRecoverPayloadQueryDefinition def) { add("customerRecover", map("email", email), new CustomerRecoverPayloadQuery(), def::define); return this; }
        public MutationQuery checkoutCreate(CheckoutCreateInput input, CheckoutCreatePayloadQueryDefinition def) { add("checkoutCreate", map("input", input), new CheckoutCreatePayloadQuery(), def::define); return this; }
        public MutationQuery checkoutCustomerAssociateV2(ID checkoutId, String customerAccessToken, CheckoutCustomerAssociateV2PayloadQueryDefinition def) { add("checkoutCustomerAssociateV2", map("checkoutId", checkoutId, "customerAccessToken", customerAccessToken), new CheckoutCustomerAssociateV2PayloadQuery(), def::define); return this; }
    }

    // ---- inputs

    public abstract static class InputObject {
        final Map<String, Object> values = new LinkedHashMap<>();
    }

    public static class MailingAddressInput extends InputObject {
        public MailingAddressInput setAddress1(String v) { values.put("address1", v); return this; }
        public MailingAddressInput setAddress2(String v) { values.put("address2", v); return this; }
        public MailingAddressInput setCity(String v) { values.put("city", v); return this; }
        public MailingAddressInput setCompany(String v) { values.put("company", v); return this; }
        public MailingAddressInput setCountry(String v) { values.put("country", v); return this; }
        public MailingAddressInput setFirstName(String v) { values.put("firstName", v); return this; }
        public MailingAddressInput setLastName(String v) { values.put("lastName", v); return this; }
        public MailingAddressInput setPhone(String v) { values.put("phone", v); return this; }
        public MailingAddressInput setProvince(String v) { values.put("province", v); return this; }
        public MailingAddressInput setZip(String v) { values.put("zip", v); return this; }
    }

    public static class CustomerAccessTokenCreateInput extends InputObject {
        public CustomerAccessTokenCreateInput(String email, String password) {
            values.put("email", email);
            values.put("password", password);
        }
    }

    public static class CustomerCreateInput extends InputObject {
        public CustomerCreateInput(String email, String password) {
            values.put("email", email);
            values.put("password", password);
        }

        public CustomerCreateInput setFirstName(String v) { values.put("firstName", v); return this; }
        public CustomerCreateInput setLastName(String v) { values.put("lastName", v); return this; }
        public CustomerCreateInput setPhone(String v) { values.put("phone", v); return this; }
    }

    public static class CheckoutLineItemInput extends InputObject {
        public CheckoutLineItemInput(Integer quantity, ID variantId) {
            values.put("quantity", quantity);
            values.put("variantId", variantId);
        }
    }

    public static class CheckoutCreateInput extends InputObject {
        public CheckoutCreateInput setEmail(String v) { values.put("email", v); return this; }
        public CheckoutCreateInput setNote(String v) { values.put("note", v); return this; }
        public CheckoutCreateInput setLineItems(List<CheckoutLineItemInput> v) { values.put("lineItems", v); return this; }
        public CheckoutCreateInput setShippingAddress(MailingAddressInput v) { values.put("shippingAddress", v); return this; }
    }

    public enum ProductCollectionSortKeys { BEST_SELLING, COLLECTION_DEFAULT, CREATED, ID, MANUAL, PRICE, TITLE }

    public enum ProductSortKeys { BEST_SELLING, PRICE }

    public enum OrderSortKeys { PROCESSED_AT }

    // ---- response side: filled by the store with the fields asked

    public abstract static class Response extends AbstractResponse<Response> {
        /**
         * Answers false for every key. The SDK's generated response classes answer true for keys
         * that hold objects or lists of objects.
         */
        @Override
        public boolean unwrapsToObject(String key) {
            return false;
        }

        @SuppressWarnings("unchecked")
        <T> T field(String field) {
            return (T) get(field);
        }
    }

    public interface Node extends com.shopify.graphql.support.Node {
    }

    public abstract static class NodeResponse extends Response implements Node {
        @Override public ID getId() { return field("id"); }
        @Override public String getGraphQlTypeName() { return getClass().getSimpleName(); }
    }

    public static class UnknownNode extends NodeResponse {
    }

    public static class QueryRoot extends Response {
        public Node getNode() { return field("node"); }
        public Customer getCustomer() { return field("customer"); }
        public ProductConnection getProducts() { return field("products"); }
        public CollectionConnection getCollections() { return field("collections"); }
    }

    /**
     * Has getters for only five of the eight mutations MutationQuery can ask for. There are none
     * for customerAddressCreate, customerAddressUpdate or checkoutCustomerAssociateV2, whereas the
     * SDK's Mutation has a getter for each mutation field.
     */
    public static class Mutation extends Response {
        public CustomerAccessTokenCreatePayload getCustomerAccessTokenCreate() { return field("customerAccessTokenCreate"); }
        public CustomerCreatePayload getCustomerCreate() { return field("customerCreate"); }
        public CustomerRecoverPayload getCustomerRecover() { return field("customerRecover"); }
        public CustomerAddressDeletePayload getCustomerAddressDelete() { return field("customerAddressDelete"); }
        public CheckoutCreatePayload getCheckoutCreate() { return field("checkoutCreate"); }
    }

    public static class Product extends NodeResponse {
        public String getTitle() { return field("title"); }
        public String getProductType() { return field("productType"); }
        public List<String> getTags() { return field("tags"); }
        public String getDescriptionHtml() { return field("descriptionHtml"); }
        public ImageConnection getImages() { return field("images"); }
        public ProductVariantConnection getVariants() { return field("variants"); }
    }

    public static class ProductVariant extends NodeResponse {
        public String getTitle() { return field("title"); }
        public String getSku() { return field("sku"); }
        public Boolean getAvailableForSale() { return field("availableForSale"); }
        public Integer getQuantityAvailable() { return field("quantityAvailable"); }
        public MoneyV2 getPrice() { return field("price"); }
        public MoneyV2 getCompareAtPrice() { return field("compareAtPrice"); }
    }

    public static class MoneyV2 extends Response {
        public String getAmount() { return field("amount"); }
    }

    public static class Image extends Response {
        public String getUrl() { return field("url"); }
    }

    public static class PageInfo extends Response {
        public Boolean getHasNextPage() { return field("hasNextPage"); }
    }

    public static class Collection extends NodeResponse {
        public String getTitle() { return field("title"); }
        public ProductConnection getProducts() { return field("products"); }
    }

    public static class ProductConnection extends Response {
        public List<ProductEdge> getEdges() { return field("edges"); }
        public PageInfo getPageInfo() { return field("pageInfo"); }
    }

    public static class ProductEdge extends Response {
        public String getCursor() { return field("cursor"); }
        public Product getNode() { return field("node"); }
    }

    public static class ProductVariantConnection extends Response {
        public List<ProductVariantEdge> getEdges() { return field("edges"); }
    }

    public static class ProductVariantEdge extends Response {
        public ProductVariant getNode() { return field("node"); }
    }

    public static class ImageConnection extends Response {
        public List<ImageEdge> getEdges() { return field("edges"); }
    }

    public static class ImageEdge extends Response {
        public Image getNode() { return field("node"); }
    }

    public static class CollectionConnection extends Response {
        public List<CollectionEdge> getEdges() { return field("edges"); }
    }

    public static class CollectionEdge extends Response {
        public Collection getNode() { return field("node"); }
    }

    /**
     * Has no getPhone even though CustomerQuery can ask for phone; the SDK class has one.
     */
    public static class Customer extends NodeResponse {
        public String getEmail() { return field("email"); }
        public String getFirstName() { return field("firstName"); }
        public String getLastName() { return field("lastName"); }
        public MailingAddressConnection getAddresses() { return field("addresses"); }
        public OrderConnection getOrders() { return field("orders"); }
    }

    public static class MailingAddress extends NodeResponse {
        public String getAddress1() { return field("address1"); }
        public String getAddress2() { return field("address2"); }
        public String getCity() { return field("city"); }
        public String getCompany() { return field("company"); }
        public String getCountry() { return field("country"); }
        public String getFirstName() { return field("firstName"); }
        public String getLastName() { return field("lastName"); }
        public String getPhone() { return field("phone"); }
        public String getProvince() { return field("province"); }
        public String getZip() { return field("zip"); }
    }

    public static class MailingAddressConnection extends Response {
        public List<MailingAddressEdge> getEdges() { return field("edges"); }
    }

    public static class MailingAddressEdge extends Response {
        public MailingAddress getNode() { return field("node"); }
    }

    public static class Order extends NodeResponse {
        public Integer getOrderNumber() { return field("orderNumber"); }
        public String getProcessedAt() { return field("processedAt"); }
        public String getCanceledAt() { return field("canceledAt"); }
        public String getStatusUrl() { return field("statusUrl"); }
        public MoneyV2 getTotalPrice() { return field("totalPrice"); }
        public MailingAddress getShippingAddress() { return field("shippingAddress"); }
    }

    public static class OrderConnection extends Response {
        public List<OrderEdge> getEdges() { return field("edges"); }
    }

    public static class OrderEdge extends Response {
        public Order getNode() { return field("node"); }
    }

    public static class Checkout extends NodeResponse {
        public String getWebUrl() { return field("webUrl"); }
        public MoneyV2 getTotalPrice() { return field("totalPrice"); }
        public Order getOrder() { return field("order"); }
    }

    /**
     * Has no getExpiresAt even though CustomerAccessTokenQuery can ask for expiresAt; the SDK
     * class has it.
     */
    public static class CustomerAccessToken extends Response {
        public String getAccessToken() { return field("accessToken"); }
    }

    public static class UserError extends Response {
        public List<String> getField() { return field("field"); }
        public String getMessage() { return field("message"); }
    }

    /**
     * Has no getUserErrors even though its query can ask for userErrors; the SDK payload has one.
     */
    public static class CustomerAccessTokenCreatePayload extends Response {
        public CustomerAccessToken getCustomerAccessToken() { return field("customerAccessToken"); }
    }

    public static class CustomerCreatePayload extends Response {
        public List<UserError> getUserErrors() { return field("userErrors"); }
    }

    public static class CustomerRecoverPayload extends Response {
        public List<UserError> getUserErrors() { return field("userErrors"); }
    }

    /**
     * Empty body: there is no getter for customerAddress or userErrors, which the SDK payload
     * provides.
     */
    public static class CustomerAddressCreatePayload extends Response {
    }

    /**
     * Empty body: there is no getter for customerAddress or userErrors, which the SDK payload
     * provides.
     */
    public static class CustomerAddressUpdatePayload extends Response {
    }

    public static class CustomerAddressDeletePayload extends Response {
        public List<UserError> getUserErrors() { return field("userErrors"); }
    }

    public static class CheckoutCreatePayload extends Response {
        public Checkout getCheckout() { return field("checkout"); }
        public List<UserError> getUserErrors() { return field("userErrors"); }
    }

    /**
     * Empty body: there is no getter for userErrors, which the SDK payload provides.
     */
    public static class CheckoutCustomerAssociateV2Payload extends Response {
    }
}
