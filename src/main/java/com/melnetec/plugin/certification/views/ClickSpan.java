package com.melnetec.plugin.certification.views;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A tappable, underlined part of a text that passes the tap to its listener.
 */
public class ClickSpan extends ClickableSpan {

	private final onSpanClickListener listener;

	public ClickSpan(onSpanClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View widget) {
		if (listener != null) {
			listener.onSpanClick();
		}
	}

	/**
	 * Told when the text of a ClickSpan is tapped.
	 */
	public interface onSpanClickListener {
		void onSpanClick();
	}
}
