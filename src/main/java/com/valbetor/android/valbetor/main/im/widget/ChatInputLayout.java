/*
 * Builds a chat input bar with an edit box, a send button, an emoji panel and a panel of extra
 * actions. The soft keyboard and the two panels are kept apart: opening one closes the others,
 * touching the edit box closes the panels and brings back the keyboard, and the back key closes an
 * open panel. The emoji panel's open state is stored as the selected flag of its toggle icon, and
 * the extra panel's state as its visibility. The atBenben flag is set whenever the @ label is
 * inserted, by the @ button or by typing "@", and it goes to the send listener. In this class it
 * is cleared only through setAtBenben. Callers receive send, extra-action and panel-open events
 * through the listener interfaces.
 */
package com.valbetor.android.valbetor.main.im.widget;

import android.content.Context;
import androidx.core.content.ContextCompat;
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
import com.valbetor.android.valbetor.common.root.widget.EmotionLayout;
import com.valbetor.android.valbetor.common.root.widget.KeyBackObservableEditText;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.EmotionHelper;
import com.valbetor.android.valbetor.utils.SimpleTextWatcher;

public class ChatInputLayout extends LinearLayout implements View.OnClickListener {

    private Context context;

    private KeyBackObservableEditText editText;
    private View line1;
    private Button sendButton;
    private ImageView addExtraIv;
    private View extraPanel;
    private View line2;
    private ImageView emotionKeyboardIv;
    private EmotionLayout emotionLayout;
    /**
     * Public fields. Clicks on both views are routed to this class's onClick.
     */
    public View openAccountView;
    public View rewardView;

    private ThemeManager themeManager;

    /**
     * When set, this listener replaces the built-in back handling completely, and its return value
     * decides whether the key is consumed.
     */
    private KeyBackObservableEditText.OnBackPressedListener backPressedListener;

    private OnActionSendListener actionSendListener;
    private OnClickExtraListener clickExtraListener;
    private OnPanelShowListener panelShowListener;

    public ChatInputLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ChatInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * Set to true when the @ label is inserted and never reset by typing or deleting, so a sent
     * message reports it until a caller clears it.
     */
    private boolean atBenben;

    public void setAtBenben(boolean value) {
        atBenben = value;
    }

    public boolean isAtBenben() {
        return atBenben;
    }

    /**
     * refreshInputState closes the keyboard and both panels, and showSoftInput then reopens the
     * keyboard, so the keyboard ends up as the only thing open.
     */
    public void getFocus() {
        requestFocus();
        editText.requestFocus();
        refreshInputState();
        showSoftInput();
    }

    public void refreshInputState() {
        hideSoftInput(editText);
        if (isEmotionPanelShown()) {
            hideEmotionPanel();
        }
        if (isExtraPanelShown()) {
            hideExtraPanel();
        }
    }

