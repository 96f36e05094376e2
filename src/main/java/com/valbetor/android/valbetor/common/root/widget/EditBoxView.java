/*
 * Wraps a comment input with an emoji panel and a send button. Typing "@" makes the text watcher
 * insert a label after it, while the key listener flags a delete press so that deleting back onto
 * an "@" does not insert it again. The emoji toggle button's selected state records whether the
 * panel or the soft keyboard is in use. The toggle, a touch on the field, getFocus and
 * hideEmotionPanel each update the panel and that state together. A tap on the panel either
 * inserts an emoji span at the cursor or sends a synthetic delete key through the field.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.utils.EmotionHelper;
import com.valbetor.android.valbetor.utils.SimpleTextWatcher;
import com.valbetor.android.utils.CommonUtils;

public class EditBoxView extends LinearLayout {
    private Context context;
    private Button sendButton;
    private KeyBackObservableEditText editText;
    private EmotionLayout emotionPanel;
    private OnEditBoxListener editBoxListener;
    private ImageView emotionKeyboardButton;

    private EditChangedListener changeListener = new EditChangedListener();
    /**
     * Set by a delete key press on non-empty text and cleared by the next text change, which then
     * skips the "@" check once.
     */
    private boolean skipAtCheck;

    private KeyBackObservableEditText.OnBackPressedListener backPressedListener;

    private int action;

    public interface OnEditBoxListener {
        public void onSend(String comment, Button sendButton);
    }


    public void setOnEditBoxListener(OnEditBoxListener listener) {
        editBoxListener = listener;

    }

    public int getAction() {
        return action;
    }

    /**
     * 设置当前操作行为，并清空输入框
     */
    public void setAction(int action) {
        this.action = action;
        editText.getText().clear();
    }


    public EditText getEditText() {
        return editText;
    }

    /**
     * Hides the emoji panel and unselects its button before showing the soft keyboard, so the two
     * inputs are not open together.
     */
    public void getFocus() {
        requestFocus();
        editText.requestFocus();
        emotionPanel.hidePanel();
        emotionKeyboardButton.setSelected(false);
        showKeyboard();
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public String getText() {
        return editText.getText().toString();
    }


    public void clearText() {
        editText.setText(null);
    }

    /**
     * Reads the toggle button's selected state, not the panel's height.
     */
    public boolean isEmotionPanelShown() {
        return emotionKeyboardButton.isSelected();
    }

    public void hideEmotionPanel() {
        emotionPanel.hidePanel();
        emotionKeyboardButton.setSelected(false);
    }

    public EditBoxView(Context context) {
        super(context);
        initViews(context, null);
    }

    public EditBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.drawable.jf_btn_shape_basket);
        View rootView = LayoutInflater.from(context).inflate(R.layout.edit_box, this);

        editText = (KeyBackObservableEditText) rootView.findViewById(R.id.edit);
        editText.addTextChangedListener(changeListener);
        editText.setOnKeyListener(new EditOnKeyListener());
        sendButton = (Button) rootView.findViewById(R.id.send);
        emotionPanel = (EmotionLayout) rootView.findViewById(R.id.edit_text_emotion_panel);
        emotionKeyboardButton = (ImageView) rootView.findViewById(R.id.edit_box_emotion_keyboard);

        // The watcher is removed while the label is appended and restored afterwards, so this text
        // change skips the auto-insert; the cursor then moves to the end.
        rootView.findViewById(R.id.at_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                editText.removeTextChangedListener(changeListener);
                String at = editText.getText() + getContext().getResources().getString(R.string.at_benben_label);
                editText.setText(at + " ");
                editText.setSelection(editText.length());
                editText.addTextChangedListener(changeListener);
            }
        });

        //发送按钮
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                String content = editText.getText().toString();
                // Empty text only shows a toast. Otherwise the text is passed on and left in the
                // field, so clearing it is up to the caller, for example through clearText.
                if (TextUtils.isEmpty(content)) {
                    CommonUtils.showToast(context, context.getResources().getString(R.string.note_empty_comment));
                } else if (editBoxListener != null) {
                    editBoxListener.onSend(content, sendButton);
                }
            }
        });

        // Back keys go to the listener set by setOnBackPressedListener; with none set, false is
        // returned.
        editText.setOnBackPressedListener(new KeyBackObservableEditText.OnBackPressedListener() {
            @Override
            public boolean onBackKey(int keyCode) {
                if (backPressedListener != null) {
                    return backPressedListener.onBackKey(keyCode);
                }
                return false;
            }
        });
        // Touching the field while the emoji panel is open switches back to the keyboard.
        // Returning false lets the field still handle the touch itself, such as placing the
        // cursor.
        editText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (emotionKeyboardButton.isSelected()) {
                    emotionKeyboardButton.setSelected(false);
                    emotionPanel.hidePanel();
                    showKeyboard();
                }
                return false;
            }
        });

        emotionKeyboardButton.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Flips the selected state first, then opens whichever input that state now names:
                // selected hides the keyboard and shows the panel, unselected does the reverse.
                emotionKeyboardButton.setSelected(!emotionKeyboardButton.isSelected());
                if (emotionKeyboardButton.isSelected()) {
                    hideKeyboard(editText);
                    emotionPanel.showPanel();
                } else {
                    emotionPanel.hidePanel();
                    showKeyboard();
                }
            }
        });

        emotionPanel.setOnEmotionClickListener(new EmotionLayout.OnEmotionClickListener() {
            @Override
            public void onEmotionClick(String emotionName, int resIds) {
                // The delete cell acts as a key press. dispatchKeyEvent also reaches
                // EditOnKeyListener, so a delete from the panel sets skipAtCheck just as the
                // hardware key does.
                if (EmotionHelper.isNoEmotion(resIds)) {
                    long now = System.currentTimeMillis();
                    KeyEvent backEventDown = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0);
                    now = System.currentTimeMillis();
                    KeyEvent backEventUp = new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL, 0);
                    editText.dispatchKeyEvent(backEventDown);
                    editText.dispatchKeyEvent(backEventUp);
                } else {
                    // With a cursor, the selection is replaced by the span and the cursor moves by
                    // the emoji name's length, e.g. from 4 to 11 for a 7-character name. With no
                    // selection (-1), the span is appended.
                    int index = editText.getSelectionStart();
                    CharSequence span = EmotionHelper.applyEmotions(getContext(), emotionName, editText.getLineHeight());
                    if (index != -1) {
                        editText.getText().replace(editText.getSelectionStart(), editText.getSelectionEnd(), span);
                        editText.setSelection(index + emotionName.length());
                    } else {
                        editText.append(span);
                    }
                }
            }
        });
    }

    private void showKeyboard() {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * Unlike showKeyboard, this makes no focus request; bindView only supplies the window token.
     */
    private void hideKeyboard(View bindView) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(bindView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    class EditChangedListener extends SimpleTextWatcher {
        @Override
        public void afterTextChanged(Editable editable) {
            // Empty text clears the flag, so an earlier delete press cannot suppress the next "@".
            if (TextUtils.isEmpty(editable)) {
                skipAtCheck = false;
                return;
            }

            if (skipAtCheck) {
                skipAtCheck = false;
                return;
            }
            skipAtCheck = false;

            // Only the single character just before the cursor is checked; a cursor at 0 has no
            // such character, so the method returns.
            int end = editText.getSelectionStart();
            if (end == 0) {
                return;
            }
            int start = end - 1;
            CharSequence should = editable.subSequence(start, end);
            // The label and a trailing space go right after the typed "@", at the cursor position.
            if (TextUtils.equals("@", should)) {
                editText.getText().insert(end, context.getString(R.string.at_benben_label2) + " ");
            }
        }
    }

    class EditOnKeyListener implements OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only a delete key-down on non-empty text sets the flag; returning false lets the
            // field still perform the deletion.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && !TextUtils.isEmpty(editText.getText())) {
                skipAtCheck = true;
            }
            return false;
        }
    }

    public void setOnBackPressedListener(KeyBackObservableEditText.OnBackPressedListener listener) {
        this.backPressedListener = listener;
    }

}
