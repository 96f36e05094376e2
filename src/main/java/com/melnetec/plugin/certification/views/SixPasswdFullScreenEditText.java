/*
 * Draws password boxes across the full width. It draws dividers between boxes and a dot for each
 * entered character, then moves the text cursor with left padding. Box sizes come from width,
 * density and the inherited passwordLength.
 */
package com.melnetec.plugin.certification.views;

import android.graphics.Canvas;

public class SixPasswdFullScreenEditText extends SixPasswdDialogEditText{

	@Override
	protected void drawPasswordBoxes(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// Rounded to at least one pixel so dividers stay visible on low-density screens.
		int borderThickness = (int) (1.0f * density);// 边框的线条粗细
		if(borderThickness==0){
			borderThickness=1;
		}
		// With width 600, density 2 and passwordLength 6: (600 − 2·5)/6 = 98 pixels per box.
		int oneBoxWidth = (int) ((width - borderThickness * 5)/passwordLength);// 每一个密码输入框的宽度(整行宽度不包含边框)
		int inputlength = password.length();
		// Divider i spans from the end of box i+1 to the start of the next box. With the example
		// above, the first divider covers x 98 to 100.
		for (int i = 0; i < passwordLength-1; i++) {// 画分割线
			canvas.drawRect(oneBoxWidth * (i + 1) + (borderThickness * i), 0,
					(oneBoxWidth + borderThickness) * (i + 1), height, dividerPaint);
		}

		// Each dot is centred in its box; the first is at 49 in the example.
		for (int i = 0; i < inputlength; i++) {
			canvas.drawCircle(
					((oneBoxWidth + borderThickness) * i + oneBoxWidth / 2),
					height / 2, 1.0f * density * dotRadius, dotPaint);
		}
		// 处理并设定光标
		if (inputlength == passwordLength) {
			setPadding(width, getPaddingTop(), getPaddingRight(),
					getPaddingBottom());
		} else {
			setPadding((inputlength * (oneBoxWidth + borderThickness) + paddingOffset),
					getPaddingTop(), getPaddingRight(), getPaddingBottom());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

}
