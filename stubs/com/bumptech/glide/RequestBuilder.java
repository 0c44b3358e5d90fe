// Stand-in for Glide's RequestBuilder (not served here): loads a drawable id, bitmap, local file, content or resource URI on the main
// Looper (posted, later than the call) into an ImageView or target; a remote URL can't be fetched here and ends as a failed load (offline).
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;

public class RequestBuilder<T> extends BaseRequestOptions<RequestBuilder<T>> {

    // the latest request of each ImageView (its placeholder id); an older one is dropped when it comes due
    private static final Map<View, int[]> viewRequests = new WeakHashMap<>();

    private final Context context;
    private final Class<T> resourceClass;
    private Object model;
    private RequestListener<T> listener;

    RequestBuilder(Context context, Class<T> resourceClass) {
        this.context = context;
        this.resourceClass = resourceClass;
    }

    public RequestBuilder<T> load(String url) {
        model = url;
        return this;
    }

    public RequestBuilder<T> load(Object model) {
        this.model = model;
        return this;
    }

    // the full image is loaded at once here
    public RequestBuilder<T> thumbnail(float sizeMultiplier) {
        return this;
    }

    /**
     * Only placeholder and error ids are taken from the options; Glide also applies their
     * transformations, sizes, priority and cache settings.
     */
    public RequestBuilder<T> apply(BaseRequestOptions<?> options) {
        if (options.getPlaceholderId() != 0) placeholderId = options.getPlaceholderId();
        if (options.getErrorId() != 0) errorId = options.getErrorId();
        return this;
    }

    public RequestBuilder<T> listener(RequestListener<T> listener) {
        this.listener = listener;
        return this;
    }

    public void into(ImageView view) {
        int[] request = {placeholderId};
        viewRequests.put(view, request);
        if (placeholderId != 0) view.setImageDrawable(context.getDrawable(placeholderId));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (viewRequests.get(view) == request) run(view);
        });
    }

    public <Y extends Target<T>> Y into(Y target) {
        // No placeholder reaches the target; Glide passes it to onLoadStarted first.
        new Handler(Looper.getMainLooper()).post(() -> run(target));
        return target;
    }

    // there is no cache here to fill
    public void preload() {
    }

    // drops the view's request and puts back that request's placeholder
    static void clear(View view) {
        int[] request = viewRequests.remove(view);
        if (request != null && view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(request[0] != 0 ? view.getContext().getDrawable(request[0]) : null);
        }
    }

    private void run(Object target) {
        // an ImageView has no Target object here
        Target<T> listenerTarget = target instanceof Target ? (Target<T>) target : null;
        T resource;
        try {
            // Decoding runs on the main thread here, where Glide decodes on background threads.
            resource = resourceClass.cast(asResource(decode()));
        } catch (GlideException e) {
            Log.w("Glide", "Load failed for " + model + ": " + e.getMessage());
            if ((listener == null || !listener.onLoadFailed(e, model, listenerTarget, true))
                    && target instanceof ImageView && errorId != 0) {
                ((ImageView) target).setImageDrawable(context.getDrawable(errorId));
            }
            // A Target hears nothing of the failure, while Glide calls its onLoadFailed with the
            // error drawable.
            return;
        }
        // Always LOCAL and a first resource, as nothing is cached here.
        if (listener != null && listener.onResourceReady(resource, model, listenerTarget, DataSource.LOCAL, true)) return;
        if (target instanceof ImageView) {
            if (resource instanceof Bitmap) ((ImageView) target).setImageBitmap((Bitmap) resource);
            else ((ImageView) target).setImageDrawable((Drawable) resource);
        } else if (target instanceof SimpleTarget) {
            ((SimpleTarget<T>) target).onResourceReady(resource, null);
        } else if (target instanceof CustomTarget) {
            ((CustomTarget<T>) target).onResourceReady(resource, null);
        }
    }

    // a Bitmap or a Drawable for the model
    private Object decode() throws GlideException {
        if (model == null) throw new GlideException("Received null model");
        if (model instanceof Bitmap || model instanceof Drawable) return model;
        if (model instanceof Integer) {
            try {
                return context.getDrawable((Integer) model);
            } catch (RuntimeException e) {
                throw new GlideException("No drawable resource " + model + ": " + e.getMessage());
            }
        }
        if (!(model instanceof String || model instanceof Uri)) {
            throw new GlideException("Failed to find any ModelLoaders for model: " + model);
        }
        Uri uri = model instanceof Uri ? (Uri) model : Uri.parse((String) model);
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            throw new GlideException("Failed to fetch " + uri + ": no network here (offline)");
        }
        Bitmap bitmap;
        if (scheme == null || "file".equals(scheme)) {
            // Decoded at full size; Glide downsamples to the target's size.
            bitmap = BitmapFactory.decodeFile(uri.getPath());
        } else {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                throw new GlideException("Failed to open " + uri + ": " + e.getMessage());
            }
        }
        if (bitmap == null) throw new GlideException("Failed to decode " + uri);
        return bitmap;
    }

    private Object asResource(Object image) {
        if (resourceClass == Drawable.class) {
            return image instanceof Drawable ? image : new BitmapDrawable(context.getResources(), (Bitmap) image);
        }
        if (image instanceof Bitmap) return image;
        if (image instanceof BitmapDrawable) return ((BitmapDrawable) image).getBitmap();
        Drawable drawable = (Drawable) image;
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
