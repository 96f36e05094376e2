/*
 * EditText that regroups its content into blocks of four separated by spaces after every change,
 * while keeping the caret at the same logical position. getData returns the content with the
 * spaces removed. Reformatting calls setText, which re-enters onTextChanged, so isUpdating skips
 * that one nested call.
 */
package com.melnetec.plugin.certification.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

public class NumberEditText extends ClearableEditText {

	private boolean isUpdating;
	public int changeStart;
	private int changeEnd;

	public NumberEditText(Context context) {
		super(context);
	}

	public NumberEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NumberEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public String getData() {
		return getText().toString().replaceAll(" ", "");
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		super.onTextChanged(s, start, before, count);
		String text = getText().toString();
		// Right gravity is kept only while there is text; an empty field switches to left.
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

					// Counts the spaces before the edited region's end in the text as it is now.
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
				// The loop stops when the last group has four or fewer characters, so no trailing
				// space is added. "12345678" becomes "1234 5678".
				while (i + 4 < text.length()) {
					stringBuffer.append(text.substring(i, i + 4));
					stringBuffer.append(" ");
					i += 4;
				}
				stringBuffer.append(text.substring(i));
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

					// Example: typing "5" after "1234" gives changeEnd 5, up 0 and down 1, so the
					// caret lands at 6, the end of "1234 5".
					setSelection(changeEnd - spaceCountUp + spaceCountDown);
				}
			}

		} else {
			// Clears the flag that setText's nested onTextChanged call left set.
			isUpdating = false;
		}
	}
}
