/*
 * Holds one home-feed row as stored data, set through the no-argument constructor and read back
 * through the getters. The setters let loading code attach the row's database path, replace its id
 * and hang the fetched CollectionModel on collection rows.
 */
package com.elritro.onlinefabrics.models;

import java.util.List;

/**
 * One row of the home feed, from HomePage/PaginationHome: a "collection" row (id is then the
 * collection's gid, and collectionModel its products) or a banner row.
 */
public class HomeFirebaseModel {
    private String viewType;
    private String id;
    private String image;
    private String title;
    private String topTitle;
    private List<String> imageArray;
    /**
     * Typed Object, so whatever value is stored (number or text) is accepted; callers have to
     * check its runtime type before using it.
     */
    private Object rvIndex;
    private String type;
    private boolean hasSubCateg;
    private String path;
    /**
     * Transient, so Java serialization and Gson skip it; it is null until setCollectionModel
     * attaches the products fetched for this row.
     */
    private transient CollectionModel collectionModel;

    public HomeFirebaseModel() {
    }

    public String getViewType() {
        return viewType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getTopTitle() {
        return topTitle;
    }

    public List<String> getimageArray() {
        return imageArray;
    }


    public Object getRvIndex() {
        return rvIndex;
    }

    public String getType() {
        return type;
    }

    public boolean isHasSubCateg() {
        return hasSubCateg;
    }


    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public CollectionModel getCollectionModel() {
        return collectionModel;
    }

    public void setCollectionModel(CollectionModel collectionModel) {
        this.collectionModel = collectionModel;
    }
}
