/*
 * Converts a storefront Product result into plain fields once, in the constructor, so screens read
 * arrays, lists and BigDecimals instead of GraphQL types. Image URLs come from the image edges and
 * one ProductVariantModel is built per variant edge, both in query order. The edge constructor
 * just delegates to the product constructor. Parts missing from the query keep their defaults:
 * empty arrays and lists, and null scalars.
 */
package com.elritro.onlinefabrics.models;

import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A storefront product as the screens use it: id, title, product type, description HTML, image
 * URLs, tags and its variants.
 */
public class ProductModel {
    private ID id;
    private String title;
    private String type;
    private String description;
    /**
     * Both arrays start empty rather than null, so callers can loop over them even when the query
     * left out images or tags.
     */
    private String[] images = new String[0];
    private String[] tags = new String[0];
    private final List<ProductVariantModel> variants = new ArrayList<>();

    /**
     * Leaves id, title, type and description null, and the arrays and variant list empty.
     */
    public ProductModel() {
    }

    public ProductModel(Storefront.Product product) {
        // A null product gives the same empty model as the no-argument constructor.
        if (product == null) return;
        id = product.getId();
        title = product.getTitle();
        type = product.getProductType();
        description = product.getDescriptionHtml();
        if (product.getTags() != null) tags = product.getTags().toArray(new String[0]);
        if (product.getImages() != null) {
            List<String> urls = new ArrayList<>();
            // Each image edge contributes its node's URL, so images[0] is the first image the
            // query returned.
            for (Storefront.ImageEdge edge : product.getImages().getEdges()) urls.add(edge.getNode().getUrl());
            images = urls.toArray(new String[0]);
        }
        if (product.getVariants() != null) {
            for (Storefront.ProductVariantEdge edge : product.getVariants().getEdges()) {
                variants.add(new ProductVariantModel(edge.getNode()));
            }
        }
    }

    /**
     * A product of a collection's page; the collection id comes with it but is not kept.
     */
    public ProductModel(Storefront.ProductEdge edge, String collectionId) {
        this(edge.getNode());
    }

    public ID getID() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String[] getImages() {
        return images;
    }

    public String[] getTags() {
        return tags;
    }

    /**
     * The first variant's SKU, or "" when there is none.
     */
    public String getSKU() {
        // Example: with variants whose SKUs are "X1" and "X2", the result is "X1". With no
        // variants, or a null first SKU, the result is "", so callers never get null.
        String sku = variants.isEmpty() ? null : variants.get(0).sku;
        return sku == null ? "" : sku;
    }

    /**
     * Reads the same first variant that getSKU uses.
     */
    public BigDecimal getPrice() {
        return variants.get(0).getPrice();
    }

    public List<ProductVariantModel> getVariants() {
        return variants;
    }

    /**
     * A non-static inner class, so each instance is tied to the ProductModel that built it, and
     * getSKU can read its private sku field directly.
     */
    public class ProductVariantModel {
        private final ID id;
        private final String title;
        private final String sku;
        private final BigDecimal price;
        private final BigDecimal oldPrice;
        private final boolean availableForSale;
        private final int quantityAvailable;

        public ProductVariantModel(Storefront.ProductVariant variant) {
            id = variant.getId();
            title = variant.getTitle();
            sku = variant.getSku();
            // The amount string is parsed exactly: "149.50" becomes a BigDecimal of 149.50 with
            // scale 2. A missing price or compare-at price leaves the field null.
            price = variant.getPrice() == null ? null : new BigDecimal(variant.getPrice().getAmount());
            oldPrice = variant.getCompareAtPrice() == null ? null : new BigDecimal(variant.getCompareAtPrice().getAmount());
            // Boolean.TRUE.equals treats a null flag as false instead of failing on unboxing.
            availableForSale = Boolean.TRUE.equals(variant.getAvailableForSale());
            // A missing quantity is stored as 0.
            quantityAvailable = variant.getQuantityAvailable() == null ? 0 : variant.getQuantityAvailable();
        }

        public ID getID() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public BigDecimal getOldPrice() {
            return oldPrice;
        }

        public boolean isAvailableForSale() {
            return availableForSale;
        }

        public int getQuantityAvailable() {
            return quantityAvailable;
        }
    }
}
