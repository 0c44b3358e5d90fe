/*
 * A bean for filling from the database, with a no-argument constructor for reflective mapping and
 * a four-argument one for building tiles in code. After construction only viewType, hasSubCateg,
 * fieldCount and ref can be changed.
 */
package com.elritro.onlinefabrics.models;

/**
 * A category tile from a CategoriesGrid node. ref is its database location, passed on as the
 * "path" extra; a full-width tile spans the whole row.
 */
public class CategoryGridModel {
    private String id;
    private String image;
    private String title;
    private int index;
    private String viewType;
    private boolean hasSubCateg;
    private boolean fullWidth;
    /**
     * Has a setter but no getter.
     */
    private long fieldCount;
    private String ref;

    public CategoryGridModel() {
    }

    /**
     * The other fields keep Java defaults: viewType and ref null, both flags false, fieldCount 0.
     */
    public CategoryGridModel(String id, String image, String title, int index) {
        this.id = id;
        this.image = image;
        this.title = title;
        this.index = index;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public boolean isHasSubCateg() {
        return hasSubCateg;
    }

    public void setHasSubCateg(boolean hasSubCateg) {
        this.hasSubCateg = hasSubCateg;
    }

    public boolean isFullWidth() {
        return fullWidth;
    }

    public void setFieldCount(long fieldCount) {
        this.fieldCount = fieldCount;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }
}