    public void setHint(String text) {
        editText.setHint(text);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void clearText() {
        editText.setText("");
    }

    public boolean isEmotionPanelShown() {
        // The emoji panel's state lives on the icon, not on EmotionLayout. It stays correct only
        // if the panel is shown and hidden through the two methods below.
        return emotionKeyboardIv.isSelected();
    }

    public void hideEmotionPanel() {
        emotionLayout.hidePanel();
        emotionKeyboardIv.setSelected(false);
    }

    public void showEmotionPanel(boolean shouldDelay) {
        // shouldDelay is passed straight to EmotionLayout.showPanel.
        emotionLayout.showPanel(shouldDelay);
        emotionKeyboardIv.setSelected(true);
        if (panelShowListener != null) {
            panelShowListener.onPanelShow();
        }
    }

    public boolean isExtraPanelShown() {
        return extraPanel.getVisibility() == VISIBLE;
    }

    public void showExtraPanel() {
        extraPanel.setVisibility(VISIBLE);
        if (panelShowListener != null) {
            panelShowListener.onPanelShow();
        }
    }

    public void hideExtraPanel() {
        // Unlike showExtraPanel, this does not notify panelShowListener.
        extraPanel.setVisibility(GONE);
    }

    /**
     * Set by EditOnKeyListener when delete is pressed on non-empty text. The next afterTextChanged
     * consumes it, so deleting back to an "@" does not insert the label again.
     */
    private boolean pendingAtDelete;

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        themeManager = ThemeManager.getInstance();

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates chat_input directly into this layout, so the lookups below find the child
        // views.
        View content = inflater.inflate(R.layout.chat_input, this);

        editText = (KeyBackObservableEditText) content.findViewById(R.id.chat_input_edit_box);
        editText.addTextChangedListener(textWatcher);
        editText.setOnKeyListener(new EditOnKeyListener());
        line1 = content.findViewById(R.id.line1);
        line2 = content.findViewById(R.id.line2);

        sendButton = (Button) content.findViewById(R.id.chat_input_send);

        addExtraIv = (ImageView) content.findViewById(R.id.chat_input_add_extra);
        extraPanel = content.findViewById(R.id.chat_input_extra_panel);
        emotionKeyboardIv = (ImageView) content.findViewById(R.id.chat_input_emotion_keyboard);
        emotionLayout = (EmotionLayout) content.findViewById(R.id.chat_input_emotion_panel);
        View at = content.findViewById(R.id.at_icon_area);
        at.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Removing textWatcher while appending keeps the @ watcher from reacting to this
                // insertion. The cursor is then moved to the end of the text.
                editText.removeTextChangedListener(textWatcher);
                final String text = getContext().getString(R.string.at_benben_label) + " ";
                editText.append(text);
                editText.setSelection(editText.getText().length());
                editText.addTextChangedListener(textWatcher);
                atBenben = true;
            }
        });
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (null != actionSendListener) {
                    // Hands over the live Editable, not a copy, so the listener can read or clear
                    // the text.
                    actionSendListener.onSend(editText.getText(), sendButton, atBenben);
                }
            }
        });

        editText.setOnBackPressedListener(new KeyBackObservableEditText.OnBackPressedListener() {
            @Override
            public boolean onBackKey(int code) {
                if (backPressedListener != null) {
                    return backPressedListener.onBackKey(code);
                }

                boolean consumed = false;
                // Only ACTION_UP closes a panel, and only one per press, with the extra panel
                // first. Otherwise the key is not consumed.
                if(KeyEvent.ACTION_UP == code) {
                    if (isExtraPanelShown()) {
                        hideExtraPanel();
                        consumed = true;
                    } else if (isEmotionPanelShown()) {
                        hideEmotionPanel();
                        consumed = true;
                    }
                }
                return consumed;
            }
        });

        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Uses the trimmed length, so text made only of spaces, such as "  ", still counts
                // as empty and shows the add button instead of send.
                if(TextUtils.getTrimmedLength(s) > 0) {
                    addExtraIv.setVisibility(INVISIBLE);
                    sendButton.setVisibility(VISIBLE);
                } else {
                    addExtraIv.setVisibility(VISIBLE);
                    sendButton.setVisibility(INVISIBLE);
                }
            }
        });

        editText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean shouldShowSoftInput = false;
                if (isExtraPanelShown()) {
                    hideExtraPanel();
                    shouldShowSoftInput = true;
                }
                if (isEmotionPanelShown()) {
                    hideEmotionPanel();
                    shouldShowSoftInput = true;
                }

                if (shouldShowSoftInput) {
                    showSoftInput();
                }
                // Returns false so the EditText still handles the touch itself, such as placing
                // the cursor.
                return false;
            }
        });

        emotionKeyboardIv.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Toggles between the emoji panel and the keyboard, and closes the extra panel
                // either way.
                if (isEmotionPanelShown()) {
                    hideEmotionPanel();
                    showSoftInput();
                } else {
                    showEmotionPanel(false);
                    hideSoftInput(editText);
                }

                if (isExtraPanelShown()) {
                    hideExtraPanel();
                }
            }
        });

        emotionLayout.setOnEmotionClickListener(new EmotionLayout.OnEmotionClickListener() {
            @Override
            public void onEmotionClick(String emotion, int id) {
                // The no-emotion id works as backspace. A down and up KEYCODE_DEL pair goes
                // through the normal key path, so EditOnKeyListener also marks pendingAtDelete.
                if (EmotionHelper.isNoEmotion(id)) {
                    long eventTime = System.currentTimeMillis();
                    KeyEvent downEvent = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0);
                    long upEventTime = System.currentTimeMillis();
                    KeyEvent upEvent = new KeyEvent(upEventTime, upEventTime, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL, 0);

                    editText.dispatchKeyEvent(downEvent);
                    editText.dispatchKeyEvent(upEvent);
                } else {
                    // A selection start of -1 means there is no cursor, so the emoji is appended.
                    // Otherwise it replaces the selection, and the cursor moves by emotion's
                    // length from the old start.
                    final int selectionStart = editText.getSelectionStart();
                    CharSequence emotionSpan = EmotionHelper.applyEmotions(getContext(), emotion, editText.getLineHeight());
                    if (selectionStart != -1) {
                        editText.getText().replace(editText.getSelectionStart(), editText.getSelectionEnd(), emotionSpan);
                        editText.setSelection(selectionStart + emotion.length());
                    } else {
                        editText.append(emotionSpan);
                    }
                }
            }
        });

        addExtraIv.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Handles three cases: an open extra panel swaps back to the keyboard, an open
                // emoji panel swaps to the extra panel, and otherwise the keyboard is hidden and
                // the panel appears after 150 ms.
                if (isExtraPanelShown()) {
                    hideExtraPanel();
                    showSoftInput();
                } else if (isEmotionPanelShown()) {
                    hideEmotionPanel();
                    showExtraPanel();
                } else {
                    hideSoftInput(editText);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showExtraPanel();
                        }
                    }, 150);
                }
            }
        });

        content.findViewById(R.id.chat_input_add_extra_camera).setOnClickListener(this);
        content.findViewById(R.id.chat_input_add_extra_album).setOnClickListener(this);
        content.findViewById(R.id.chat_input_add_extra_stock).setOnClickListener(this);
        openAccountView = content.findViewById(R.id.chat_input_add_extra_open_account);
        openAccountView.setOnClickListener(this);
        rewardView = content.findViewById(R.id.chat_input_add_extra_reward);
        rewardView.setOnClickListener(this);

        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    public ImageView getAddExtraIv() {
        return addExtraIv;
    }

    /**
     * Requests focus first, because the input method shows the keyboard for the focused view. A
     * null manager is skipped.
     */
    private void showSoftInput() {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }

    private void hideSoftInput(View view){
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void setOnBackPressedListener(KeyBackObservableEditText.OnBackPressedListener backPressedListener) {
        this.backPressedListener = backPressedListener;
    }

    public void setOnActionSendListener(OnActionSendListener actionSendListener) {
        this.actionSendListener = actionSendListener;
    }

    public void setOnClickExtraListener(OnClickExtraListener clickExtraListener) {
        this.clickExtraListener = clickExtraListener;
    }

    public void setOnPanelShowListener(OnPanelShowListener listener) {
        this.panelShowListener = listener;
    }

    // Appends the @ label after a typed "@", unless the change came from a delete key press
    private final SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // Empty text clears the pending flag. A change caused by a delete press is skipped
            // once and the flag is cleared.
            if (TextUtils.isEmpty(s)) {
                pendingAtDelete = false;
            } else if (pendingAtDelete) {
                pendingAtDelete = false;
            } else {
                pendingAtDelete = false;
                final int pos = editText.getSelectionStart();
                // At position 0 there is no character before the cursor to check, and
                // subSequence(-1, 0) would be out of range.
                if (pos == 0) {
                    return;
                }
                // For "hi @" with the cursor at 4, the character before it is "@", so the label
                // and a space are inserted at 4. The inserted text ends with a space, so the
                // nested change this insertion causes does not match "@".
                if (TextUtils.equals("@", s.subSequence(pos - 1, pos))) {
                    editText.getText().insert(pos, context.getString(R.string.at_benben_label2) + " ");
                    atBenben = true;
                }
            }
        }
    };

    class EditOnKeyListener implements OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only a delete ACTION_DOWN on non-empty text sets the flag. Returning false lets the
            // delete still reach the EditText.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                final Editable text = editText.getText();
                if (!TextUtils.isEmpty(text)) {
                    pendingAtDelete = true;
                }
            }
            return false;
        }
    }

    public EditText getEditText() {
        return editText;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Without a listener, clicks on the extra actions are ignored.
        if (clickExtraListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.chat_input_add_extra_camera:
                clickExtraListener.onCameraClick();
                break;
            case R.id.chat_input_add_extra_album:
                clickExtraListener.onAlbumClick();
                break;
            case R.id.chat_input_add_extra_stock:
                clickExtraListener.onStockClick();
                break;
            case R.id.chat_input_add_extra_reward:
                clickExtraListener.onRewardClick();
                break;
        }
    }

    public interface OnActionSendListener {

        /**
         * text is the edit box's live Editable, and atBenben is the flag's value at the moment
         * send is pressed.
         */
        void onSend(CharSequence text, Button button, boolean atBenben);

    }

    public interface OnClickExtraListener {

        void onCameraClick();

        void onAlbumClick();

        void onStockClick();

        void onRewardClick();

    }

    public interface OnPanelShowListener {

        void onPanelShow();
        void onPanelHide();
    }
}
