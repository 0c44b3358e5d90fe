// Stand-in for Glide's Glide (not served here): entry points that hand out a RequestManager for a view's or a context's images.
package com.bumptech.glide;

import android.content.Context;
import android.view.View;

public class Glide {

    public static RequestManager with(View view) {
        return new RequestManager(view.getContext());
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
