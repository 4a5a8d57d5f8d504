package com.quavirex;

/**
 * Holds the integer resource identifier for the loading animation; it can't be instantiated.
 */
public final class R$anim {
    public static final int loading_animation = 2130772039;

    private R$anim() {
    }
}
