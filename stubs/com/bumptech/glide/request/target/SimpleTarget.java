// Stand-in for Glide's SimpleTarget (not served here): a target that receives the loaded resource.
package com.bumptech.glide.request.target;

import com.bumptech.glide.request.transition.Transition;

public abstract class SimpleTarget<Z> implements Target<Z> {

    public abstract void onResourceReady(Z resource, Transition<? super Z> transition);
}
