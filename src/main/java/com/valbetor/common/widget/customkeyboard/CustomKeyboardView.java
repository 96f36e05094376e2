/*
 * Extends the platform KeyboardView so that the key background, text sizes, text color and shadow
 * settings it stores privately are copied into public fields that other code can read. The copy
 * happens right after the parent constructor has parsed the style attributes. Drawing is still
 * done entirely by the parent.
 */
package com.valbetor.common.widget.customkeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import app.reflect.ReflectUtils;

public class CustomKeyboardView extends KeyboardView {

	/**
	 * Filled once by the constructors; nothing in this class refreshes them afterwards.
	 */
	public Drawable keyBackground;
    public int labelTextSize;
    public int keyTextSize;
    public int keyTextColor;
    public int shadowColor;
    public float shadowRadius;


	public CustomKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadStyleFields(context, attrs, 0, 0);	
	}

	public CustomKeyboardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadStyleFields(context, attrs, 0, 0);
	}


	// Reads the private style fields of KeyboardView by reflection
	public final void loadStyleFields(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
		// This runs after super() because the parent constructor is what fills these private
		// fields. Each cast unboxes the reflected value, so each field must hold the matching
		// wrapper type.
		this.keyBackground = (Drawable) ReflectUtils.getFieldValue(this,"mKeyBackground");
        this.labelTextSize = (int) ReflectUtils.getFieldValue(this,"mLabelTextSize");
        this.keyTextSize = (int) ReflectUtils.getFieldValue(this, "mKeyTextSize");
        this.keyTextColor = (int) ReflectUtils.getFieldValue(this,"mKeyTextColor");
        this.shadowColor = (int) ReflectUtils.getFieldValue(this,"mShadowColor");
        this.shadowRadius = (float) ReflectUtils.getFieldValue(this,"mShadowRadius");
	}


	@Override
	public void onDraw(Canvas canvas) {
		if (getKeyboard() != null) {
			getKeyboard();
		}
		super.onDraw(canvas);
	}

	
}
