// Stand-in for Glide's Target (not served here): what a load delivers to.
package com.bumptech.glide.request.target;

public interface Target<R> {
}
