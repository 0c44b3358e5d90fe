// Stand-in for Glide's BaseRequestOptions (not served here): the chained options; placeholder and error drawables take effect, the rest only tune caching, order and animation, which this loader doesn't have.
package com.bumptech.glide.request;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> {

    protected int placeholderId;
    protected int errorId;

    public final int getPlaceholderId() {
        return placeholderId;
    }

    public final int getErrorId() {
        return errorId;
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    // placeholder(@DrawableRes int)
    public T V(int resourceId) {
        placeholderId = resourceId;
        return self();
    }

    // error(@DrawableRes int)
    public T i(int resourceId) {
        errorId = resourceId;
        return self();
    }

    // diskCacheStrategy: nothing is cached here
    public T e(DiskCacheStrategy strategy) {
        return self();
    }

    // loads run one by one on the main Looper, in the order asked
    public T priority(Priority priority) {
        return self();
    }

    // priority
    public T W(Priority priority) {
        return priority(priority);
    }

    // the image keeps its own size; the ImageView scales it
    public T override(int width, int height) {
        return self();
    }

    // override
    public T U(int width, int height) {
        return override(width, height);
    }

    // dontAnimate: images are set without a cross-fade here anyway
    public T f() {
        return self();
    }

    // dontTransform: no transformation is applied here anyway
    public T g() {
        return self();
    }

    // skipMemoryCache: there is no memory cache here
    public T e0(boolean skip) {
        return self();
    }
}
