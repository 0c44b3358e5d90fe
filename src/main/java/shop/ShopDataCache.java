/*
 * Keeps one process-wide instance, created lazily under a lock, whose three maps are handed out as
 * they are, so callers read and write them in place. Addresses and orders use LinkedHashMap so
 * their values list in insertion order; products use HashMap, with no order.
 */
package shop;

import com.elritro.onlinefabrics.models.AddressModel;
import com.elritro.onlinefabrics.models.MyOrdersModel;
import com.elritro.onlinefabrics.models.ProductModel;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * In-memory store of what the screens fetched: the customer's addresses and orders by id, and
 * products by id.
 */
public class ShopDataCache {
    private static ShopDataCache instance;
    private final Map<String, AddressModel> addressMap = new LinkedHashMap<>();
    private final Map<String, MyOrdersModel> orders = new LinkedHashMap<>();
    private final Map<String, ProductModel> products = new HashMap<>();

    public static synchronized ShopDataCache getInstance() {
        if (instance == null) {
            instance = new ShopDataCache();
        }
        return instance;
    }

    public Map<String, AddressModel> getAddressMap() {
        return addressMap;
    }

    public Map<String, MyOrdersModel> getOrders() {
        return orders;
    }

    public Map<String, ProductModel> getProducts() {
        return products;
    }
}
