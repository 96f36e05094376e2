/*
 * Numeric keypad drawn inside a LinearLayout that feeds key events into whichever EditText was
 * last given to setInputEditText. initViews inflates the layout and wires all twelve keys to one
 * shared listener. That listener turns digit and delete presses into key events, and the function
 * key into an action chosen by xMode. setInputEditText sets xMode and the function key's label
 * from the field's IME options. setXMode can override both afterwards. Tapping the head layout
 * hides the window and redraws targetView twice: once at once and once after a delay.
 */
package com.melnetec.plugin.certification.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melnetec.plugin.certification.utils.ResourceHelper;

public class MyKeyboardWindow extends LinearLayout {
	private Button keyButton0; // “0”键
	private Button keyButton1; // “1”键
	private Button keyButton2; // “2”键
	private Button keyButton3; // “3”键
	private Button keyButton4; // “4”键
	private Button keyButton5; // “5”键
	private Button keyButton6; // “6”键
	private Button keyButton7; // “7”键
	private Button keyButton8; // “8”键
	private Button keyButton9; // “9”键
	private ImageButton deleteButton; // 删除键
	private Button actionButton; // 功能键
	/**
	 * Function-key mode: 0 does nothing, 1 types uppercase X, 2 moves focus to the next EditText,
	 * 3 sends Enter as an editor action.
	 */
	int xMode = 3; // 功能键模式，默认为3
	/**
	 * Receives every key event; keys do nothing until setInputEditText supplies it.
	 */
	EditText inputEditText; // 输入键盘内容的EditText
	/**
	 * View redrawn when the head layout hides the keyboard.
	 */
	View targetView; // 目标VIEW

	public MyKeyboardWindow(Context context) {
		super(context);
		initViews(context);
	}

	public MyKeyboardWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		// Stored before any lookup, because every ResourceHelper id call below reads this.context.
		this.context = context.getApplicationContext();
		View view = LayoutInflater.from(context).inflate(
				ResourceHelper.getLayoutId(this.context, "vp_keyboard"), this, true);
		keyButton1 = (Button) view.findViewById(ResourceHelper.getViewId(this.context,
				"vp_keyboard_1"));
		keyButton2 = (Button) view.findViewById(ResourceHelper.getViewId(this.context,
				"vp_keyboard_2"));
		keyButton3 = (Button) view.findViewById(ResourceHelper.getViewId(this.context,
				"vp_keyboard_3"));
		keyButton4 = (Button) view.findViewById(ResourceHelper.getViewId(this.context,
				"vp_keyboard_4"));
		keyButton5 = (Button) view.findViewById(ResourceHelper.getViewId(this.context,
				"vp_keyboard_5"));
		keyButton6 = (Button) view.findViewById(ResourceHelper.getViewId(this.context,
				"vp_keyboard_6"));
		keyButton7 = (Button) view.findViewById(ResourceHelper.getViewId(this.context,
				"vp_keyboard_7"));
		keyButton8 = (Button) view.findViewById(ResourceHelper.getViewId(this.context,
				"vp_keyboard_8"));
		keyButton9 = (Button) view.findViewById(ResourceHelper.getViewId(this.context,
				"vp_keyboard_9"));
		actionButton = (Button) view.findViewById(ResourceHelper.getViewId(
				this.context, "vp_keyboard_x"));
		keyButton0 = (Button) view.findViewById(ResourceHelper.getViewId(this.context,
				"vp_keyboard_0"));
		deleteButton = (ImageButton) view.findViewById(ResourceHelper.getViewId(
				this.context, "vp_keyboard_d"));

