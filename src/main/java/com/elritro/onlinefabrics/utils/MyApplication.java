package com.elritro.onlinefabrics.utils;

import android.app.Application;

import shop.ShopifyClient;

public class MyApplication extends Application {

    /** Which mock-up the team's product list draws (0, 4 or 8; chosen in the account tab). */
    public static int sequence;

    @Override
    public void onCreate() {
        super.onCreate();
        ShopifyClient.init(this);
    }
}
