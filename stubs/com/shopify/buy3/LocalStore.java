// Stand-in for the shop's Storefront API server (not reachable here): answers the recorded queries and mutations from data/store.json, kept and changed in memory.
package com.shopify.buy3;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.shopify.graphql.support.ID;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LocalStore {
    private static final Pattern TERM = Pattern.compile("(-?)(?:([\\w.]+):)?(\"[^\"]*\"|\\S+)");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static JsonObject store;

    private LocalStore() {
    }

    static synchronized GraphResponse<?> answer(GraphClient client, Storefront.Selection query) throws GraphError {
        JsonObject shop = data().getAsJsonObject("shop");
        if (!str(shop, "domain").equals(client.shopDomain)) {
            throw new GraphNetworkError("Failed to execute GraphQL http request");
        }
        if (!str(shop, "storefrontAccessToken").equals(client.accessToken)) {
            throw new GraphHttpError(401, "Unauthorized");
        }
        Storefront.Response root = query.response.get();
        for (Map.Entry<String, Storefront.Field> e : query.fields.entrySet()) {
            Storefront.Field f = e.getValue();
            Object value = query instanceof Storefront.MutationQuery ? object(mutate(e.getKey(), f.args), f.sub) : root(e.getKey(), f);
            root.responseData.put(e.getKey(), value);
        }
        // The errors list is always empty here, so failures show only as a thrown GraphError or as
        // mutation userErrors, while real Storefront responses can also carry GraphQL errors
        // beside the data.
        return new GraphResponse<>(root, new ArrayList<>());
    }

    // The web payment page's part: the checkout is paid and becomes an order (the app's poll then finds checkout.order).
    public static synchronized void markPaid(String checkoutId) {
        JsonObject checkout = find(checkoutId);
        if (checkout == null || !isNull(checkout, "orderId")) {
            return;
        }
        JsonObject shop = data().getAsJsonObject("shop");
        String number = nextId("Order");
        String now = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
        JsonObject order = new JsonObject();
        order.addProperty("id", "gid://shopify/Order/" + number);
        order.add("customerId", checkout.get("customerId"));
        order.addProperty("checkoutId", checkoutId);
        order.addProperty("orderNumber", shop.get("nextOrderNumber").getAsInt());
        shop.addProperty("nextOrderNumber", shop.get("nextOrderNumber").getAsInt() + 1);
        order.addProperty("processedAt", now);
        order.add("canceledAt", null);
        order.addProperty("financialStatus", "PAID");
        order.addProperty("fulfillmentStatus", "UNFULFILLED");
        order.addProperty("statusUrl", str(shop, "orderStatusUrlBase") + number + "/status");
        order.add("totalPrice", checkout.get("totalPrice").deepCopy());
        order.add("shippingAddress", checkout.get("shippingAddress").deepCopy());
        order.add("lineItems", checkout.get("lineItems").deepCopy());
        data().getAsJsonArray("orders").add(order);
        JsonObject customer = isNull(checkout, "customerId") ? null : byId(data().getAsJsonArray("customers"), str(checkout, "customerId"));
        if (customer != null) {
            customer.getAsJsonArray("orderIds").add(str(order, "id"));
        }
        for (JsonElement line : checkout.getAsJsonArray("lineItems")) {
            JsonObject variant = find(str(line.getAsJsonObject(), "variantId"));
            int available = variant.get("quantityAvailable").getAsInt();
            if (available >= 0) {
                variant.addProperty("quantityAvailable", Math.max(0, available - line.getAsJsonObject().get("quantity").getAsInt()));
                variant.addProperty("availableForSale", variant.get("quantityAvailable").getAsInt() > 0);
            }
        }
        checkout.addProperty("completedAt", now);
        checkout.addProperty("orderId", str(order, "id"));
    }

    public static void markPaid(ID checkoutId) {
        markPaid(checkoutId.toString());
    }

    private static JsonObject data() {
        if (store == null) {
            try (Reader reader = new InputStreamReader(LocalStore.class.getClassLoader().getResourceAsStream("data/store.json"), StandardCharsets.UTF_8)) {
                store = JsonParser.parseReader(reader).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return store;
    }

    // ---- queries

    private static Object root(String name, Storefront.Field f) {
        Map<String, Object> args = f.args;
        switch (name) {
            // find looks only through products, their variants, collections, checkouts and orders,
            // so a customer or address id answers null here, while the real node field resolves
            // those Node types too.
            case "node":
                JsonObject node = find(String.valueOf(args.get("id")));
                if (node == null) {
                    return null;
                }
                Storefront.Selection fragment = f.sub.fragments.get(type(node));
                return object(node, fragment != null ? fragment : f.sub);
            case "customer":
                return object(customerByToken((String) args.get("customerAccessToken")), f.sub);
            case "products":
                List<JsonObject> products = filter(list(data(), "products"), (String) args.get("query"));
                return connection(sort(products, args.get("sortKey") == null ? "ID" : args.get("sortKey"), args), f);
            case "collections":
                List<JsonObject> collections = filter(list(data(), "collections"), (String) args.get("query"));
                return connection(sort(collections, args.get("sortKey") == null ? "ID" : args.get("sortKey"), args), f);
            // Other root fields, such as shop, answer null here instead of the real data.
            default:
                return null;
        }
    }

    private static Storefront.Response object(JsonObject src, Storefront.Selection selection) {
        if (src == null) {
            return null;
        }
        Storefront.Response response = selection.response.get();
        String type = response.getClass().getSimpleName();
        for (Map.Entry<String, Storefront.Field> e : selection.fields.entrySet()) {
            response.responseData.put(e.getKey(), field(type, src, e.getKey(), e.getValue()));
        }
        return response;
    }

    private static Object field(String type, JsonObject src, String name, Storefront.Field f) {
        switch (type + "." + name) {
            case "Product.variants":
                return connection(list(src, "variants"), f);
            case "Product.images":
                List<JsonObject> images = new ArrayList<>();
                for (JsonElement url : src.getAsJsonArray("images")) {
                    images.add(image(url));
                }
                return connection(images, f);
            case "ProductVariant.price":
            case "ProductVariant.compareAtPrice":
                return isNull(src, name) ? null : object(money(new BigDecimal(str(src, name))), f.sub);
            case "Collection.products":
                List<JsonObject> products = new ArrayList<>();
                for (JsonElement id : src.getAsJsonArray("productIds")) {
                    products.add(find(id.getAsString()));
                }
                return connection(sort(products, f.args.get("sortKey"), f.args), f);
            case "Customer.addresses":
                return connection(list(src, "addresses"), f);
            case "Customer.orders":
                List<JsonObject> orders = new ArrayList<>();
                for (JsonElement id : src.getAsJsonArray("orderIds")) {
                    orders.add(byId(data().getAsJsonArray("orders"), id.getAsString()));
                }
                return connection(sort(orders, f.args.get("sortKey") == null ? "ID" : f.args.get("sortKey"), f.args), f);
            case "Checkout.order":
                return isNull(src, "orderId") ? null : object(byId(data().getAsJsonArray("orders"), str(src, "orderId")), f.sub);
            default:
                return value(src.get(name), name, f.sub);
        }
    }

    private static Object value(JsonElement v, String name, Storefront.Selection sub) {
        if (v == null || v.isJsonNull()) {
            return null;
        }
        if (v.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : v.getAsJsonArray()) {
                list.add(value(e, name, sub));
            }
            return list;
        }
        if (v.isJsonObject()) {
            return object(v.getAsJsonObject(), sub);
        }
        JsonPrimitive p = v.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            return p.getAsInt();
        }
        return name.equals("id") ? new ID(p.getAsString()) : p.getAsString();
    }

    // A page of a list: "first" items after the cursor "after", with edges (cursor, node) and pageInfo.
    private static Storefront.Response connection(List<JsonObject> items, Storefront.Field f) {
        // With no first, every item comes back in one page, and first has no upper bound; the real
        // API demands first or last and caps a page at 250. last and before are ignored. Cursors
        // here are Base64 of "index:n", so they stay valid only for the same list order, unlike
        // the real opaque cursors.
        Object after = f.args.get("after");
        int start = after == null ? 0 : Integer.parseInt(new String(Base64.getDecoder().decode((String) after), StandardCharsets.UTF_8).substring(6)) + 1;
        Integer first = (Integer) f.args.get("first");
        int end = Math.min(items.size(), first == null ? items.size() : start + first);
        Storefront.Response connection = f.sub.response.get();
        for (Map.Entry<String, Storefront.Field> e : f.sub.fields.entrySet()) {
            Storefront.Selection sub = e.getValue().sub;
            if (e.getKey().equals("pageInfo")) {
                Storefront.Response pageInfo = sub.response.get();
                pageInfo.responseData.put("hasNextPage", end < items.size());
                pageInfo.responseData.put("hasPreviousPage", start > 0);
                connection.responseData.put("pageInfo", pageInfo);
            } else if (e.getKey().equals("edges")) {
                List<Storefront.Response> edges = new ArrayList<>();
                for (int i = start; i < end; i++) {
                    Storefront.Response edge = sub.response.get();
                    if (sub.fields.containsKey("cursor")) {
                        edge.responseData.put("cursor", Base64.getEncoder().encodeToString(("index:" + i).getBytes(StandardCharsets.UTF_8)));
                    }
                    if (sub.fields.containsKey("node")) {
                        edge.responseData.put("node", object(items.get(i), sub.fields.get("node").sub));
                    }
                    edges.add(edge);
                }
                connection.responseData.put("edges", edges);
            }
        }
        return connection;
    }

    /**
     * A key not handled in this switch, such as RELEVANCE, keeps the stored order instead of the
     * real API's ranking for that key.
     */
    private static List<JsonObject> sort(List<JsonObject> items, Object sortKey, Map<String, Object> args) {
        Comparator<JsonObject> order = null;
        switch (String.valueOf(sortKey)) {
            case "CREATED":
                order = Comparator.comparing(o -> str(o, "createdAt"));
                break;
            case "PROCESSED_AT":
                order = Comparator.comparing(o -> str(o, "processedAt"));
                break;
            case "TITLE":
                order = Comparator.comparing(o -> str(o, "title"));
                break;
            case "ID":
                order = Comparator.comparingLong(o -> Long.parseLong(str(o, "id").substring(str(o, "id").lastIndexOf('/') + 1)));
                break;
            case "PRICE":
                order = Comparator.comparing(o -> list(o, "variants").stream().map(v -> new BigDecimal(str(v, "price"))).min(Comparator.naturalOrder()).get());
                break;
            case "BEST_SELLING":
                order = Comparator.comparingInt(o -> o.get("bestSellingRank").getAsInt());
                break;
            default:
                break;
        }
        List<JsonObject> sorted = new ArrayList<>(items);
        if (order != null) {
            sorted.sort(order);
        }
        if (Boolean.TRUE.equals(args.get("reverse"))) {
            Collections.reverse(sorted);
        }
        return sorted;
    }

    // Search syntax: terms joined by AND (or by OR), "-" negates; field terms product_type:, vendor:, tag:, tag_not:, title:,
    // sku:, id:, variant_id:, available_for_sale:, variants.price:<op>n, created_at:/updated_at:<op>date; other words match title, type, vendor, tags or SKU.
    private static List<JsonObject> filter(List<JsonObject> items, String query) {
        if (query == null || query.trim().isEmpty()) {
            return items;
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : items) {
            for (String alternative : query.split("\\s+OR\\s+")) {
                if (matchesAll(item, alternative)) {
                    found.add(item);
                    break;
                }
            }
        }
        return found;
    }

    private static boolean matchesAll(JsonObject item, String terms) {
        Matcher m = TERM.matcher(terms.replaceAll("\\bNOT\\s+", "-"));
        while (m.find()) {
            String value = m.group(3).replace("\"", "");
            if (m.group(2) == null && value.equals("AND")) {
                continue;
            }
            if (matches(item, m.group(2), value) == m.group(1).isEmpty()) {
                continue;
            }
            return false;
        }
        return true;
    }

    private static boolean matches(JsonObject item, String field, String value) {
        List<JsonObject> variants = item.has("variants") ? list(item, "variants") : new ArrayList<>();
        String id = str(item, "id");
        String v = value.toLowerCase();
        if (field == null) {
            String text = (Objects.toString(str(item, "title"), "") + " " + Objects.toString(str(item, "productType"), "") + " "
                    + Objects.toString(str(item, "vendor"), "") + " " + Objects.toString(item.get("tags"), "")).toLowerCase();
            return text.contains(v) || variants.stream().anyMatch(x -> str(x, "sku").equalsIgnoreCase(value));
        }
        switch (field) {
            case "product_type":
                return value.equalsIgnoreCase(str(item, "productType"));
            case "vendor":
                return value.equalsIgnoreCase(str(item, "vendor"));
            case "title":
                return String.valueOf(str(item, "title")).toLowerCase().contains(v.replace("*", ""));
            case "tag":
            case "tag_not":
                boolean tagged = item.has("tags") && list(item.getAsJsonArray("tags")).stream().anyMatch(t -> t.equalsIgnoreCase(value));
                return tagged == field.equals("tag");
            case "sku":
                return variants.stream().anyMatch(x -> str(x, "sku").equalsIgnoreCase(value));
            case "id":
                return id.endsWith("/" + value);
            case "variant_id":
                return variants.stream().anyMatch(x -> str(x, "id").endsWith("/" + value));
            case "available_for_sale":
                return variants.stream().anyMatch(x -> x.get("availableForSale").getAsBoolean()) == Boolean.parseBoolean(value);
            case "variants.price":
                return variants.stream().anyMatch(x -> compare(new BigDecimal(str(x, "price")).compareTo(new BigDecimal(value.replaceAll("^[<>=]+", ""))), value));
            case "created_at":
            case "updated_at":
                String date = str(item, field.equals("created_at") ? "createdAt" : "updatedAt");
                return date != null && compare(date.compareTo(value.replaceAll("^[<>=]+", "")), value);
            default:
                return false;
        }
    }

    private static boolean compare(int c, String value) {
        if (value.startsWith(">=")) return c >= 0;
        if (value.startsWith("<=")) return c <= 0;
        if (value.startsWith(">")) return c > 0;
        if (value.startsWith("<")) return c < 0;
        return c == 0;
    }

    // ---- mutations: each gives a payload object (store objects plus userErrors), then resolved like any object

    private static JsonObject mutate(String name, Map<String, Object> args) {
        JsonObject payload = new JsonObject();
        JsonArray errors = new JsonArray();
        payload.add("userErrors", errors);
        String token = (String) args.get("customerAccessToken");
        JsonObject customer = token == null ? null : customerByToken(token);
        if (token != null && customer == null) {
            error(errors, "Invalid customer access token", "customerAccessToken");
            return payload;
        }
        switch (name) {
            case "customerAccessTokenCreate": {
                Map<String, Object> input = input(args.get("input"));
                JsonObject match = byKey(data().getAsJsonArray("customers"), "email", (String) input.get("email"));
                if (match == null || !str(match, "password").equals(input.get("password"))) {
                    error(errors, "Unidentified customer");
                    break;
                }
                payload.add("customerAccessToken", newToken(match));
                break;
            }
            case "customerCreate": {
                Map<String, Object> input = input(args.get("input"));
                String phone = checkCustomer(errors, input, "input");
                if (errors.size() > 0) {
                    break;
                }
                JsonObject created = new JsonObject();
                created.addProperty("id", "gid://shopify/Customer/" + nextId("Customer"));
                created.addProperty("email", (String) input.get("email"));
                created.addProperty("password", (String) input.get("password"));
                created.addProperty("firstName", (String) input.get("firstName"));
                created.addProperty("lastName", (String) input.get("lastName"));
                created.addProperty("phone", phone);
                created.addProperty("acceptsMarketing", Boolean.TRUE.equals(input.get("acceptsMarketing")));
                created.add("addresses", new JsonArray());
                created.add("defaultAddressId", null);
                created.add("accessTokens", new JsonArray());
                created.add("orderIds", new JsonArray());
                data().getAsJsonArray("customers").add(created);
                payload.add("customer", created);
                break;
            }
            // No reset email is sent. The only effect is a user error on field email when no
            // customer has that address, matched ignoring case.
            case "customerRecover":
                if (byKey(data().getAsJsonArray("customers"), "email", (String) args.get("email")) == null) {
                    error(errors, "Could not find customer", "email");
                }
                break;
            case "customerAddressCreate": {
                JsonObject address = new JsonObject();
                for (Map.Entry<String, Object> e : input(args.get("address")).entrySet()) {
                    address.addProperty(e.getKey(), (String) e.getValue());
                }
                for (JsonObject existing : list(customer, "addresses")) {
                    JsonObject other = existing.deepCopy();
                    other.remove("id");
                    if (other.equals(address)) {
                        error(errors, "Address already exists", "address");
                        return payload;
                    }
                }
                address.addProperty("id", "gid://shopify/MailingAddress/" + nextId("MailingAddress"));
                customer.getAsJsonArray("addresses").add(address);
                if (isNull(customer, "defaultAddressId")) {
                    customer.addProperty("defaultAddressId", str(address, "id"));
                }
                payload.add("customerAddress", address);
                break;
            }
            case "customerAddressUpdate":
            case "customerAddressDelete": {
                String id = String.valueOf(args.containsKey("id") ? args.get("id") : args.get("addressId"));
                JsonObject address = byId(customer.getAsJsonArray("addresses"), id);
                if (address == null) {
                    error(errors, "Address does not exist", args.containsKey("id") ? "id" : "addressId");
                } else if (name.equals("customerAddressUpdate")) {
                    for (Map.Entry<String, Object> e : input(args.get("address")).entrySet()) {
                        address.addProperty(e.getKey(), (String) e.getValue());
                    }
                    payload.add("customerAddress", address);
                } else if (name.equals("customerAddressDelete")) {
                    customer.getAsJsonArray("addresses").remove(address);
                    if (id.equals(str(customer, "defaultAddressId"))) {
                        List<JsonObject> left = list(customer, "addresses");
                        customer.addProperty("defaultAddressId", left.isEmpty() ? null : str(left.get(0), "id"));
                    }
                    payload.addProperty("deletedCustomerAddressId", id);
                }
                break;
            }
            case "checkoutCreate":
                payload.add("checkout", createCheckout(errors, input(args.get("input"))));
                break;
            case "checkoutCustomerAssociateV2": {
                JsonObject checkout = find(String.valueOf(args.get("checkoutId")));
                if (checkout == null || !type(checkout).equals("Checkout")) {
                    error(errors, "Checkout does not exist", "checkoutId");
                    break;
                }
                checkout.addProperty("customerId", str(customer, "id"));
                if (isNull(checkout, "email")) {
                    checkout.addProperty("email", str(customer, "email"));
                }
                payload.add("checkout", checkout);
                payload.add("customer", customer);
                break;
            }
            // A mutation this switch does not name changes nothing and answers with an empty
            // userErrors list, where the real API would carry it out.
            default:
                break;
        }
        return payload;
    }

    // Email, password and phone rules of customerCreate; returns the phone in international form.
    private static String checkCustomer(JsonArray errors, Map<String, Object> input, String prefix) {
        String email = (String) input.get("email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            error(errors, "Email is invalid", prefix, "email");
        } else if (byKey(data().getAsJsonArray("customers"), "email", email) != null) {
            error(errors, "Email has already been taken", prefix, "email");
        }
        String password = (String) input.get("password");
        if (password == null || password.length() < 5) {
            error(errors, "Password is too short (minimum is 5 characters)", prefix, "password");
        }
        String phone = (String) input.get("phone");
        if (phone == null || phone.isEmpty()) {
            return null;
        }
        phone = phone.replaceAll("[\\s()-]", "");
        if (phone.matches("0\\d{9,10}")) {
            phone = "+" + str(data().getAsJsonObject("shop"), "countryCallingCode") + phone.substring(1);
        }
        if (!phone.matches("\\+[1-9]\\d{7,14}")) {
            error(errors, "Phone is invalid", prefix, "phone");
        } else {
            if (byKey(data().getAsJsonArray("customers"), "phone", phone) != null) {
                error(errors, "Phone has already been taken", prefix, "phone");
            }
        }
        return phone;
    }

    private static JsonObject createCheckout(JsonArray errors, Map<String, Object> input) {
        JsonArray lines = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        List<?> items = input.containsKey("lineItems") ? (List<?>) input.get("lineItems") : new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            Map<String, Object> item = input(items.get(i));
            JsonObject variant = find(String.valueOf(item.get("variantId")));
            int quantity = (Integer) item.get("quantity");
            String index = String.valueOf(i);
            if (variant == null || !type(variant).equals("ProductVariant")) {
                error(errors, "Variant is invalid", "input", "lineItems", index, "variantId");
                continue;
            }
            int available = variant.get("quantityAvailable").getAsInt();
            if (quantity < 1) {
                error(errors, "Quantity must be greater than or equal to 1", "input", "lineItems", index, "quantity");
            } else if (!variant.get("availableForSale").getAsBoolean() || (available >= 0 && quantity > available)) {
                error(errors, "Not enough items available. Only " + Math.max(0, available) + " left.", "input", "lineItems", index, "quantity");
            }
            JsonObject line = new JsonObject();
            line.addProperty("variantId", str(variant, "id"));
            line.addProperty("title", str(productOf(str(variant, "id")), "title"));
            line.addProperty("quantity", quantity);
            lines.add(line);
            // totalPrice is only the sum of price times quantity, so 2 × 9.50 plus 1 × 3.00 gives
            // 22.00. The real checkout total also includes taxes and shipping.
            total = total.add(new BigDecimal(str(variant, "price")).multiply(BigDecimal.valueOf(quantity)));
        }
        String email = (String) input.get("email");
        if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            error(errors, "Email is invalid", "input", "email");
        }
        if (errors.size() > 0) {
            return null;
        }
        String key = token();
        JsonObject checkout = new JsonObject();
        checkout.addProperty("id", "gid://shopify/Checkout/" + key);
        checkout.addProperty("webUrl", str(data().getAsJsonObject("shop"), "checkoutUrlBase") + key);
        checkout.add("customerId", null);
        checkout.addProperty("email", email);
        checkout.addProperty("note", (String) input.get("note"));
        checkout.add("lineItems", lines);
        JsonObject address = null;
        if (input.get("shippingAddress") != null) {
            address = new JsonObject();
            for (Map.Entry<String, Object> e : input(input.get("shippingAddress")).entrySet()) {
                address.addProperty(e.getKey(), (String) e.getValue());
            }
        }
        checkout.add("shippingAddress", address);
        checkout.add("totalPrice", money(total));
        checkout.add("completedAt", null);
        checkout.add("orderId", null);
        data().getAsJsonArray("checkouts").add(checkout);
        return checkout;
    }

    // ---- helpers

    private static JsonObject newToken(JsonObject customer) {
        JsonObject token = new JsonObject();
        token.addProperty("accessToken", token());
        token.addProperty("expiresAt", Instant.now().plus(14, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString());
        customer.getAsJsonArray("accessTokens").add(token);
        return token;
    }

    private static JsonObject customerByToken(String token) {
        for (JsonObject customer : list(data(), "customers")) {
            for (JsonObject t : list(customer, "accessTokens")) {
                if (str(t, "accessToken").equals(token) && Instant.parse(str(t, "expiresAt")).isAfter(Instant.now())) {
                    return customer;
                }
            }
        }
        return null;
    }

    private static JsonObject find(String id) {
        for (String kind : new String[] {"products", "collections", "checkouts", "orders"}) {
            for (JsonObject o : list(data(), kind)) {
                if (str(o, "id").equals(id)) {
                    return o;
                }
                if (o.has("variants")) {
                    JsonObject variant = byId(o.getAsJsonArray("variants"), id);
                    if (variant != null) {
                        return variant;
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject productOf(String variantId) {
        for (JsonObject product : list(data(), "products")) {
            if (byId(product.getAsJsonArray("variants"), variantId) != null) {
                return product;
            }
        }
        return null;
    }

    private static String type(JsonObject o) {
        return str(o, "id").split("/")[3];
    }

    // Next free numeric id of a type, over every id of that type in the store.
    private static String nextId(String type) {
        Matcher m = Pattern.compile("gid://shopify/" + type + "/(\\d+)").matcher(data().toString());
        long max = 0;
        while (m.find()) {
            max = Math.max(max, Long.parseLong(m.group(1)));
        }
        return String.valueOf(max + 1);
    }

    private static JsonObject money(BigDecimal amount) {
        JsonObject money = new JsonObject();
        money.addProperty("amount", amount.toPlainString());
        money.addProperty("currencyCode", str(data().getAsJsonObject("shop"), "currencyCode"));
        return money;
    }

    private static JsonObject image(JsonElement url) {
        JsonObject image = new JsonObject();
        image.add("url", url);
        return image;
    }

    private static void error(JsonArray errors, String message, String... field) {
        JsonObject error = new JsonObject();
        JsonArray path = null;
        if (field.length > 0) {
            path = new JsonArray();
            for (String part : field) {
                path.add(part);
            }
        }
        error.add("field", path);
        error.addProperty("message", message);
        errors.add(error);
    }

    private static Map<String, Object> input(Object input) {
        return ((Storefront.InputObject) input).values;
    }

    private static String token() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static JsonObject byId(JsonArray array, String id) {
        return byKey(array, "id", id);
    }

    private static JsonObject byKey(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (value != null && value.equalsIgnoreCase(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(key)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static List<String> list(JsonArray array) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsString());
        }
        return list;
    }

    private static boolean isNull(JsonObject o, String key) {
        return !o.has(key) || o.get(key).isJsonNull();
    }

    private static String str(JsonObject o, String key) {
        return isNull(o, key) ? null : o.get(key).getAsString();
    }
}
