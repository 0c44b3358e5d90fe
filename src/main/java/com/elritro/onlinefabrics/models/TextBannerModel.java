package com.elritro.onlinefabrics.models;

/**
 * A text button on the home screen, from HomePage/TextBanners; path is its database location.
 */
public class TextBannerModel {
    private String id;
    private String title;
    private String path;

    public TextBannerModel() {
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
