/*
 * Turns an inflated layout into an in-app keypad that edits a host EditText and reports events
 * through a SoftKeyboardListener. It offers three modes (a five-level bid/ask panel with a numeric
 * tab, a password keypad, and a quantity keypad), chosen by an XML attribute or by
 * setKeyboardType. Key clicks pass through keyClickListener, which looks up a key code, lets the
 * listener intercept it, and otherwise edits the attached EditText at its cursor. attachEditText
 * must run before any key is pressed, because it fills the key-code map that keyClickListener
 * reads. Bid/ask item clicks go through itemClickListener instead, which replaces the whole text.
 */
package com.valbetor.android.softkeyboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SoftKeyboardView extends LinearLayout {

    /**
     * Optional receiver of visibility, done, insert and intercept callbacks; every use is
     * null-checked, so the view works without one.
     */
    private SoftKeyboardListener listener;
    /**
     * Edit target set by attachEditText; while null, key presses still reach onKeyIntercepted but
     * change no text.
     */
    private EditText inputEditText;
    private Context context;

    private TextView fiveBetTab;
    private TextView numTab;
    private LinearLayout fiveBetPanel;
    private LinearLayout numKeyboard;
    private LinearLayout passwordNumKeyboard;
    private View dividingView;
    private View switchHolder;

    /**
     * Mode read from the jfKeyboardType attribute in initView, falling back to "password" when the
     * attribute is missing or empty.
     */
    private String keyboardType;

    private TextView stockNameView;
    private TextView limitUpView;
    private TextView limitDownView;
    private FiveBetItem bid1Item;
    private FiveBetItem bid2Item;
    private FiveBetItem bid3Item;
    private FiveBetItem bid4Item;
    private FiveBetItem bid5Item;
    private FiveBetItem ask1Item;
    private FiveBetItem ask2Item;
    private FiveBetItem ask3Item;
    private FiveBetItem ask4Item;
    private FiveBetItem ask5Item;

    private TextView key1;
    private TextView key2;
    private TextView key3;
    private TextView key4;
    private TextView key5;
    private TextView key6;
    private TextView key7;
    private TextView key8;
    private TextView key9;
    private TextView key0;
    /**
     * Only bindNumberKeys assigns doubleZeroKey, and it reassigns pointKey after bindPasswordKeys,
     * so both end up referencing the numeric keypad's views.
     */
    public TextView doubleZeroKey;
    public TextView pointKey;
    private ImageButton backspaceButton;
    private TextView clearKey;
    private TextView doneKey;
    private ImageButton hideButton;

    /**
     * Maps a clicked view's id to a key code. Both keypads look their keys up with the same R.id
     * values, so one entry covers the matching key on either keypad.
     */
    private SparseArray<Integer> keyCodeMap = new SparseArray<>();
    /**
     * Maps a bid, ask or limit view id to the text that itemClickListener writes; views with no
     * entry or an empty one are ignored on click.
     */
    private SparseArray<String> keyTextMap = new SparseArray<>();

    /**
     * No attributes are passed, so initView finds no keyboard type and falls back to the password
     * keypad.
     */
    public SoftKeyboardView(Context context) {
        super(context);
        initView(context, null);
    }

    public SoftKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public void setListener(SoftKeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * Key codes are mapped here and not in initView, so keyClickListener can look them up only
     * after this call. Calling it again swaps the target EditText and re-puts the same map
     * entries.
     */
    public void attachEditText(EditText editText) {
        mapKeyCodes();

        inputEditText = editText;
        setPanelShown(true);
    }

    /**
     * Acts only on an actual change of visibility, so callbacks fire once per show or hide.
     * Showing also reports through onDoneRequested whether the five-bet panel is up. Hiding here
     * does not call onDoneRequested; the hide button and the done key do that themselves.
     */
    public void setPanelShown(boolean show) {
        if (show) {
            if (getVisibility() == GONE) {
                setVisibility(VISIBLE);
                if (listener != null) {
                    listener.onVisibilityChanged(true);
                    // true means the bid/ask panel is on screen, false means a keypad is.
                    if (fiveBetPanel.getVisibility() == VISIBLE) {
                        listener.onDoneRequested(true);
                    } else {
                        listener.onDoneRequested(false);
                    }
                }
            }
        } else {
            if (getVisibility() == VISIBLE) {
                setVisibility(GONE);
                if (listener != null) {
                    listener.onVisibilityChanged(false);
                }
            }
        }
    }

    /**
     * Switching on a null string throws NullPointerException, and an unrecognized value leaves the
     * layout as it was. Tab backgrounds are not reset here; they keep whatever the last tab click
     * set.
     */
    public void setKeyboardType(String keyboardType) {
        switch (keyboardType) {
            case "five_bet":
                // Only five_bet shows the tab switch. The number tab can then reveal numKeyboard,
                // while the password keypad stays hidden in this mode.
                switchHolder.setVisibility(View.VISIBLE);
                dividingView.setVisibility(View.GONE);
                fiveBetPanel.setVisibility(VISIBLE);
                numKeyboard.setVisibility(GONE);
                passwordNumKeyboard.setVisibility(View.GONE);

                // The stroked background is used only in five_bet mode, where the hide button sits
                // beside the tabs; both other modes use the plain gray one.
                hideButton.setBackgroundResource(R.drawable.keyboard_gray_with_stroke);
                break;
            case "password":
                switchHolder.setVisibility(View.GONE);
                dividingView.setVisibility(VISIBLE);
                fiveBetPanel.setVisibility(GONE);
                numKeyboard.setVisibility(GONE);
                passwordNumKeyboard.setVisibility(View.VISIBLE);

                hideButton.setBackgroundResource(R.drawable.keyboard_gray);
                break;
            case "qty":
                switchHolder.setVisibility(View.GONE);
                dividingView.setVisibility(View.VISIBLE);
                fiveBetPanel.setVisibility(GONE);
                passwordNumKeyboard.setVisibility(View.GONE);
                numKeyboard.setVisibility(View.VISIBLE);

                hideButton.setBackgroundResource(R.drawable.keyboard_gray);
                break;
        }
    }

    /**
     * Inflates the layout, binds the keys and items, preselects the five-bet tab, then applies the
     * keyboard type and starts hidden. The type comes last so that it can override the tab click's
     * panel visibility.
     */
    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        // Passing this as root attaches the inflated views to this LinearLayout, so every later
        // lookup runs on the returned root.
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.jf_soft_keyboard, this);

        // Swallows clicks so they do not reach views behind the keyboard
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
            }
        });

        switchHolder = rootView.findViewById(R.id.jf_keyboard_switch_holder);
        dividingView = rootView.findViewById(R.id.jf_keyboard_dividing);
        fiveBetTab = (TextView) rootView.findViewById(R.id.st_stk_5);
        numTab = (TextView) rootView.findViewById(R.id.st_num);
        hideButton = (ImageButton) rootView.findViewById(R.id.hide);

        numKeyboard = (LinearLayout) rootView.findViewById(R.id.jf_num_keyboard);
        passwordNumKeyboard = (LinearLayout) rootView.findViewById(R.id.jf_pwd_num_keyboard);
        fiveBetPanel = (LinearLayout) rootView.findViewById(R.id.stk_5);

        stockNameView = (TextView) rootView.findViewById(R.id.stk_name);
        limitDownView = (TextView) rootView.findViewById(R.id.stk_lmDown);
        limitUpView = (TextView) rootView.findViewById(R.id.stk_lmUp);
        // Limit-up and limit-down share the bid/ask item listener, so they also write text taken
        // from keyTextMap.
        limitDownView.setOnClickListener(itemClickListener);
        limitUpView.setOnClickListener(itemClickListener);

        // Order matters: the numeric keypad is bound last, so the shared key fields, and the views
        // mapped in mapKeyCodes, come from numKeyboard.
        bindPasswordKeys(passwordNumKeyboard);
        bindNumberKeys(numKeyboard);
        bindBidItems();

        // Shows the bid/ask panel and tells the listener true; numTab below does the reverse and
        // reports false.
        fiveBetTab.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                fiveBetTab.setBackgroundResource(R.drawable.keyboard_white);
                numTab.setBackgroundResource(R.drawable.keyboard_gray_with_stroke);
                fiveBetPanel.setVisibility(VISIBLE);
                numKeyboard.setVisibility(GONE);

                if (listener != null) {
                    listener.onDoneRequested(true);
                }
            }
        });
        numTab.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                fiveBetTab.setBackgroundResource(R.drawable.keyboard_white_with_stroke);
                numTab.setBackgroundResource(R.drawable.keyboard_gray);
                fiveBetPanel.setVisibility(GONE);
                numKeyboard.setVisibility(VISIBLE);

                if (listener != null) {
                    listener.onDoneRequested(false);
                }
            }
        });
        hideButton.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                setPanelShown(false);
                if (listener != null) {
                    listener.onDoneRequested(false);
                }
            }
        });

        // Fires the tab handler once to set tab backgrounds and panel visibility; listener is
        // still null here, so no callback is sent.
        fiveBetTab.performClick();

        // With null attrs, as from the one-argument constructor, the string comes back empty and
        // the default applies.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JFSoftKeyboard);
        keyboardType = a.getString(R.styleable.JFSoftKeyboard_jfKeyboardType);
        if (TextUtils.isEmpty(keyboardType)) {
            keyboardType = "password";
        }
        a.recycle();

        // Starting GONE matters because setPanelShown(true) shows the view and fires callbacks
        // only from GONE.
        setVisibility(View.GONE);
        setKeyboardType(keyboardType);
    }

    /**
     * Wires the quantity keypad, the only one here with a 00 key; every key shares
     * keyClickListener.
     */
    private void bindNumberKeys(View rootView) {
        key1 = (TextView) rootView.findViewById(R.id.btn_1);
        key2 = (TextView) rootView.findViewById(R.id.btn_2);
        key3 = (TextView) rootView.findViewById(R.id.btn_3);
        key1.setOnClickListener(keyClickListener);
        key2.setOnClickListener(keyClickListener);
        key3.setOnClickListener(keyClickListener);

        key4 = (TextView) rootView.findViewById(R.id.btn_4);
        key5 = (TextView) rootView.findViewById(R.id.btn_5);
        key6 = (TextView) rootView.findViewById(R.id.btn_6);
        key4.setOnClickListener(keyClickListener);
        key5.setOnClickListener(keyClickListener);
        key6.setOnClickListener(keyClickListener);

        key7 = (TextView) rootView.findViewById(R.id.btn_7);
        key8 = (TextView) rootView.findViewById(R.id.btn_8);
        key9 = (TextView) rootView.findViewById(R.id.btn_9);
        key7.setOnClickListener(keyClickListener);
        key8.setOnClickListener(keyClickListener);
        key9.setOnClickListener(keyClickListener);

        doubleZeroKey = (TextView) rootView.findViewById(R.id.btn_00);
        key0 = (TextView) rootView.findViewById(R.id.btn_0);
        pointKey = (TextView) rootView.findViewById(R.id.btn_point);
        doubleZeroKey.setOnClickListener(keyClickListener);
        key0.setOnClickListener(keyClickListener);
        pointKey.setOnClickListener(keyClickListener);

        backspaceButton = (ImageButton) rootView.findViewById(R.id.btn_backspace);
        clearKey = (TextView) rootView.findViewById(R.id.key_clear);
        doneKey = (TextView) rootView.findViewById(R.id.key_done);
        backspaceButton.setOnClickListener(keyClickListener);
        clearKey.setOnClickListener(keyClickListener);
        doneKey.setOnClickListener(keyClickListener);
    }

    /**
     * The password keypad has no 00 key. Its views are overwritten in the key fields by
     * bindNumberKeys, but their clicks still resolve because they share the numeric keypad's ids.
     */
    private void bindPasswordKeys(View rootView) {
        key1 = (TextView) rootView.findViewById(R.id.btn_1);
        key2 = (TextView) rootView.findViewById(R.id.btn_2);
        key3 = (TextView) rootView.findViewById(R.id.btn_3);
        key1.setOnClickListener(keyClickListener);
        key2.setOnClickListener(keyClickListener);
        key3.setOnClickListener(keyClickListener);

        key4 = (TextView) rootView.findViewById(R.id.btn_4);
        key5 = (TextView) rootView.findViewById(R.id.btn_5);
        key6 = (TextView) rootView.findViewById(R.id.btn_6);
        key4.setOnClickListener(keyClickListener);
        key5.setOnClickListener(keyClickListener);
        key6.setOnClickListener(keyClickListener);

        key7 = (TextView) rootView.findViewById(R.id.btn_7);
        key8 = (TextView) rootView.findViewById(R.id.btn_8);
        key9 = (TextView) rootView.findViewById(R.id.btn_9);
        key7.setOnClickListener(keyClickListener);
        key8.setOnClickListener(keyClickListener);
        key9.setOnClickListener(keyClickListener);

        key0 = (TextView) rootView.findViewById(R.id.btn_0);
        pointKey = (TextView) rootView.findViewById(R.id.btn_point);
        key0.setOnClickListener(keyClickListener);
        pointKey.setOnClickListener(keyClickListener);

        backspaceButton = (ImageButton) rootView.findViewById(R.id.btn_backspace);
        clearKey = (TextView) rootView.findViewById(R.id.key_clear);
        doneKey = (TextView) rootView.findViewById(R.id.key_done);
        backspaceButton.setOnClickListener(keyClickListener);
        clearKey.setOnClickListener(keyClickListener);
        doneKey.setOnClickListener(keyClickListener);
    }

    /**
     * Items are searched inside fiveBetPanel only. Each of the ten items shares itemClickListener,
     * which finds its text by view id.
     */
    private void bindBidItems() {
        bid1Item = (FiveBetItem) fiveBetPanel.findViewById(R.id.bid1);
        bid2Item = (FiveBetItem) fiveBetPanel.findViewById(R.id.bid2);
        bid3Item = (FiveBetItem) fiveBetPanel.findViewById(R.id.bid3);
        bid4Item = (FiveBetItem) fiveBetPanel.findViewById(R.id.bid4);
        bid5Item = (FiveBetItem) fiveBetPanel.findViewById(R.id.bid5);

        bid1Item.setOnClickListener(itemClickListener);
        bid2Item.setOnClickListener(itemClickListener);
        bid3Item.setOnClickListener(itemClickListener);
        bid4Item.setOnClickListener(itemClickListener);
        bid5Item.setOnClickListener(itemClickListener);

        ask1Item = (FiveBetItem) fiveBetPanel.findViewById(R.id.ask1);
        ask2Item = (FiveBetItem) fiveBetPanel.findViewById(R.id.ask2);
        ask3Item = (FiveBetItem) fiveBetPanel.findViewById(R.id.ask3);
        ask4Item = (FiveBetItem) fiveBetPanel.findViewById(R.id.ask4);
        ask5Item = (FiveBetItem) fiveBetPanel.findViewById(R.id.ask5);

        ask1Item.setOnClickListener(itemClickListener);
        ask2Item.setOnClickListener(itemClickListener);
        ask3Item.setOnClickListener(itemClickListener);
        ask4Item.setOnClickListener(itemClickListener);
        ask5Item.setOnClickListener(itemClickListener);
    }

    /**
     * Clears only the ten bid/ask items; the limit-up and limit-down views are never selected or
     * cleared here.
     */
    private void clearBidSelection() {
        bid1Item.setSelected(false);
        bid2Item.setSelected(false);
        bid3Item.setSelected(false);
        bid4Item.setSelected(false);
        bid5Item.setSelected(false);
        ask1Item.setSelected(false);
        ask2Item.setSelected(false);
        ask3Item.setSelected(false);
        ask4Item.setSelected(false);
        ask5Item.setSelected(false);
    }

    // Key codes: 1-9 digits, 10 "0", 11 ".", 12 "00", 13 backspace, 14 clear, 16 done
    private void mapKeyCodes() {
        // Stores the ids of the views the key fields currently hold. Code 15 is never assigned.
        keyCodeMap.put(key1.getId(), 1);
        keyCodeMap.put(key2.getId(), 2);
        keyCodeMap.put(key3.getId(), 3);
        keyCodeMap.put(key4.getId(), 4);
        keyCodeMap.put(key5.getId(), 5);
        keyCodeMap.put(key6.getId(), 6);
        keyCodeMap.put(key7.getId(), 7);
        keyCodeMap.put(key8.getId(), 8);
        keyCodeMap.put(key9.getId(), 9);
        keyCodeMap.put(key0.getId(), 10);
        keyCodeMap.put(doubleZeroKey.getId(), 12);
        keyCodeMap.put(pointKey.getId(), 11);
        keyCodeMap.put(backspaceButton.getId(), 13);
        keyCodeMap.put(clearKey.getId(), 14);
        keyCodeMap.put(doneKey.getId(), 16);
    }

    /**
     * A click on a bid, ask or limit view selects just that view, puts its mapped text into the
     * EditText and reports it through onTextInserted.
     */
    private OnClickListener itemClickListener = new OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            int resId = view.getId();
            String text = keyTextMap.get(resId);
            // An unmapped or empty entry leaves both selection and text untouched.
            if (!TextUtils.isEmpty(text)) {
                clearBidSelection();
                view.setSelected(true);
                if (inputEditText != null) {
                    // setText replaces the whole content, unlike the keypad, which inserts at the
                    // cursor.
                    inputEditText.setText(text);
                }
                if (listener != null) {
                    listener.onTextInserted(text);
                }
            }
        }
    };

    /**
     * The listener may consume any key first; otherwise digits and symbols are inserted at the
     * cursor, while backspace, clear and done act on the text or the panel.
     */
    private OnClickListener keyClickListener = new OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            int viewId = view.getId();
            // The result is unboxed to int, so the clicked view's id must already have been put by
            // mapKeyCodes.
            int keyCode = keyCodeMap.get(viewId);

            // Returning true from onKeyIntercepted skips all default handling, including hiding
            // the panel on done.
            if (listener != null && listener.onKeyIntercepted(keyCode)) {
                return;
            }

            // This check comes after interception, so the listener still sees keys while no
            // EditText is attached.
            if (inputEditText == null) {
                return;
            }

            switch (keyCode) {
                case 14:
                    // Code 14 empties the whole field, wherever the cursor is.
                    VdsAgent.trackEditTextSilent(inputEditText).clear();
                    break;
                case 13:
                    // Deletes the one character before the selection end. For example, "12.5" with
                    // the cursor at 4 runs delete(3, 4) and gives "12."; with a range selected,
                    // only the character before its end goes. At position 0 nothing is deleted.
                    int selectionEnd = inputEditText.getSelectionEnd();
                    if (selectionEnd > 0) {
                        VdsAgent.trackEditTextSilent(inputEditText).delete(selectionEnd - 1, selectionEnd);
                    }
                    break;
                case 11:
                    // Text goes in at the selection end without replacing a selected range. For
                    // example, "12" with the cursor at 1 becomes "1.2"; pressing 00 instead gives
                    // "1002".
                    VdsAgent.trackEditTextSilent(inputEditText).insert(inputEditText.getSelectionEnd(), ".");
                    break;
                case 12:
                    VdsAgent.trackEditTextSilent(inputEditText).insert(inputEditText.getSelectionEnd(), "00");
                    break;
                case 10:
                    VdsAgent.trackEditTextSilent(inputEditText).insert(inputEditText.getSelectionEnd(), "0");
                    break;
                case 1:
                    VdsAgent.trackEditTextSilent(inputEditText).insert(inputEditText.getSelectionEnd(), "1");
                    break;
                case 2:
                    VdsAgent.trackEditTextSilent(inputEditText).insert(inputEditText.getSelectionEnd(), "2");
                    break;
                case 3:
                    VdsAgent.trackEditTextSilent(inputEditText).insert(inputEditText.getSelectionEnd(), "3");
                    break;
                case 4:
                    VdsAgent.trackEditTextSilent(inputEditText).insert(inputEditText.getSelectionEnd(), "4");
                    break;
                case 5:
                    VdsAgent.trackEditTextSilent(inputEditText).insert(inputEditText.getSelectionEnd(), "5");
                    break;
                case 6:
                    VdsAgent.trackEditTextSilent(inputEditText).insert(inputEditText.getSelectionEnd(), "6");
                    break;
                case 7:
                    VdsAgent.trackEditTextSilent(inputEditText).insert(inputEditText.getSelectionEnd(), "7");
                    break;
                case 8:
                    VdsAgent.trackEditTextSilent(inputEditText).insert(inputEditText.getSelectionEnd(), "8");
                    break;
                case 9:
                    VdsAgent.trackEditTextSilent(inputEditText).insert(inputEditText.getSelectionEnd(), "9");
                    break;
                // Done hides the keyboard and then reports false, mirroring the hide button.
                case 16:
                    setPanelShown(false);
                    if (listener != null) {
                        listener.onDoneRequested(false);
                    }
                    break;
            }
        }
    };
}
