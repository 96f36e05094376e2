/*
 * Phone-number input that regroups digits as 3-4-4 with spaces after each change, such as "138
 * 1234 5678", keeping the caret in place. getData strips the spaces. isUpdating skips the
 * onTextChanged call caused by its own setText. Index errors during regrouping or caret placement
 * are logged rather than thrown.
 */
package com.melnetec.plugin.certification.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * 自定义输入框
 * 
 */
public class PhoneEditText extends ClearableEditText {

	private boolean isUpdating;
	public int changeStart;
	private int changeEnd;

	public PhoneEditText(Context context) {
		super(context);
	}

	public PhoneEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PhoneEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public String getData() {
		return getText().toString().replaceAll(" ", "");
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		super.onTextChanged(s, start, before, count);
		try {
			String text = getText().toString();
			// Right gravity stays only while the field has text; an empty field flips to left.
			if (getGravity() == Gravity.RIGHT) {
				if (text != null && text.length() > 0) {
					setGravity(Gravity.RIGHT);
				} else {
					setGravity(Gravity.LEFT);
				}
			}
			if (!isUpdating) {
				changeStart = start;
				changeEnd = start + count;
				if (text.length() > 0) {
					int spaceCountUp;
					{

						// Spaces before the edit's end, counted before regrouping.
						if (changeEnd <= text.length()) {
							String subText = text.substring(0, changeEnd);
							spaceCountUp = subText.length()
									- subText.replaceAll(" ", "").length();
						} else {
							spaceCountUp = 0;
						}

					}

					text = text.replaceAll(" ", "");
					StringBuffer stringBuffer = new StringBuffer();
					int i = 0;
					// The first group takes 3 characters and later groups take 4. For 11 digits:
					// i=0 gives "138 ", i=3 gives "1234 ", and at i=7 the remaining "5678" is
					// appended without a space.
					while (i + (i == 0 ? 3 : 4) < text.length()) {
						if (i == 0) {
							stringBuffer.append(text.substring(i, i + 3));
							i += 3;
						} else {
							stringBuffer.append(text.substring(i, i + 4));
							i += 4;
						}
						stringBuffer.append(" ");
					}
					stringBuffer.append(text.substring(i));
					// Rewriting only when the grouping changed avoids extra setText calls and
					// caret moves.
					if (!stringBuffer.toString().equals(getText().toString())) {
						isUpdating = true;
						setText(stringBuffer.toString());

						int spaceCountDown;
						{

							text = stringBuffer.toString();
							if (changeEnd <= text.length()) {
								String subText = text.substring(0, changeEnd);
								spaceCountDown = subText.length()
										- subText.replaceAll(" ", "").length();
							} else {
								spaceCountDown = text.length()
										- text.replaceAll(" ", "").length();
							}

						}

						// Moves the caret by the change in spaces before it. Typing "4" after
						// "123" gives changeEnd 4, up 0 and down 1, so the caret lands at 5.
						setSelection(changeEnd - spaceCountUp
								+ spaceCountDown);
					}
				}

			} else {
				isUpdating = false;
			}
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}

}
