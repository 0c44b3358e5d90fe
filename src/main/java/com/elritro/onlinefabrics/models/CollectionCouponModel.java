package com.elritro.onlinefabrics.models;

/**
 * A time-limited coupon from CollectionCoupons, shown on the collection with the numeric id
 * collectionId.
 */
public class CollectionCouponModel extends CartCouponModel {
    private String collectionId;

    public CollectionCouponModel() {
    }

    public String getCollectionId() {
        return collectionId;
    }
}
