// Stand-in for Glide's Priority (not served here).
package com.bumptech.glide;

public enum Priority {
    HIGH
}
