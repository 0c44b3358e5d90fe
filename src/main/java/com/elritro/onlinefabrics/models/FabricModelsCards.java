package com.elritro.onlinefabrics.models;

import android.graphics.Bitmap;

/**
 * One card of the fabric mock-up carousel: a garment drawable dressed in the fabric bitmap, or an
 * image taken from the product description (descModelUrl).
 */
public class FabricModelsCards {
    private final int mockUpDrawable;
    private final boolean zoomOut;
    private final boolean dark;
    private final Bitmap fabric;
    private final String descModelUrl;

    public FabricModelsCards(int mockUpDrawable, boolean zoomOut, boolean dark, Bitmap fabric, String descModelUrl) {
        this.mockUpDrawable = mockUpDrawable;
        this.zoomOut = zoomOut;
        this.dark = dark;
        this.fabric = fabric;
        this.descModelUrl = descModelUrl;
    }

    public int getMockUpDrawable() {
        return mockUpDrawable;
    }

    public Bitmap getFabric() {
        return fabric;
    }

    public boolean isDark() {
        return dark;
    }

    public boolean isZoomOut() {
        return zoomOut;
    }

    public String getDescModelUrl() {
        return descModelUrl;
    }
}
