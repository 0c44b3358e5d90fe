package com.elritro.onlinefabrics.models;

/**
 * The size of a clothing cart item and how many pieces of it are in the cart.
 */
public class ProductVariantSize {
    private String size;
    private double sizeQuantity;

    public ProductVariantSize(String size, double sizeQuantity) {
        this.size = size;
        this.sizeQuantity = sizeQuantity;
    }

    public String getSize() {
        return size;
    }

    public double getSizeQuantity() {
        return sizeQuantity;
    }

    void setSizeQuantity(double sizeQuantity) {
        this.sizeQuantity = sizeQuantity;
    }
}
