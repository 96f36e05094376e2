/*
 * Shows an in-window custom keyboard, numeric or English, in place of the system soft keyboard for
 * bound EditText fields, with a button to switch to the system keyboard. bindEditText disables
 * soft input on a field and hooks its click and focus events. A click or a gain of focus calls
 * refreshKeyboard, which follows a stored preference: it either adds the keyboard container at the
 * bottom of the activity's content view or opens the system keyboard. Each field's current
 * keyboard, and the scroll applied to keep the field visible, are kept in view tags so that
 * showKeyboardFor and hideKeyboardFor pair up per field.
 */
package com.valbetor.android.valbetor.widget.customkeyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.inputmethodservice.Keyboard;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.utils.PreferencesUtils;

import java.lang.reflect.Method;
import java.util.List;

public class CustomKeyboardManager implements View.OnClickListener, View.OnFocusChangeListener{

	/**
	 * Static, so it is shared across instances. toggleCase flips it while relabelling the English
	 * keys.
	 */
	public static boolean shifted = false;

    /**
     * Set to true when switching to the numeric layout and to false when switching to English.
     */
    public static boolean customKeyboardMode = true;

	private EditText currentEditText;
    private CustomBaseKeyboard englishKeyboard;
	private CustomBaseKeyboard numKeyboard;
    private CustomKeyboardView keyboardView;
	private FrameLayout keyboardContainer;
	private RelativeLayout topBar;
    private Context context;
    private ViewGroup contentView;
    private InputMethodManager inputMethodManager;

	private View anchorView;
    private View focusScavenger;
    private ImageView hideButton;
    private FrameLayout.LayoutParams containerParams;
    private TextView systemKeyboardButton;
    private TextView customKeyboardButton;
    private CustomBaseKeyboard.CustomKeyStyle keyStyle = new CustomBaseKeyboard.SimpleCustomKeyStyle();
    /**
     * Measured in attachKeyboard and read by computeScrollOffset.
     */
    private int keyboardHeight;
    private OnCustomKeyboardListener listener;
    /**
     * Set once the system keyboard is opened; while it is true, refreshKeyboard changes nothing.
     * showKeyboardFor and focus loss clear it.
     */
    private boolean systemKeyboardShown = false;
    public boolean forceHide = false;

    /**
     * Inflates the container once and reuses it for every field. The scavenger is an EditText that
     * also gets soft input disabled, because hideKeyboard moves focus onto it.
     */
    public CustomKeyboardManager(Activity context) {
        this.context = context;
        contentView = (ViewGroup) context.getWindow().getDecorView().findViewById(android.R.id.content);
        keyboardContainer = (FrameLayout) LayoutInflater.from(this.context).inflate(R.layout.keyboard_manager_layout, null);

        keyboardView = (CustomKeyboardView) keyboardContainer.findViewById(R.id.keyboard_view);
        focusScavenger = keyboardContainer.findViewById(R.id.et_focus_scavenger);
        disableSoftInput((EditText) focusScavenger);
        // Full width and wrapped height, pinned to the bottom of the content frame.
        containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.gravity = Gravity.BOTTOM;

        customKeyboardButton = (TextView) keyboardContainer.findViewById(R.id.custom_keyboard);
        customKeyboardButton.setOnClickListener(this);
        systemKeyboardButton = (TextView) keyboardContainer.findViewById(R.id.system_keyboard);
        systemKeyboardButton.setOnClickListener(this);
        hideButton = (ImageView) keyboardContainer.findViewById(R.id.keyboard_hide);
        hideButton.setOnClickListener(this);
        topBar = (RelativeLayout) keyboardContainer.findViewById(R.id.keyboard_top);
        topBar.setOnClickListener(this);

        // Must run before any bindEditText, which reads both keyboards.
        createKeyboards();
    }

