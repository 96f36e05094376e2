package com.melnetec.plugin.certification.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Input of the card holder's ID number; getData returns it without spaces.
 */
public class IDCardEditText extends ClearableEditText {

	public IDCardEditText(Context context) {
		super(context);
	}

	public IDCardEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IDCardEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public String getData() {
		return getText().toString().replaceAll(" ", "");
	}
}
