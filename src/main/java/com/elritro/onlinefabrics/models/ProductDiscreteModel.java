package com.elritro.onlinefabrics.models;

import java.util.List;

/**
 * One item of the home carousels (HomeDiscreteRV, CircleDiscreteFabrics, CircleDiscreteClothes):
 * a product, collection or category with its image and titles; path is its database location.
 */
public class ProductDiscreteModel {
    private String id;
    private String type;
    private String image;
    private List<String> imageArray;
    private String topTitle;
    private String bottomTitle;
    private boolean hasSubCategory;
    private String path;

    public ProductDiscreteModel() {
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public List<String> getimageArray() {
        return imageArray;
    }


    public String getTopTitle() {
        return topTitle;
    }

    public String getBottomTitle() {
        return bottomTitle;
    }

    public boolean isHasSubCategory() {
        return hasSubCategory;
    }


    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
