package com.melnetec.plugin.certification.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Input of the card holder's name.
 */
public class UserNameEditText extends ClearableEditText {

	public UserNameEditText(Context context) {
		super(context);
	}

	public UserNameEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UserNameEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
