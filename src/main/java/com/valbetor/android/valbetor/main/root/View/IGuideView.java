/*
 * Declares one no-argument callback, onGuideVisible, implemented by guide page fragments.
 */
package com.valbetor.android.valbetor.main.root.View;

public interface IGuideView {
	void onGuideVisible();
}