		// One shared listener for all keys; it tells the keys apart by comparing view ids from
		// ResourceHelper.
		OnClickListener onClickListener = new OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Without a target field every key press is ignored.
				if (inputEditText == null) {
					return;
				}
				int keyCode = 0;
				if (v.getId() == ResourceHelper.getViewId(MyKeyboardWindow.this.context, "vp_keyboard_x")) {
					switch (xMode) {
					case 1:// 发送大写字母X
						// Shift is held down while X is pressed, so the field receives an
						// uppercase X.
						inputEditText.dispatchKeyEvent(new KeyEvent(
								KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT));
						inputEditText.dispatchKeyEvent(new KeyEvent(
								KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_X));
						inputEditText.dispatchKeyEvent(new KeyEvent(
								KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT));
						break;
					case 2:// 焦点移到下一个EditText
						// Walks down through focusable views, skipping non-EditText ones. If no
						// EditText is found, focus stays where it is.
						View sibling=inputEditText.focusSearch(FOCUS_DOWN);
						while(sibling!=null){
							if(sibling instanceof EditText){
								break;
							}
							sibling=sibling.focusSearch(FOCUS_DOWN);
						}
						if(sibling!=null){
							sibling.requestFocus();
						}
						break;
					case 3:// 发送DONE键值
						// With FLAG_EDITOR_ACTION the field treats this Enter as its editor
						// action.
						inputEditText.dispatchKeyEvent(new KeyEvent(0, 0, 0,
								KeyEvent.KEYCODE_ENTER, 0, 0, 0, 0, KeyEvent.FLAG_EDITOR_ACTION));
						break;

					default:
						break;
					}
					// The function key never falls through to the digit dispatch below.
					return;
				}else if (v.getId() == ResourceHelper.getViewId(MyKeyboardWindow.this.context,"vp_keyboard_1")) {
					keyCode = KeyEvent.KEYCODE_1;
				} else if (v.getId() == ResourceHelper.getViewId(MyKeyboardWindow.this.context,"vp_keyboard_2")) {
					keyCode = KeyEvent.KEYCODE_2;
				} else if (v.getId() == ResourceHelper.getViewId(MyKeyboardWindow.this.context,"vp_keyboard_3")) {
					keyCode = KeyEvent.KEYCODE_3;
				} else if (v.getId() == ResourceHelper.getViewId(MyKeyboardWindow.this.context,"vp_keyboard_4")) {
					keyCode = KeyEvent.KEYCODE_4;
				} else if (v.getId() == ResourceHelper.getViewId(MyKeyboardWindow.this.context,"vp_keyboard_5")) {
					keyCode = KeyEvent.KEYCODE_5;
				} else if (v.getId() == ResourceHelper.getViewId(MyKeyboardWindow.this.context,"vp_keyboard_6")) {
					keyCode = KeyEvent.KEYCODE_6;
				} else if (v.getId() == ResourceHelper.getViewId(MyKeyboardWindow.this.context,"vp_keyboard_7")) {
					keyCode = KeyEvent.KEYCODE_7;
				} else if (v.getId() == ResourceHelper.getViewId(MyKeyboardWindow.this.context,"vp_keyboard_8")) {
					keyCode = KeyEvent.KEYCODE_8;
				} else if (v.getId() == ResourceHelper.getViewId(MyKeyboardWindow.this.context,"vp_keyboard_9")) {
					keyCode = KeyEvent.KEYCODE_9;
				} else if (v.getId() == ResourceHelper.getViewId(MyKeyboardWindow.this.context,"vp_keyboard_0")) {
					keyCode = KeyEvent.KEYCODE_0;
				}
				// Delete goes through performDelete when the field is an ImeDelBugFixedEditText,
				// and otherwise through a DEL down/up pair.
				if (v.getId() == ResourceHelper.getViewId(MyKeyboardWindow.this.context,"vp_keyboard_d")) {
					if (inputEditText instanceof ImeDelBugFixedEditText)
						((ImeDelBugFixedEditText) inputEditText).performDelete();
					else {
						inputEditText.dispatchKeyEvent(new KeyEvent(
								KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
						inputEditText.dispatchKeyEvent(new KeyEvent(
								KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
					}
				} else {
					// Only digit buttons reach here, so keyCode always holds one of KEYCODE_0 to
					// KEYCODE_9.
					inputEditText.dispatchKeyEvent(new KeyEvent(
							KeyEvent.ACTION_DOWN, keyCode));
					inputEditText.dispatchKeyEvent(new KeyEvent(
							KeyEvent.ACTION_UP, keyCode));
				}
			}
		};

		keyButton1.setOnClickListener(onClickListener);
		keyButton2.setOnClickListener(onClickListener);
		keyButton3.setOnClickListener(onClickListener);
		keyButton4.setOnClickListener(onClickListener);
		keyButton5.setOnClickListener(onClickListener);
		keyButton6.setOnClickListener(onClickListener);
		keyButton7.setOnClickListener(onClickListener);
		keyButton8.setOnClickListener(onClickListener);
		keyButton9.setOnClickListener(onClickListener);
		actionButton.setOnClickListener(onClickListener);
		keyButton0.setOnClickListener(onClickListener);
		deleteButton.setOnClickListener(onClickListener);

		// The keyboard is hidden first, then targetView is invalidated at once and again by
		// HeadRedrawTask after 800 ms.
		view.findViewById(
				ResourceHelper.getViewId(this.context, "keyboard_head_layout"))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						hide();
						if (targetView != null) {
							targetView.postInvalidate();
							new Thread(new HeadRedrawTask(MyKeyboardWindow.this)).start();
						}
					}
				});
	}

	/**
	 * Application context, assigned in initViews and used for every resource lookup.
	 */
	Context context; // 上下文对象

	/**
	 * 隐藏
	 */
	public void hide() {
		// GONE also frees the layout space the keyboard took up.
		setVisibility(View.GONE);
	}

	/**
	 * 设置隐藏键盘的VIEW集合
	 * 
	 * @param view
	 */
	public void setHideKeyboardView(View[] view) {
		// Each view given here hides the keyboard when clicked. Any click listener those views had
		// before is replaced.
		for (int i = 0; i < view.length; i++) {
			view[i].setOnClickListener(new OnClickListener() {

				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					hide();
				}
			});
		}
	}

	/**
	 * 设置页面文本框
	 * 
	 * @param editText
	 */
	public void setInputEditText(EditText editText) {
		// A null argument keeps the current field and mode.
		if (editText == null) {
			return;
		}
		inputEditText = editText;
		// IME_ACTION_DONE maps to mode 3, NEXT to 2 and NONE to 0. The field's own action label
		// wins over the default text.
		switch (inputEditText.getImeOptions()) {
		case EditorInfo.IME_ACTION_DONE:
			xMode = 3;
			if (!TextUtils.isEmpty(inputEditText.getImeActionLabel())) {
				actionButton.setText(inputEditText.getImeActionLabel());
			} else {
				actionButton.setText("完成");
			}
			actionButton.setBackgroundResource(ResourceHelper.getDrawableId(context, "vp_key_btn_bottom"));
			break;
		case EditorInfo.IME_ACTION_NEXT:
			xMode = 2;
			if (!TextUtils.isEmpty(inputEditText.getImeActionLabel())) {
				actionButton.setText(inputEditText.getImeActionLabel());
			} else {
				actionButton.setText("下一项");
			}
			actionButton.setBackgroundResource(ResourceHelper.getDrawableId(context, "vp_key_btn_bottom"));
			break;
		case EditorInfo.IME_ACTION_NONE:
			xMode = 0;
			if (!TextUtils.isEmpty(inputEditText.getImeActionLabel())) {
				actionButton.setText(inputEditText.getImeActionLabel());
			} else {
				actionButton.setText("");
			}
			actionButton.setBackgroundResource(ResourceHelper.getDrawableId(context, "vp_key_btn_bottom"));
			break;

		// Other IME actions keep the current xMode and background and only take over a non-empty
		// action label.
		default:
			if (!TextUtils.isEmpty(inputEditText.getImeActionLabel())) {
				actionButton.setText(inputEditText.getImeActionLabel());
			}
			break;
		}
	}

	public void setView(View v) {
		targetView = v;
	}

	/**
	 * 设置功能键类型
	 * 
	 * @param mode
	 */
	public void setXMode(int mode) {
		// The button's background is reset first; cases 0 and default then switch it to the plain
		// key style.
		xMode = mode;
		actionButton.setBackgroundResource(ResourceHelper.getDrawableId(context, "vp_key_btn_bottom"));
		switch (xMode) {
		case 0:
			actionButton.setText("");
			actionButton.setBackgroundResource(ResourceHelper.getDrawableId(context, "vp_keyitem_bottom"));
			break;
		case 1:
			actionButton.setText("字母X");
			break;
		case 2:
			actionButton.setText("下一项");
			break;
		case 3:
			actionButton.setText("完成");
			break;

		default:
			// Unknown modes fall back to 0, so the function key does nothing.
			xMode = 0;
			actionButton.setBackgroundResource(ResourceHelper.getDrawableId(context, "vp_keyitem_bottom"));
			break;
		}
	}

}
