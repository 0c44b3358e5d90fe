package com.elritro.onlinefabrics.models;

import java.util.List;

/**
 * A product video from Videos: the video id (link), its title and the products it shows.
 */
public class VideoModel {
    private String link;
    private String title;
    private List<String> productsIds;

    public VideoModel() {
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getProductsIds() {
        return productsIds;
    }
}
