// Stand-in for Glide's RequestListener (minified k3.d_2; not served here): told of each load's outcome before its target; true keeps the target from being set.
package k3;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import l3.j_2;

public interface d_2<R> {

    // onLoadFailed
    boolean i(GlideException e, Object model, j_2<R> target, boolean isFirstResource);

    // onResourceReady
    boolean g(R resource, Object model, j_2<R> target, DataSource dataSource, boolean isFirstResource);
}
