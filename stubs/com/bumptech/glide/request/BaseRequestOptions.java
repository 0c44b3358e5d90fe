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

    public T placeholder(int resourceId) {
        placeholderId = resourceId;
        return self();
    }

    public T error(int resourceId) {
        errorId = resourceId;
        return self();
    }

    // nothing is cached here
    public T diskCacheStrategy(DiskCacheStrategy strategy) {
        return self();
    }

    // loads run one by one on the main Looper, in the order asked
    public T priority(Priority priority) {
        return self();
    }

    // the image keeps its own size; the ImageView scales it
    public T override(int width, int height) {
        return self();
    }

    // images are set without a cross-fade here anyway
    public T dontAnimate() {
        return self();
    }

    // no transformation is applied here anyway
    public T dontTransform() {
        return self();
    }

    // there is no memory cache here
    public T skipMemoryCache(boolean skip) {
        return self();
    }
}
