package com.elritro.onlinefabrics.models;

/**
 * A coupon that the shake screen can give away, from Coupons.
 */
public class CouponModel {
    private String code;
    private String description;

    public CouponModel() {
    }

    public CouponModel(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
