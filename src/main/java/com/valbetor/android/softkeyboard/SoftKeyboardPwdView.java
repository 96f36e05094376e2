/*
 * A password keyboard view with a digit pad and a letter pad, switched by two tabs, that starts
 * hidden. Each key click looks up a key code from the clicked view's id in one of two sparse
 * arrays. It offers that code to the listener's onKeyIntercepted, and only then applies it to the
 * bound EditText at its selection end. bindEditText sets the target field and shows the view;
 * until then, key presses reach only the listener. Visibility changes go through
 * setKeyboardVisible, which notifies the listener only when the visibility actually changes. The
 * letter pad keeps shift state in upperCase, and both the inserted characters and the key labels
 * follow it.
 */
package com.valbetor.android.softkeyboard;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SoftKeyboardPwdView extends LinearLayout{
	
	private Context context;
	
	/**
	 * May be null; every use checks for null first.
	 */
	private SoftKeyboardListener listener;
	
	private TextView digit1Key,digit2Key,digit3Key,digit4Key,digit5Key,digit6Key,digit7Key,digit8Key,digit9Key,digit0Key,
	pointKey,clearKey,doneKey;
	private ImageView backspaceKey;
	/**
	 * Target of all edits; while it is null, both click handlers return right after the listener
	 * check.
	 */
	private EditText inputField;
	private LinearLayout letterKeyboard;
	private LinearLayout numKeyboard;
	private TextView numTab;
	private TextView letterTab;
	private ImageButton hideButton;
	
	private TextView keyQ,keyW,keyE,keyR,keyT,keyY,keyU,keyI,keyO,keyP,keyA,keyS,keyD,keyF,keyG,keyH,
	keyJ,keyK,keyL,keyZ,keyX,keyC,keyV,keyB,keyN,keyM,clearLetterKey,doneLetterKey,upcaseKey
	;
	private ImageView backspaceLetterKey;
	
	/**
	 * Maps a key's view id to its key code. Both maps are filled when the view is created, and
	 * filled again by bindEditText.
	 */
	private SparseArray<Integer> digitCodes = new SparseArray<Integer>();
	/**
	 * Besides the letter keys, this map also holds the entry for the switch-to-digits key, keyed
	 * by resource id.
	 */
	private SparseArray<Integer> letterCodes = new SparseArray<Integer>();

	/**
	 * Codes start at 1, and DIGIT_0 is 10, so the digit keys use 1 to 10 in keypad order; within
	 * this class the codes are only compared in switches, never turned into characters.
	 */
	public static final int DIGIT_1 = 1;
	public static final int DIGIT_2 = 2;
	public static final int DIGIT_3 = 3;
	public static final int DIGIT_4 = 4;
	public static final int DIGIT_5 = 5;
	public static final int DIGIT_6 = 6;
	public static final int DIGIT_7 = 7;
	public static final int DIGIT_8 = 8;
	public static final int DIGIT_9 = 9;
	public static final int DIGIT_0 = 10;
	
	public static final int KEY_POINT = 11;
	public static final int KEY_BACKSPACE = 13;
	public static final int KEY_CLEAR = 14;
	public static final int KEY_DONE = 15;
	
	/**
	 * Letter codes run from 16 to 41 in keyboard row order, Q through P, then A through L, then Z
	 * through M.
	 */
	public static final int LETTER_Q = 16;
	public static final int LETTER_W = 17;
	public static final int LETTER_E = 18;
	public static final int LETTER_R = 19;
	public static final int LETTER_T = 20;
	public static final int LETTER_Y = 21;
	public static final int LETTER_U = 22;
	public static final int LETTER_I = 23;
	public static final int LETTER_O = 24;
	public static final int LETTER_P = 25;
	public static final int LETTER_A = 26;
	public static final int LETTER_S = 27;
	public static final int LETTER_D = 28;
	public static final int LETTER_F = 29;
	public static final int LETTER_G = 30;
	public static final int LETTER_H = 31;
	public static final int LETTER_J = 32;
	public static final int LETTER_K = 33;
	public static final int LETTER_L = 34;
	public static final int LETTER_Z = 35;
	public static final int LETTER_X = 36;
	public static final int LETTER_C = 37;
	public static final int LETTER_V = 38;
	public static final int LETTER_B = 39;
	public static final int LETTER_N = 40;
	public static final int LETTER_M = 41;
	/**
	 * Control keys of the letter pad; KEY_CHANGE_KEYBOARD1 belongs to the btn_123 key and brings
	 * back the number pad.
	 */
	public static final int KEY_UPCASE = 42;
	public static final int KEY_BACKSPACE_LETTER = 43;
	public static final int KEY_CLEAR_LETTER = 44;
	public static final int KEY_DONE_LETTER = 45;
	public static final int KEY_CHANGE_KEYBOARD1 = 46;

	public SoftKeyboardPwdView(Context context,AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}
	
	public SoftKeyboardPwdView(Context context) {
		super(context);
		initView(context, null);
	}
	
	/**
	 * Replaces any earlier listener; passing null turns off interception and all callbacks.
	 */
	public void setListener(SoftKeyboardListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Refills the id-to-code maps, which initView has already filled. Calling it
	 * again only overwrites the same entries and rebinds the target field.
	 */
	public void bindEditText(EditText editText) {
		mapDigitCodes();
		mapLetterCodes();
		
		// Replaces any previously bound field; later keys edit only this one.
		inputField = editText;	
		// Notifies the listener only if the view was GONE, so binding while the keyboard is
		// already shown changes the target silently.
		setKeyboardVisible(true);
	}
	
	/**
	 * Only the GONE and VISIBLE transitions are handled; if the view is INVISIBLE, neither branch
	 * acts, so for example setKeyboardVisible(true) leaves it INVISIBLE and sends no callback.
	 */
	public void setKeyboardVisible(boolean visible) {
		if (visible) {
			if (getVisibility() == View.GONE) {
				setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onVisibilityChanged(true);
                }
			}
		}
		else {
			if (getVisibility() == View.VISIBLE) {
				setVisibility(View.GONE);
                if (listener != null) {
                    listener.onVisibilityChanged(false);
                }
			}
		}
	}

	/**
	 * Order matters: the key views must be found before mapDigitCodes and mapLetterCodes read
	 * their ids, or those calls would throw NullPointerException on the null fields.
	 */
	private void initView(Context context, AttributeSet attrs) {
		this.context = context;
		
		// Passing this as root attaches the inflated children to this layout and returns this
		// layout, so the lookups below search those children.
		View view = LayoutInflater.from(this.context).inflate(R.layout.soft_keyboard_pwd, this);		

		//  make sure that we don't propagate any actions to underlying layers
		view.setOnClickListener(new OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				// Setting a click listener makes the root clickable, so it consumes taps that land
				// between keys.
				VdsAgent.onClick(this, v);
			}
		});
		
		numTab = (TextView)view.findViewById(R.id.st_num);
		letterTab = (TextView)view.findViewById(R.id.st_letter);
		hideButton = (ImageButton)view.findViewById(R.id.hide);
		letterKeyboard = (LinearLayout)view.findViewById(R.id.pwd_letter_keyboard);
		numKeyboard = (LinearLayout)view
				.findViewById(R.id.jf_pwd_num_keyboard);
		bindDigitKeys(numKeyboard);
		bindLetterKeys(letterKeyboard);
		mapDigitCodes();
		mapLetterCodes();
		numTab.setOnClickListener(new OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				showNumberPad();
			}
		});
		// Mirrors showNumberPad with the roles swapped; a style change to the tabs must be made in
		// both places.
		letterTab.setOnClickListener(new OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				numTab.setBackgroundResource(R.drawable.keyboard_white_with_stroke);
				letterTab.setBackgroundResource(R.drawable.keyboard_gray);
				numKeyboard.setVisibility(View.GONE);
				letterKeyboard.setVisibility(View.VISIBLE);
			}
		});
		hideButton.setOnClickListener(new OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Goes through setKeyboardVisible so the listener gets onVisibilityChanged(false);
				// no onDoneRequested is sent.
				setKeyboardVisible(false);
			}
		});
		// Starting GONE means the first setKeyboardVisible(true) counts as a change and notifies
		// the listener.
		setVisibility(View.GONE);
	}
	
	/**
	 * Shared by the number tab and the btn_123 key; the selected tab gets the gray background and
	 * the other gets the white stroked one.
	 */
	private void showNumberPad() {
		letterTab.setBackgroundResource(R.drawable.keyboard_white_with_stroke);
		numTab.setBackgroundResource(R.drawable.keyboard_gray);
		letterKeyboard.setVisibility(View.GONE);
		numKeyboard.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Every letter-pad key shares one listener, which tells the keys apart only by view id.
	 */
	private void bindLetterKeys(View view) {
		keyQ = (TextView)view.findViewById(R.id.btn_q);
		keyW = (TextView)view.findViewById(R.id.btn_w);
		keyE = (TextView)view.findViewById(R.id.btn_e);
		keyR = (TextView)view.findViewById(R.id.btn_r);
		keyT = (TextView)view.findViewById(R.id.btn_t);
		keyY = (TextView)view.findViewById(R.id.btn_y);
		keyU = (TextView)view.findViewById(R.id.btn_u);
		keyI = (TextView)view.findViewById(R.id.btn_i);
		keyO = (TextView)view.findViewById(R.id.btn_o);
		keyP = (TextView)view.findViewById(R.id.btn_p);
		keyA = (TextView)view.findViewById(R.id.btn_a);
		keyS = (TextView)view.findViewById(R.id.btn_s);
		keyD = (TextView)view.findViewById(R.id.btn_d);
		keyF = (TextView)view.findViewById(R.id.btn_f);
		keyG = (TextView)view.findViewById(R.id.btn_g);
		keyH = (TextView)view.findViewById(R.id.btn_h);
		keyJ = (TextView)view.findViewById(R.id.btn_j);
		keyK = (TextView)view.findViewById(R.id.btn_k);
		keyL = (TextView)view.findViewById(R.id.btn_l);
		keyZ = (TextView)view.findViewById(R.id.btn_z);
		keyX = (TextView)view.findViewById(R.id.btn_x);
		keyC = (TextView)view.findViewById(R.id.btn_c);
		keyV = (TextView)view.findViewById(R.id.btn_v);
		keyB = (TextView)view.findViewById(R.id.btn_b);
		keyN = (TextView)view.findViewById(R.id.btn_n);
		keyM = (TextView)view.findViewById(R.id.btn_m);
		clearLetterKey = (TextView)view.findViewById(R.id.key_clear_letter);
		doneLetterKey = (TextView)view.findViewById(R.id.key_done_letter);
		upcaseKey = (TextView)view.findViewById(R.id.btn_upcase);
		// The layout must supply an ImageButton here, or the cast throws ClassCastException.
		backspaceLetterKey = (ImageButton)view.findViewById(R.id.btn_backspace_letter);
		
		keyQ.setOnClickListener(letterClickListener);
		keyW.setOnClickListener(letterClickListener);
		keyE.setOnClickListener(letterClickListener);
		keyR.setOnClickListener(letterClickListener);
		keyT.setOnClickListener(letterClickListener);
		keyY.setOnClickListener(letterClickListener);
		keyU.setOnClickListener(letterClickListener);
		keyI.setOnClickListener(letterClickListener);
		keyO.setOnClickListener(letterClickListener);
		keyP.setOnClickListener(letterClickListener);
		keyA.setOnClickListener(letterClickListener);
		keyS.setOnClickListener(letterClickListener);
		keyD.setOnClickListener(letterClickListener);
		keyF.setOnClickListener(letterClickListener);
		keyG.setOnClickListener(letterClickListener);
		keyH.setOnClickListener(letterClickListener);
		keyJ.setOnClickListener(letterClickListener);
		keyK.setOnClickListener(letterClickListener);
		keyL.setOnClickListener(letterClickListener);
		keyZ.setOnClickListener(letterClickListener);
		keyX.setOnClickListener(letterClickListener);
		keyC.setOnClickListener(letterClickListener);
		keyV.setOnClickListener(letterClickListener);
		keyB.setOnClickListener(letterClickListener);
		keyN.setOnClickListener(letterClickListener);
		keyM.setOnClickListener(letterClickListener);
		clearLetterKey.setOnClickListener(letterClickListener);
		doneLetterKey.setOnClickListener(letterClickListener);
		upcaseKey.setOnClickListener(letterClickListener);
		backspaceLetterKey.setOnClickListener(letterClickListener);
		
		// This view is not kept in a field, so its code is mapped by its resource id in
		// mapLetterCodes.
		view.findViewById(R.id.btn_123).setOnClickListener(letterClickListener);
	}
	
	/**
	 * The fourteen digit-pad keys all share digitClickListener and are told apart by view id
	 * through digitCodes.
	 */
	private void bindDigitKeys(View view) {
		digit1Key = (TextView)view.findViewById(R.id.btn_1);
		digit2Key = (TextView)view.findViewById(R.id.btn_2);
		digit3Key = (TextView)view.findViewById(R.id.btn_3);
		digit1Key.setOnClickListener(digitClickListener);
		digit2Key.setOnClickListener(digitClickListener);
		digit3Key.setOnClickListener(digitClickListener);
		
		digit4Key = (TextView)view.findViewById(R.id.btn_4);
		digit5Key = (TextView)view.findViewById(R.id.btn_5);
		digit6Key = (TextView)view.findViewById(R.id.btn_6);
		digit4Key.setOnClickListener(digitClickListener);
		digit5Key.setOnClickListener(digitClickListener);
		digit6Key.setOnClickListener(digitClickListener);
		
		digit7Key = (TextView)view.findViewById(R.id.btn_7);
		digit8Key = (TextView)view.findViewById(R.id.btn_8);
		digit9Key = (TextView)view.findViewById(R.id.btn_9);
		digit7Key.setOnClickListener(digitClickListener);
		digit8Key.setOnClickListener(digitClickListener);
		digit9Key.setOnClickListener(digitClickListener);
		
		digit0Key = (TextView)view.findViewById(R.id.btn_0);
		pointKey = (TextView)view.findViewById(R.id.btn_point);
		digit0Key.setOnClickListener(digitClickListener);
		pointKey.setOnClickListener(digitClickListener);
		
		backspaceKey = (ImageButton)view.findViewById(R.id.btn_backspace);
		clearKey = (TextView)view.findViewById(R.id.key_clear);
		doneKey = (TextView)view.findViewById(R.id.key_done);
		backspaceKey.setOnClickListener(digitClickListener);
		clearKey.setOnClickListener(digitClickListener);
		doneKey.setOnClickListener(digitClickListener);
	}
	
	private OnClickListener digitClickListener = new OnClickListener() {
		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			int id = v.getId();
			
			// Every view wired to this listener needs an entry, because get returns null for a
			// missing id and unboxing that null into int throws.
			int code = digitCodes.get(id);
			
			if (listener != null) {
				// A true result consumes the key: nothing is edited, and for KEY_DONE the keyboard
				// stays visible.
				if (listener.onKeyIntercepted(code)) {
					return;
				}
			}
			
			// This check comes after the listener, so the listener sees keys even before any field
			// is bound.
			if (inputField == null) {
				return;
			}
			
			switch (code) {
			case DIGIT_1:
				// Inserts at the selection end and leaves any selected text in place; with "12"
				// fully selected, pressing 3 gives "123".
				VdsAgent.trackEditTextSilent(inputField).insert(inputField.getSelectionEnd(), "1");
				break;
			case DIGIT_2:
				VdsAgent.trackEditTextSilent(inputField).insert(inputField.getSelectionEnd(), "2");
				break;
			case DIGIT_3:
				VdsAgent.trackEditTextSilent(inputField).insert(inputField.getSelectionEnd(), "3");
				break;
			case DIGIT_4:
				VdsAgent.trackEditTextSilent(inputField).insert(inputField.getSelectionEnd(), "4");
				break;
			case DIGIT_5:
				VdsAgent.trackEditTextSilent(inputField).insert(inputField.getSelectionEnd(), "5");
				break;
			case DIGIT_6:
				VdsAgent.trackEditTextSilent(inputField).insert(inputField.getSelectionEnd(), "6");
				break;
			case DIGIT_7:
				VdsAgent.trackEditTextSilent(inputField).insert(inputField.getSelectionEnd(), "7");
				break;
			case DIGIT_8:
				VdsAgent.trackEditTextSilent(inputField).insert(inputField.getSelectionEnd(), "8");
				break;
			case DIGIT_9:
				VdsAgent.trackEditTextSilent(inputField).insert(inputField.getSelectionEnd(), "9");
				break;
			case DIGIT_0:
				VdsAgent.trackEditTextSilent(inputField).insert(inputField.getSelectionEnd(), "0");
				break;
			case KEY_POINT:
				VdsAgent.trackEditTextSilent(inputField).insert(inputField.getSelectionEnd(), ".");
				break;
			case KEY_BACKSPACE:
				// Removes the one character before the selection end, not a selected range; with
				// "123" and the cursor at 3 it deletes 2..3, leaving "12", and at 0 it does
				// nothing.
				int pos = inputField.getSelectionEnd();
				if (pos > 0) {
					VdsAgent.trackEditTextSilent(inputField).delete(pos - 1, pos);
				}
				break;
			case KEY_CLEAR:
				// Empties the whole field, wherever the cursor is.
				VdsAgent.trackEditTextSilent(inputField).clear();
				break;
			case KEY_DONE:
				// Hiding comes first, so the listener receives onVisibilityChanged(false), if the
				// view was visible, before onDoneRequested, whose cancel flag is always false
				// here.
				setKeyboardVisible(false);

                if (listener != null) {
                    listener.onDoneRequested(false);
                }
                break;
			}
		}
	};
	
	/**
	 * Shift state; it starts lowercase and stays as set until the upcase key is pressed again,
	 * even across hiding.
	 */
	private boolean upperCase = false;
	private OnClickListener letterClickListener = new OnClickListener() {
		
		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			
			int id = v.getId();
			int code = letterCodes.get(id);
			if(listener != null) {
				if(listener.onKeyIntercepted(code))
					return;
			}
			
			if(inputField == null)
				return;
			
			// Stays null for control keys, so the shared insert at the end runs only for letters.
			String toAppend = null;
			switch(code) {
			case LETTER_Q:
				toAppend = upperCase ? "Q" : "q";
				break;
			case LETTER_W:
				toAppend = upperCase ? "W" : "w";
				break;
			case LETTER_E:
				toAppend = upperCase ? "E" : "e";
				break;
			case LETTER_R:
				toAppend = upperCase ? "R" : "r";
				break;
			case LETTER_T:
				toAppend = upperCase ? "T" : "t";
				break;
			case LETTER_Y:
				toAppend = upperCase ? "Y" : "y";
				break;
			case LETTER_U:
				toAppend = upperCase ? "U" : "u";
				break;
			case LETTER_I:
				toAppend = upperCase ? "I" : "i";
				break;
			case LETTER_O:
				toAppend = upperCase ? "O" : "o";
				break;
			case LETTER_P:
				toAppend = upperCase ? "P" : "p";
				break;
			case LETTER_A:
				toAppend = upperCase ? "A" : "a";
				break;
			case LETTER_S:
				toAppend = upperCase ? "S" : "s";
				break;
			case LETTER_D:
				toAppend = upperCase ? "D" : "d";
				break;
			case LETTER_F:
				toAppend = upperCase ? "F" : "f";
				break;
			case LETTER_G:
				toAppend = upperCase ? "G" : "g";
				break;
			case LETTER_H:
				toAppend = upperCase ? "H" : "h";
				break;
			case LETTER_J:
				toAppend = upperCase ? "J" : "j";
				break;
			case LETTER_K:
				toAppend = upperCase ? "K" : "k";
				break;
			case LETTER_L:
				toAppend = upperCase ? "L" : "l";
				break;
			case LETTER_Z:
				toAppend = upperCase ? "Z" : "z";
				break;
			case LETTER_X:
				toAppend = upperCase ? "X" : "x";
				break;
			case LETTER_C:
				toAppend = upperCase ? "C" : "c";
				break;
			case LETTER_V:
				toAppend = upperCase ? "V" : "v";
				break;
			case LETTER_B:
				toAppend = upperCase ? "B" : "b";
				break;
			case LETTER_N:
				toAppend = upperCase ? "N" : "n";
				break;
			case LETTER_M:
				toAppend = upperCase ? "M" : "m";
				break;
			case KEY_UPCASE:
				// Only flips case and relabels the keys; it inserts nothing.
				toggleCase();
				break;
			case KEY_BACKSPACE_LETTER:				
				// Same single-character delete before the selection end as on the digit pad.
				int pos = inputField.getSelectionEnd();
				if (pos > 0) {
					VdsAgent.trackEditTextSilent(inputField).delete(pos - 1, pos);
				}
				break;
			case KEY_CLEAR_LETTER:
				VdsAgent.trackEditTextSilent(inputField).clear();
				break;
			case KEY_DONE_LETTER:
				// From this pad the keyboard is only hidden; onDoneRequested is not called here.
				setKeyboardVisible(false);
				break;
			case KEY_CHANGE_KEYBOARD1:
				showNumberPad();
				break;
			}
			
			// isEmpty also covers null, which is what control keys leave in toAppend.
			if (!TextUtils.isEmpty(toAppend)) {
				VdsAgent.trackEditTextSilent(inputField).insert(inputField.getSelectionEnd(), toAppend);
			}
		}
	};
	
	/**
	 * Flips upperCase and relabels all 26 letter keys, so the labels match what the next letter
	 * press inserts.
	 */
	private void toggleCase() {
		if (upperCase) {
			upperCase = false;
			keyQ.setText("q");
			keyW.setText("w");
			keyE.setText("e");
			keyR.setText("r");
			keyT.setText("t");
			keyY.setText("y");
			keyU.setText("u");
			keyI.setText("i");
			keyO.setText("o");
			keyP.setText("p");
			keyA.setText("a");
			keyS.setText("s");
			keyD.setText("d");
			keyF.setText("f");
			keyG.setText("g");
			keyH.setText("h");
			keyJ.setText("j");
			keyK.setText("k");
			keyL.setText("l");
			keyZ.setText("z");
			keyX.setText("x");
			keyC.setText("c");
			keyV.setText("v");
			keyB.setText("b");
			keyN.setText("n");
			keyM.setText("m");
		}
		else {
			upperCase = true;
			keyQ.setText("Q");
			keyW.setText("W");
			keyE.setText("E");
			keyR.setText("R");
			keyT.setText("T");
			keyY.setText("Y");
			keyU.setText("U");
			keyI.setText("I");
			keyO.setText("O");
			keyP.setText("P");
			keyA.setText("A");
			keyS.setText("S");
			keyD.setText("D");
			keyF.setText("F");
			keyG.setText("G");
			keyH.setText("H");
			keyJ.setText("J");
			keyK.setText("K");
			keyL.setText("L");
			keyZ.setText("Z");
			keyX.setText("X");
			keyC.setText("C");
			keyV.setText("V");
			keyB.setText("B");
			keyN.setText("N");
			keyM.setText("M");
		}
	}
	
	/**
	 * Fills 14 entries keyed by each view's runtime id; if two of these views shared an id, the
	 * later put would overwrite the earlier code.
	 */
	private void mapDigitCodes() {
		digitCodes.put(digit1Key.getId(), DIGIT_1);
		digitCodes.put(digit2Key.getId(), DIGIT_2);
		digitCodes.put(digit3Key.getId(), DIGIT_3);
		
		digitCodes.put(digit4Key.getId(), DIGIT_4);
		digitCodes.put(digit5Key.getId(), DIGIT_5);
		digitCodes.put(digit6Key.getId(), DIGIT_6);
		
		digitCodes.put(digit7Key.getId(), DIGIT_7);
		digitCodes.put(digit8Key.getId(), DIGIT_8);
		digitCodes.put(digit9Key.getId(), DIGIT_9);
		
		digitCodes.put(digit0Key.getId(), DIGIT_0);
		digitCodes.put(pointKey.getId(), KEY_POINT);
		
		digitCodes.put(backspaceKey.getId(), KEY_BACKSPACE);
		digitCodes.put(clearKey.getId(), KEY_CLEAR);
		digitCodes.put(doneKey.getId(), KEY_DONE);
	}
	/**
	 * Fills 31 entries: 26 letters, four control keys and the keyboard-switch key.
	 */
	private void mapLetterCodes() {
		letterCodes.put(keyQ.getId(), LETTER_Q);
		letterCodes.put(keyW.getId(), LETTER_W);
		letterCodes.put(keyE.getId(), LETTER_E);
		letterCodes.put(keyR.getId(), LETTER_R);
		letterCodes.put(keyT.getId(), LETTER_T);
		letterCodes.put(keyY.getId(), LETTER_Y);
		letterCodes.put(keyU.getId(), LETTER_U);
		letterCodes.put(keyI.getId(), LETTER_I);
		letterCodes.put(keyO.getId(), LETTER_O);
		letterCodes.put(keyP.getId(), LETTER_P);
		letterCodes.put(keyA.getId(), LETTER_A);
		letterCodes.put(keyS.getId(), LETTER_S);
		letterCodes.put(keyD.getId(), LETTER_D);
		letterCodes.put(keyF.getId(), LETTER_F);
		letterCodes.put(keyG.getId(), LETTER_G);
		letterCodes.put(keyH.getId(), LETTER_H);
		letterCodes.put(keyJ.getId(), LETTER_J);
		letterCodes.put(keyK.getId(), LETTER_K);
		letterCodes.put(keyL.getId(), LETTER_L);
		letterCodes.put(keyZ.getId(), LETTER_Z);
		letterCodes.put(keyX.getId(), LETTER_X);
		letterCodes.put(keyC.getId(), LETTER_C);
		letterCodes.put(keyV.getId(), LETTER_V);
		letterCodes.put(keyB.getId(), LETTER_B);
		letterCodes.put(keyN.getId(), LETTER_N);
		letterCodes.put(keyM.getId(), LETTER_M);
		
		letterCodes.put(clearLetterKey.getId(), KEY_CLEAR_LETTER);
		letterCodes.put(doneLetterKey.getId(), KEY_DONE_LETTER);
		letterCodes.put(upcaseKey.getId(), KEY_UPCASE);
		letterCodes.put(backspaceLetterKey.getId(), KEY_BACKSPACE_LETTER);
		// Keyed by the resource constant, which matches the inflated view's getId() as long as
		// that id is not changed at runtime.
		letterCodes.put(R.id.btn_123, KEY_CHANGE_KEYBOARD1);
	}
}
