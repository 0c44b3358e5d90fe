// Stand-in for Glide's RequestOptions (renamed imageloading.ImageLoadOptions; not served here).
package imageloading;

import com.bumptech.glide.BaseRequestOptions;

public class ImageLoadOptions extends BaseRequestOptions<ImageLoadOptions> {
}
