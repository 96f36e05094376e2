/*
 * Stand-in for banner 1.x (com.youth.banner), which no registry serves. Written from how this
 * project calls it; the project also calls some members by the short names its shrinker gave
 * them (r, v, u, w, y, C), kept here as declared.
 */
package com.youth.banner;

public class BannerConfig {
    /** Indicator styles. */
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
    public static final int NUM_INDICATOR = 2;
    public static final int NUM_INDICATOR_TITLE = 3;
    public static final int CIRCLE_INDICATOR_TITLE = 4;
    public static final int CIRCLE_INDICATOR_TITLE_INSIDE = 5;

    /** Indicator gravity. */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;

    public static final int TIME = 2000;
    public static final int DURATION = 800;
    public static final boolean IS_AUTO_PLAY = true;
    public static final boolean IS_SCROLL = true;
}
