package com.melnetec.plugin.certification.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * The six-digit code input of the captcha screen. Digits come from the plug-in's keyboard
 * (setKeyboard); the listener hears every change and the completed code.
 */
public class GridPasswordView extends ImeDelBugFixedEditText {

	public interface OnPasswordChangedListener {
		void onPasswordChange(String psw);

		void onPasswordComplete(String psw);
	}

	private static final int PASSWORD_LENGTH = 6;

	private OnPasswordChangedListener listener;

	public GridPasswordView(Context context) {
		super(context);
		init();
	}

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GridPasswordView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setInputType(InputType.TYPE_CLASS_NUMBER);
		setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
		setShowSoftInputOnFocus(false);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (listener == null) {
					return;
				}
				String psw = s.toString();
				listener.onPasswordChange(psw);
				if (psw.length() == PASSWORD_LENGTH) {
					listener.onPasswordComplete(psw);
				}
			}
		});
	}

	public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
		this.listener = listener;
	}

	public void setKeyboard(MyKeyboardWindow keyboard) {
		keyboard.setInputEditText(this);
	}

	public void requestInputFocus() {
		requestFocus();
	}

	public String getPassWord() {
		return getText().toString();
	}

	public void clearPassword() {
		setText("");
	}
}
