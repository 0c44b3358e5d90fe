// Stand-in for Glide's GlideException (not served here): why a load failed.
package com.bumptech.glide.load.engine;

public class GlideException extends Exception {

    public GlideException(String message) {
        super(message);
    }
}
