// Stand-in for DiscreteScrollView's DSVOrientation (not served here): the direction items are laid out in.
package com.yarolegovich.discretescrollview;

public enum DSVOrientation {
    HORIZONTAL
}
