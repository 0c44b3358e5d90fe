/*
 * A mutable cart line whose quantity is changed only in fixed steps: 0.25 for fabric and 1 for
 * clothing. The clothing steps also copy the new quantity into productVariantSize, so the line and
 * its size record stay equal. None of the step methods checks a lower or upper bound, so callers
 * must stop at zero and at the stock available.
 */
package com.elritro.onlinefabrics.models;

import com.shopify.graphql.support.ID;

/**
 * One cart line, kept as JSON under "cartProducts": the product and variant, the quantity (metres
 * of fabric in 0.25 steps, or pieces of a clothing size), the unit price and, for clothing, the
 * size.
 */
public class CartItemQuantity {
    /**
     * Public as well as exposed through its getter and setter, so it can be changed either way.
     */
    public String productID;
    private ID variantId;
    /**
     * A double works for 0.25 steps because a quarter is exact in binary: 1.0 plus 0.25 twice is
     * exactly 1.5, with no rounding drift.
     */
    private double quantity;
    private double productPrice;
    private ProductModel product;
    private ProductVariantSize productVariantSize;

    public CartItemQuantity(String productID, ID variantId, double quantity, double productPrice, ProductModel product,
                            ProductVariantSize productVariantSize) {
        this.productID = productID;
        this.variantId = variantId;
        this.quantity = quantity;
        this.productPrice = productPrice;
        this.product = product;
        this.productVariantSize = productVariantSize;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public ID getVariantId() {
        return variantId;
    }

    public void setVariantId(ID variantId) {
        this.variantId = variantId;
    }

    public double getQuantity() {
        return quantity;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public ProductModel getProduct() {
        return product;
    }

    public void setProduct(ProductModel product) {
        this.product = product;
    }

    public ProductVariantSize getProductVariantSize() {
        return productVariantSize;
    }

    /**
     * No upper limit is enforced.
     */
    public void plusQuantity() {
        quantity += 0.25;
    }

    /**
     * No lower limit is enforced: from 0.25 one step gives 0.0 and a second gives -0.25.
     */
    public void minQuantity() {
        quantity -= 0.25;
    }

    public void plusQuantityClothes(int quantityAvailable) {
        quantity += 1;
        // productVariantSize must be non-null here, so this method suits only clothing lines built
        // with a size.
        productVariantSize.setSizeQuantity(quantity);
    }

    /**
     * No lower limit: from 1 this gives 0, and then -1, and each value is copied to the size
     * record.
     */
    public void minQuantityClothes() {
        quantity -= 1;
        productVariantSize.setSizeQuantity(quantity);
    }
}
