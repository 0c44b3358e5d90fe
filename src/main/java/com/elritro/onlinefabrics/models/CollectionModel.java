/*
 * Wraps a storefront collection query result. It keeps the collection's id and turns each product
 * edge of the returned page into a ProductModel, in edge order.
 */
package com.elritro.onlinefabrics.models;

import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;

import java.util.ArrayList;
import java.util.List;

/**
 * A storefront collection with the products of its first page.
 */
public class CollectionModel {
    private final ID id;
    private final List<ProductModel> products = new ArrayList<>();

    public CollectionModel(Storefront.Collection collection) {
        id = collection.getId();
        // When the query did not request products, getProducts is null and the list stays empty.
        if (collection.getProducts() != null) {
            for (Storefront.ProductEdge edge : collection.getProducts().getEdges()) products.add(new ProductModel(edge.getNode()));
        }
    }

    public ID getID() {
        return id;
    }

    public List<ProductModel> getProducts() {
        return products;
    }
}
