package com.elritro.onlinefabrics.models;

import java.util.List;

/**
 * The banner settings of one collection screen.
 */
public class Collection {
    private List<BannerModel> banners;

    public List<BannerModel> getBanners() {
        return banners;
    }
}
