// Stand-in for Glide's CustomTarget (renamed target.ImageTarget; not served here): a target that receives the loaded resource.
package target;

import android.graphics.drawable.Drawable;

import l3.j_2;
import transition.ImageTransition;

public abstract class ImageTarget<T> implements j_2<T> {

    // onResourceReady
    public abstract void onImageReady(T resource, ImageTransition<? super T> transition);

    // onLoadCleared
    public abstract void onImageCleared(Drawable placeholder);
}
