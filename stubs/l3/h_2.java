// Stand-in for Glide's SimpleTarget (minified l3.h_2; not served here): a target that receives the loaded resource.
package l3;

import m3.b_2;

public abstract class h_2<Z> implements j_2<Z> {

    // onResourceReady
    public abstract void l(Z resource, b_2<? super Z> transition);
}
