/*
 * A bean with a no-argument constructor and setters, the shape Firebase needs to fill an object
 * from a database snapshot. Most fields have a getter and setter. numberOfClicks has neither, and
 * rvIndex has only a setter.
 */
package com.elritro.onlinefabrics.models;

import com.google.firebase.database.DatabaseReference;

import java.util.List;

/**
 * A home slider or banner tile, read from HomePage/Slider (or built from a home feed row). A
 * non-null path opens the categories under that database location.
 */
public class BannerModel {
    private String id;
    private String type;
    private String image;
    private String title;
    private String topTitle;
    private List<String> imageArray;
    private Long numberOfClicks;
    /**
     * Typed Object, so any value type can be stored; it can only be set from outside.
     */
    private Object rvIndex;
    private String path;
    /**
     * Not part of the stored data; marked transient and set in code through setReference, so the
     * item carries the database location it belongs to.
     */
    private transient DatabaseReference reference;

    /**
     * Required for reflective mapping, which creates the object empty and then fills its fields.
     */
    public BannerModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopTitle() {
        return topTitle;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public List<String> getimageArray() {
        return imageArray;
    }

    public void setimageArray(List<String> imageArray) {
        this.imageArray = imageArray;
    }

    public void setRvIndex(Object rvIndex) {
        this.rvIndex = rvIndex;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public DatabaseReference getReference() {
        return reference;
    }

    public void setReference(DatabaseReference reference) {
        this.reference = reference;
    }
}