    /**
     * The numeric keyboard is the default for a newly bound field. The most recently bound
     * EditText becomes currentEditText until another bound field is clicked or focused. The click,
     * hide and soft-input paths all use it.
     */
    public void bindEditText(EditText editText) {
        disableSoftInput(editText);
        currentEditText = editText;
        currentEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                currentEditText = (EditText) view;
                refreshKeyboard();
            }
        });
        // New fields start on the numeric keyboard; showKeyboard retags the field when the user
        // switches layouts.
        editText.setTag(R.id.edittext_bind_keyboard,numKeyboard);

        // The style and listener are copied to both keyboards only on the first bind, since the
        // style is never null afterwards. setListener must therefore be called before that first
        // bind for key events to reach the listener.
        if (numKeyboard.getKeyStyle() == null) {
            numKeyboard.setKeyStyle(keyStyle);
            englishKeyboard.setKeyStyle(keyStyle);
            numKeyboard.setKeyboardListener(listener);
            englishKeyboard.setKeyboardListener(listener);
        }

        editText.setOnFocusChangeListener(this);
    }

    /**
     * Switches the layout for the current field without re-adding the container. The tag records
     * the choice, so later showKeyboardFor calls reopen the same layout.
     */
    public void showKeyboard(CustomBaseKeyboard keyboard) {
        currentEditText.setTag(R.id.edittext_bind_keyboard, keyboard);
        keyboard.setEditText(currentEditText);
        keyboard.setFocusScavenger(focusScavenger);
        attachKeyboard(keyboard);
    }

    /**
     * Returns the keyboard stored in the field's tag, or null for a field that was never bound.
     */
    private CustomBaseKeyboard getBoundKeyboard(View editText) {
        Object tag = editText.getTag(R.id.edittext_bind_keyboard);
        if (tag != null && tag instanceof CustomBaseKeyboard) {
            return (CustomBaseKeyboard) tag;
        }

        return null;
    }

    /**
     * Points the view and its action listener at the keyboard, then measures it unconstrained.
     * This makes keyboardHeight known before the container is laid out, and computeScrollOffset
     * depends on that value.
     */
    private void attachKeyboard(CustomBaseKeyboard keyboard) {
        keyboardView.setKeyboard(keyboard);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(keyboard);

        // compute keyboard height
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        keyboardView.measure(widthSpec, heightSpec);
        keyboardHeight = keyboardView.getMeasuredHeight();
    }

    public void setAnchorView(View v) {
        anchorView = v;
    }

    /**
     * Returns how far the content must scroll up so that the field, or the anchor view if one is
     * set, ends above the keyboard.
     */
    private int computeScrollOffset(View view) {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);

        int[] screenPos = new int[2];
        view.getLocationOnScreen(screenPos);
        // get the view's location and height
        int anchorHeight = view.getHeight();

        // no scrolling when the view's bottom lies within the keyboard height from the top
        if(screenPos[1] + anchorHeight - keyboardHeight < 0) {
            return 0;
        }

        // When an anchor view is set, its top and height replace the field's, so the whole anchor
        // is kept clear of the keyboard.
        if (anchorView != null) {
            int[] anchorPos = new int[2];
            anchorView.getLocationOnScreen(anchorPos);
            anchorHeight = anchorView.getHeight();
            //宿主view下边缘y坐标
            screenPos[1] = anchorPos[1];
        }
        // how far the keyboard would cover the bottom edge
        int availableHeight = screenPos[1] + anchorHeight - rect.bottom + keyboardHeight;
        // Example: top 1500, height 100, keyboard 600, visible bottom 1920 gives 1500 + 100 - 1920
        // + 600 = 280 px of scroll. A negative sum means there is no overlap and yields 0.
        int scrollY = availableHeight < 0 ? 0 : availableHeight;

        return scrollY;
    }

    /**
     * On gaining focus it records the field and refreshes after 200 ms through a Handler on the
     * calling thread's looper. On losing focus it undoes the scroll, detaches the custom keyboard,
     * hides the system one, and clears systemKeyboardShown so the next focus can choose again.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        if(view instanceof EditText) {
            EditText editText = (EditText) view;
            if (b) {
                currentEditText = editText;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshKeyboard();
                    }
                }, 200);
            } else {
                hideKeyboardFor(editText);
                hideSoftInput();
                systemKeyboardShown = false;
            }
        }
    }

    /**
     * Logs and returns for a field that has no bound keyboard.
     */
    public void showKeyboardFor(EditText editText) {
        systemKeyboardShown = false;
        CustomBaseKeyboard boundKeyboard = getBoundKeyboard(editText);
        if (boundKeyboard == null) {
            Log.e("CustomKeyboardManager", "The EditText no bind CustomBaseKeyboard2!");
            return;
        }

        boundKeyboard.setEditText(editText);
        boundKeyboard.setFocusScavenger(focusScavenger);
        attachKeyboard(boundKeyboard);

        // Removing first stops addView from throwing when the container is already attached, and
        // places it last so it draws on top.
        contentView.removeView(keyboardContainer);
        contentView.addView(keyboardContainer, containerParams);
        keyboardContainer.setAnimation(AnimationUtils.loadAnimation(context, R.anim.down_to_up));

        // Only the content view's first child is scrolled. The amount is stored on the field so
        // hideKeyboardFor can scroll back by exactly that much.
        int scrollHeight = computeScrollOffset(editText);
        if (scrollHeight > 0) {
            contentView.getChildAt(0).scrollBy(0, scrollHeight);
        } else {
            scrollHeight = 0;
        }

        editText.setTag(R.id.keyboard_view_move_height, scrollHeight);
    }

    /**
     * Reverses showKeyboardFor: it scrolls back by the stored amount and resets the tag to 0 so a
     * repeated call does not scroll twice, then detaches the container. A field with no stored
     * amount only gets the detach.
     */
    public void hideKeyboardFor(EditText editText) {
        Object scrollHeight = editText.getTag(R.id.keyboard_view_move_height);
        int height= 0;

        if (scrollHeight != null) {
            height = (Integer) scrollHeight;
        }

        if (height > 0) {
            contentView.getChildAt(0).scrollBy(0, height * -1);
            editText.setTag(R.id.keyboard_view_move_height, 0);
        }

        contentView.removeView(keyboardContainer);
        keyboardContainer.setAnimation(AnimationUtils.loadAnimation(context, R.anim.up_to_hide));
    }

    /**
     * From API 11 it calls setShowSoftInputOnFocus(false) by reflection, so focusing the field no
     * longer opens the system keyboard. Any reflection failure is printed and leaves the field as
     * it was. Older versions fall back to TYPE_NULL input.
     */
    public void disableSoftInput(EditText editText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            editText.setInputType(InputType.TYPE_NULL);
        }
    }

    /**
     * Flag 2 is InputMethodManager.SHOW_FORCED. Both soft-input methods do nothing until
     * setInputMethodManager has been called.
     */
    public void showSoftInput(EditText editText) {
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(editText, 2);
        }
    }

    public void hideSoftInput() {
        if (inputMethodManager != null) {
            // Uses currentEditText's window token, so a field must have been bound first.
            inputMethodManager.hideSoftInputFromWindow(currentEditText.getWindowToken(), 0);
        }
    }

	/**
	 * Both keyboards are anonymous subclasses whose handleKey covers only keys specific to their
	 * layout. Every other code returns false and gets the default handling in
	 * CustomBaseKeyboard.onKey.
	 */
	public void createKeyboards() {
        numKeyboard = new CustomBaseKeyboard(this.context, R.xml.keyboard_num) {
            @Override
            public boolean handleKey(EditText editText, int number) {
                Editable editable = VdsAgent.trackEditTextSilent(editText);
                // Multi-digit keys insert at the selection end, whereas default insertion uses the
                // selection start; the two differ only while text is selected.
                int end = editText.getSelectionEnd();
                if(number == getResourceInteger(R.integer.keycode_600)) {
                    editable.insert(end, "600");
                } else if(number == getResourceInteger(R.integer.keycode_300)) {
                    editable.insert(end, "300");
                } else if(number == getResourceInteger(R.integer.keycode_08)) {
                    editable.insert(end, "08");
                } else if(number == getResourceInteger(R.integer.keycode_000)) {
                    editable.insert(end, "000");
                } else if(number == getResourceInteger(R.integer.keycode_000)) {
                    editable.insert(end, "000");
                } else if(number == getResourceInteger(R.integer.keycode_00)) {
                    editable.insert(end, "00");
                } else if(number == getResourceInteger(R.integer.keycode_0)) {
                    editable.insert(end, "0");
                } else if(number == getResourceInteger(R.integer.keycode_english)) {
                    // Switching layouts keeps the container in place and swaps the keyboard
                    // through showKeyboard.
                    customKeyboardMode = false;
                    showKeyboard(englishKeyboard);
                } else {
                    return false;
                }

                return true;
            }
        };

        // Reset here so the flag starts unshifted for the freshly built English keyboard.
        shifted = false;
        englishKeyboard = new CustomBaseKeyboard(this.context, R.xml.keyboard_english) {
            @Override
            public boolean handleKey(EditText editText, int number) {
                if(number == Keyboard.KEYCODE_SHIFT) {
                    // The keys are relabelled in place, then the keyboard is attached again so the
                    // view picks up the new labels.
                    toggleCase();
                    attachKeyboard(englishKeyboard);
                } else if(number == getResourceInteger(R.integer.keycode_num)) {
                    customKeyboardMode = true;
                    showKeyboard(numKeyboard);
                } else {
                    return false;
                }
                return true;
            }
        };
	}

    /**
     * Flips letter labels and moves each letter's first code by 32, the ASCII gap between cases.
     * For example, 'a' 97 becomes 'A' 65 when shifting and goes back when unshifting, so onKey
     * inserts the case that is shown.
     */
    private void toggleCase() {
        int primaryCode;
        List<Keyboard.Key> keys = englishKeyboard.getKeys();

        if (shifted) {
            shifted = false;
            for (Keyboard.Key key : keys) {
                if (key.label != null && isLetter(key.label.toString())) {
                    key.label = key.label.toString().toLowerCase();
                    primaryCode = key.codes[0];
                    key.codes[0] = primaryCode + 32;
                }
            }
        } else {
            shifted = true;
            for (Keyboard.Key key : keys) {
                if (key.label != null && isLetter(key.label.toString())) {
                    key.label = key.label.toString().toUpperCase();
                    primaryCode = key.codes[0];
                    key.codes[0] = primaryCode - 32;
                }
            }
        }
    }

    /**
     * True when the lowercased label occurs in the alphabet string: "Q" matches, while "123" and
     * "?" do not.
     */
    private boolean isLetter(String c) {
        String abc = "abcdefghijklmnopqrstuvwxyz";
        return abc.indexOf(c.toLowerCase()) > -1;
    }

	public void setListener(OnCustomKeyboardListener listener) {
		this.listener = listener;
	}

	/**
	 * The system button notifies the listener, detaches the custom keyboard, opens the system one
	 * and stores type 1 so later refreshes prefer it. The hide button asks the current field's
	 * bound keyboard to hide, which works through the focus move in hideKeyboard.
	 */
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch(v.getId()) {
            case R.id.system_keyboard:
                if(listener != null) {
                    listener.onSystemKeyboardRequested();
                }
                hideKeyboardFor(currentEditText);
                showSoftInput(currentEditText);
                systemKeyboardShown = true;
                setKeyboardType(1);
                break;
            case R.id.keyboard_hide:
                if(currentEditText != null) {
                    CustomBaseKeyboard boundKeyboard = getBoundKeyboard(currentEditText);
                    boundKeyboard.hideKeyboard();
                }
                break;
		}
	}

    public interface OnCustomKeyboardListener {
        void onSystemKeyboardRequested();

        void onHideRequested();

        void onNextRequested();

        void onDoneRequested();
    }

    public void setInputMethodManager(InputMethodManager inputMethodManager) {
        this.inputMethodManager = inputMethodManager;
    }

    public void setSystemKeyboardShown(boolean systemKeyboardShown) {
        this.systemKeyboardShown = systemKeyboardShown;
    }

    public void applyTheme() {
        topBar.setBackgroundColor(ThemeManager.getInstance().getThemeColor(context, ThemeItems.CUSTOM_KEYBOARD_TOOL_BG_COLOR));
    }

    /**
     * Does nothing while either keyboard is already up. Stored type 1 opens the system keyboard;
     * any other type shows the field's bound custom keyboard.
     */
    private void refreshKeyboard() {
        if (getKeyboardType() == 1) {
            if (!keyboardView.isShown() && !systemKeyboardShown) {
                hideKeyboardFor(currentEditText);
                showSoftInput(currentEditText);
                systemKeyboardShown = true;
                if(listener != null) {
                    listener.onSystemKeyboardRequested();
                }
            }
        } else {
            if (!keyboardView.isShown() && !systemKeyboardShown) {
                showKeyboardFor(currentEditText);
            }
        }
    }

    /**
     * Stored preference that defaults to 0, meaning the custom keyboard, until the system button
     * stores 1.
     */
    private int getKeyboardType() {
        return PreferencesUtils.getInt2(context, "sp_data", "use_kb_type", 0);
    }

    public void setKeyboardType(int type) {
        PreferencesUtils.putInt2(context, "sp_data", "use_kb_type", type);
    }
}
