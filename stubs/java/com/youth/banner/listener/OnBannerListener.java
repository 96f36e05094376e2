/*
 * Stand-in for banner 1.x (com.youth.banner), which no registry serves. Written from how this
 * project calls it; the project also calls some members by the short names its shrinker gave
 * them (r, v, u, w, y, C), kept here as declared.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
