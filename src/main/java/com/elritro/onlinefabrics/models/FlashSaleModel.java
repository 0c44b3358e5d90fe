package com.elritro.onlinefabrics.models;

import com.google.firebase.database.DatabaseReference;

/**
 * A flash sale from FlashSale: a product ("p...") or collection ("c...") type, its id, title and
 * image, its day and month with the hours ("HH:mm") it starts and ends, and the server time it was
 * read at.
 */
public class FlashSaleModel {
    private String id;
    private String type;
    private String title;
    private String image;
    private String start;
    private String end;
    private boolean running;
    private boolean valid;
    private int day;
    private int month;
    private long serverTimestamp;
    private transient DatabaseReference reference;

    public FlashSaleModel() {
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getEnd() {
        return end;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isValid() {
        return valid;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public long getServerTimestamp() {
        return serverTimestamp;
    }

    public void setServerTimestamp(long serverTimestamp) {
        this.serverTimestamp = serverTimestamp;
    }

    public void setReference(DatabaseReference reference) {
        this.reference = reference;
    }
}
