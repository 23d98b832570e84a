/* Replacement for PageIndicatorView (com.romandanylyk:pageindicatorview, not served): the indicator's animation kind. */
package com.rd.animation.type;

public enum AnimationType {
    THIN_WORM
}
