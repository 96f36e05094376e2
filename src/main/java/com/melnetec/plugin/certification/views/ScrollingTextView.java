/*
 * TextView carrying the animation state that AnimationHandler reads and advances: base value,
 * frame counter and final text.
 */
package com.melnetec.plugin.certification.views;

import android.content.Context;
import android.widget.TextView;

public class ScrollingTextView extends TextView {
	float startValue;
	int step;
	String targetText;

	protected ScrollingTextView(Context context) {
		super(context);
	}
}
