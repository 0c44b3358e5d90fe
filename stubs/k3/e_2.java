// Stand-in for Glide's RequestOptions (minified k3.e_2; not served here).
package k3;

import com.bumptech.glide.BaseRequestOptions;

public class e_2 extends BaseRequestOptions<e_2> {
}
