/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves.
 * Written from how this project calls it: a simple horizontal tab strip.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A title that can say where its content (text) sits inside it. */
public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
