package com.valbetor.ipo.view;

/**
 * The banner view under the IPO package name: the same contract as the feed's IBannerView
 * (updateBanner(List&lt;BannerVO&gt;), null when there is nothing to show).
 */
public interface IBannerView extends com.valbetor.find.view.IBannerView {
}
