/*
 * Routes key presses from a KeyboardView into the EditText it is given. onKey first offers each
 * code to the subclass's handleKey, and only codes that handleKey declines get the default delete,
 * next, hide, done or insert handling. The owning manager sets the field, the focus-taking view
 * and the listener before keys arrive. With no field set, or a field without focus, keys are
 * dropped. CustomKeyStyle lets the drawing view ask each key for its face, label, text size and
 * color, where null means the default.
 */
package com.valbetor.android.valbetor.widget.customkeyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.valbetor.android.valbetor.R;

public abstract class CustomBaseKeyboard extends Keyboard implements KeyboardView.OnKeyboardActionListener {
    /**
     * Read by the keyboard view when drawing; while it is null, the view draws this keyboard with
     * the stock renderer only.
     */
    protected CustomKeyStyle keyStyle;
    protected EditText editText;
    /**
     * View that hideKeyboard moves focus onto, which takes focus away from the edited field.
     */
    protected View focusScavenger;
    protected CustomKeyboardManager.OnCustomKeyboardListener keyboardListener;

    public interface CustomKeyStyle {

        public Drawable getKeyIcon(Key key, EditText editText);

        public Float getKeyTextSize(Key key, EditText editText);

        public Integer getKeyTextColor(Key key, EditText editText);

        public CharSequence getKeyLabel(Key key, EditText editText);
    }

    /**
     * Default style: the key's preview icon serves as its face, and its XML label is used. Size
     * and color are null, so the view falls back to its own attributes.
     */
    public static class SimpleCustomKeyStyle implements CustomKeyStyle {

        @Override
        public Drawable getKeyIcon(Key key, EditText editText) {
            return key.iconPreview;
        }

        @Override
        public Float getKeyTextSize(Key key, EditText editText) {
            return null;
        }

        @Override
        public Integer getKeyTextColor(Key key, EditText editText) {
            return null;
        }

        @Override
        public CharSequence getKeyLabel(Key key, EditText editText) {
            return key.label;
        }

    }

    public CustomBaseKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    /**
     * Looks the resource up through the bound field's context. With no field bound it returns
     * Integer.MIN_VALUE, so key-code comparisons get a sentinel instead of a lookup.
     */
    protected int getResourceInteger(int resourceId) {
        if (editText != null) {
            return editText.getContext().getResources().getInteger(resourceId);
        }
        return Integer.MIN_VALUE;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public EditText getEditText() {
        return editText;
    }

    public void setFocusScavenger(View v) {
        focusScavenger = v;
    }

    public CustomKeyStyle getKeyStyle() {
        return keyStyle;
    }

    public void setKeyStyle(CustomKeyStyle keyStyle) {
        this.keyStyle = keyStyle;
    }

    @Override
    public void onPress(int i) {

    }

    @Override
    public void onRelease(int i) {

    }

    /**
     * Returns true when the subclass handled the code itself; returning false hands the code to
     * the default handling in onKey.
     */
    public abstract boolean handleKey(EditText et, int number);

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {

        // check that we have a valid edit text and that it's focused
        if (editText == null || !editText.hasFocus()) {
            return;
        }

        if (!handleKey(editText, primaryCode)) {
            Editable editable = VdsAgent.trackEditTextSilent(editText);
            // Default edits happen at the selection start, which is the cursor position when
            // nothing is selected.
            int start = editText.getSelectionStart();

            // -5 and -4 are Keyboard.KEYCODE_DELETE and KEYCODE_DONE. Delete removes the one
            // character before the cursor and does nothing at position 0 or in an empty field. Any
            // unmatched code is inserted as the char of that value, e.g. 49 inserts "1".
            if (primaryCode == -5) {
                // Delete
                if (!TextUtils.isEmpty(editable) && start > 0) {
                    editable.delete(start - 1, start);
                }
            } else if (primaryCode == getResourceInteger(R.integer.keycode_next)) {
                // Let the listener know that a "Next" has been pressed
                if (keyboardListener != null) {
                    keyboardListener.onNextRequested();
                }
            } else if (primaryCode == getResourceInteger(R.integer.keycode_hide_keyboard)) {
                // Hide the soft keyboard if the client asks to
                hideKeyboard();
            } else if (primaryCode == -4) {
                // Let the listener know that a "Done" has been requested
                if (keyboardListener != null) {
                    keyboardListener.onDoneRequested();
                }
            } else {
                // Insert the character
                editable.insert(start, Character.toString((char) primaryCode));
            }
        }
    }

    /**
     * Hides indirectly: moving focus to the scavenger makes a field bound by the manager lose
     * focus, and the manager's focus listener then removes the keyboard. The listener is notified
     * as well.
     */
    public void hideKeyboard() {
        if (focusScavenger != null) {
            focusScavenger.requestFocus();
        }

        // Notify client to hide keyboard
        if (keyboardListener != null) {
            keyboardListener.onHideRequested();
        }
    }

    @Override
    public void onText(CharSequence charSequence) {

    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeUp() {

    }

    /**
     * The manager calls this for both keyboards only on its first bindEditText.
     */
    public void setKeyboardListener(CustomKeyboardManager.OnCustomKeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }
}
