package com.elritro.onlinefabrics.utils;

import android.app.Application;

public class MyApplication extends Application {

    /** Which mock-up the team's product list draws (0, 4 or 8; chosen in the account tab). */
    public static int sequence;
}
