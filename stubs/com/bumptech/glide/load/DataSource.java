// Stand-in for Glide's DataSource (not served here): where a delivered image came from.
package com.bumptech.glide.load;

public enum DataSource {
    LOCAL
}
