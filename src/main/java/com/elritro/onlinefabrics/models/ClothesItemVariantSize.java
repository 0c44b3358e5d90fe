package com.elritro.onlinefabrics.models;

/**
 * One row of the clothing size sheet: a size and the number of pieces chosen, as text.
 */
public class ClothesItemVariantSize {
    private final String size;
    private String quantity = "0";

    public ClothesItemVariantSize(String size) {
        this.size = size;
    }

    public String getSize() {
        return size;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
