// Stand-in for Glide's Transition (not served here): resources arrive without one here.
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
