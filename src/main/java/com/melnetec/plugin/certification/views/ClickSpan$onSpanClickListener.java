package com.melnetec.plugin.certification.views;

/**
 * Told when the text of a ClickSpan is tapped.
 */
public interface ClickSpan$onSpanClickListener {
	void onSpanClick();
}
