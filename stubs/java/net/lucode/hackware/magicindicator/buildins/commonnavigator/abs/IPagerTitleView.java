/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves.
 * Written from how this project calls it: a simple horizontal tab strip.
 * The members keep the short names that the project's title views override (a, c).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    /** This title lost the selection. */
    void a(int index, int totalCount);

    /** The pager is moving away from this title; leavePercent goes 0..1. */
    void b(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** This title got the selection. */
    void c(int index, int totalCount);

    /** The pager is moving onto this title; enterPercent goes 0..1. */
    void d(int index, int totalCount, float enterPercent, boolean leftToRight);
}
