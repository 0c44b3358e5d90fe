package com.elritro.onlinefabrics.models;

/**
 * A cart coupon from CartCoupons: its code, title, validity and how many hours it runs.
 */
public class CartCouponModel {
    private String time;
    private String code;
    private boolean valid;
    private String title;

    public CartCouponModel() {
    }

    public String getTime() {
        return time;
    }

    public String getCode() {
        return code;
    }

    public boolean isValid() {
        return valid;
    }

    public String getTitle() {
        return title;
    }
}
