package com.elritro.onlinefabrics.models;

/**
 * A chip on the collection screen that switches to a related collection. collectionId is the
 * collection the chips belong to; id is the numeric id of the collection the chip opens.
 */
public class BannerChips {
    private final String collectionId;
    private final String id;
    private final String title;

    public BannerChips(String collectionId, String id, String title) {
        this.collectionId = collectionId;
        this.id = id;
        this.title = title;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
