package com.elritro.onlinefabrics.models;

/**
 * A banner of the top strip of the home screen.
 */
public class TopBannerModel {
}
