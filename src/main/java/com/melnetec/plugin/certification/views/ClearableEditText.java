package com.melnetec.plugin.certification.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * The plug-in's input field: an edit text with a logo at its left (setLogoDrawable).
 */
public class ClearableEditText extends ImeDelBugFixedEditText {

	public ClearableEditText(Context context) {
		super(context);
	}

	public ClearableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Shows logo left of the text, keeping the other compound drawables. */
	public void setLogoDrawable(Drawable logo) {
		if (logo != null) {
			logo.setBounds(0, 0, logo.getIntrinsicWidth(), logo.getIntrinsicHeight());
		}
		Drawable[] drawables = getCompoundDrawables();
		setCompoundDrawables(logo, drawables[1], drawables[2], drawables[3]);
	}
}
