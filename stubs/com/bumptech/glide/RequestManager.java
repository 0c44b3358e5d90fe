// Stand-in for Glide's RequestManager (not served here): starts requests as Drawable, GIF (as a Drawable) or Bitmap, and clears a view's request.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

public class RequestManager {

    final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Drawable> load(String url) {
        return new RequestBuilder<>(context, Drawable.class).load(url);
    }

    // no animated GIF decoder here: a GIF shows its first frame
    public RequestBuilder<Drawable> asGif() {
        return new RequestBuilder<>(context, Drawable.class);
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>(context, Bitmap.class);
    }

    public void clear(View view) {
        RequestBuilder.clear(view);
    }
}
