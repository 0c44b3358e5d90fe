package com.elritro.onlinefabrics.models;

/**
 * A time-limited collection coupon kept in memory while it runs. endMillis is the
 * time at which it ends; activity names the screen showing it.
 */
public class TimeLimitCouponRef {
    private String code;
    private String title;
    private final String collectionId;
    private long endMillis;
    private String activity;

    public TimeLimitCouponRef(String code, String title, String collectionId, long endMillis, String activity) {
        this.code = code;
        this.title = title;
        this.collectionId = collectionId;
        this.endMillis = endMillis;
        this.activity = activity;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public long getEndMillis() {
        return endMillis;
    }

    public void setEndMillis(long endMillis) {
        this.endMillis = endMillis;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }
}
