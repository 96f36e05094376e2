/*
 * Animates a ScrollingTextView's number. Each message draws one frame and posts the next 33 ms
 * later; after 29 frames the view shows its targetText.
 */
package com.melnetec.plugin.certification.views;

import android.os.Handler;
import android.os.Message;

class AnimationHandler extends Handler {
	ScrollingTextView textView;

	@Override
	public void handleMessage(Message msg) {
		if (textView.step < 29) {
			// Each frame grows linearly from startValue toward 5/3 of it. For startValue 3 and
			// step 0 this gives 3 + 2·1/30 = 3.0667, shown as "3.07".
			float value = textView.startValue + textView.startValue * 2 / 3
					* (1 + textView.step) / 30;
			textView.setText(String.format("%.2f", value));
			textView.invalidate();
			textView.step++;
			sendMessageDelayed(Message.obtain(this, 0), 33);
		} else {
			textView.setText(textView.targetText);
			textView.invalidate();
		}
	}
}
