/*
 * Chat input bar for the live screen that switches between the soft keyboard, an emotion panel and
 * an extra-functions panel under one text box. The two panels record their open state differently:
 * the emotion panel through the selected flag of its toolbar icon and the extra panel through its
 * own visibility, so every open or close goes through the show and hide methods to keep those
 * flags right. Sending, back-key handling, panel-open events and extra-panel buttons are handed to
 * listeners set from outside. Both constructors call init(), which looks up every child view the
 * other methods use.
 */
package com.valbetor.android.valbetor.main.live.widget;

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
import com.valbetor.android.valbetor.common.root.widget.EmotionLayout;
import com.valbetor.android.valbetor.common.root.widget.KeyBackObservableEditText;
import com.valbetor.android.valbetor.utils.EmotionHelper;
import com.valbetor.android.valbetor.utils.SimpleTextWatcher;

public class LiveInputLayout extends LinearLayout implements View.OnClickListener {

    private ImageView addExtraIcon;         // 附加功能按钮
    private KeyBackObservableEditText editText;     // 发言输入框
    private Button sendButton;              // 发送按钮
    private ImageView emotionKeyboardIcon;     // 表情按钮
    private EmotionLayout emotionPanel;        // 表情键盘面板

    /**
     * Its visibility is the only record of whether the extra panel is open; hideExtraPanel uses
     * GONE so the closed panel takes no space.
     */
    private View extraPanel;
    /**
     * Public and assigned in init(); clicks on these entries go to this class's onClick, which
     * maps them to onOpenAccountClick and onRewardClick.
     */
    public View openAccountView;
    public View rewardView;



    private OnPanelShowListener panelShowListener;
    private KeyBackObservableEditText.OnBackPressedListener backPressedListener;
    private OnActionSendListener actionSendListener;
    private OnClickExtraListener clickExtraListener;

    private ImageView messageControlIcon;


    /**
     * Receives the EditText's own Editable rather than a string copy, plus the send button; the
     * layout does not clear the text after sending, so clearText() is left to the caller.
     */
    public interface OnActionSendListener {
        void onSend(CharSequence charSequence, Button sendButton);
    }

    public interface OnClickExtraListener {
        void onCameraClick();

        void onAlbumClick();

        void onStockClick();

        void onOpenAccountClick();

        void onRewardClick();
    }

    /**
     * Fired only when a panel is opened; hiding either panel sends no event.
     */
    public interface OnPanelShowListener {
        void onEmotionPanelShow();
        void onExtraPanelShow();
    }

    public LiveInputLayout(Context context) {
        super(context);
        init(context, null);
    }

    public LiveInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 初始化键盘布局
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.drawable.jf_btn_shape_basket);
        View view = LayoutInflater.from(context).inflate(R.layout.live_input, this);
        editText = (KeyBackObservableEditText) view.findViewById(R.id.chat_input_edit_box);
        sendButton = (Button) view.findViewById(R.id.chat_input_send);
        addExtraIcon = (ImageView) view.findViewById(R.id.chat_input_add_extra);
        extraPanel = view.findViewById(R.id.chat_input_extra_panel);
        emotionKeyboardIcon = (ImageView) view.findViewById(R.id.chat_input_emotion_keyboard);
        messageControlIcon = (ImageView) view.findViewById(R.id.chat_input_message_control);
        emotionPanel = (EmotionLayout) view.findViewById(R.id.chat_input_emotion_panel);
        // With no send listener set, tapping send only reports the click to VdsAgent.
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (actionSendListener != null) {
                    actionSendListener.onSend(editText.getText(), sendButton);
                }
            }
        });

        // An external back listener, when set, fully replaces the built-in handling. Otherwise,
        // when the received value equals KeyEvent.ACTION_UP, the extra panel is closed first, or
        // else the emotion panel, and the key is reported as consumed; with neither panel open it
        // returns false.
        editText.setOnBackPressedListener(new KeyBackObservableEditText.OnBackPressedListener() {
            @Override
            public boolean onBackKey(int keyCode) {
                boolean consume = false;
                if (backPressedListener != null) {
                    consume = backPressedListener.onBackKey(keyCode);
                } else {
                    if (keyCode == KeyEvent.ACTION_UP) {
                        if (isExtraPanelShown()) {
                            consume = true;
                            hideExtraPanel();
                        } else if (isEmotionKeyboardShown()) {
                            consume = true;
                            hideEmotionPanel();
                        }
                    }
                }
                return consume;
            }
        });
        // Whitespace-only text counts as empty: "  " has a trimmed length of 0, so the extra icon
        // stays and the send button is hidden. INVISIBLE rather than GONE keeps both views' space,
        // so the bar does not reflow while typing.
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.getTrimmedLength(s) > 0) {
                    addExtraIcon.setVisibility(View.INVISIBLE);
                    sendButton.setVisibility(View.VISIBLE);
                } else {
                    addExtraIcon.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Tapping the text box closes any open panel and brings the keyboard back; returning false
        // lets the EditText still handle the touch itself, for focus and cursor placement.
        editText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean shouldShowSoftInput = false;
                if (isExtraPanelShown()) {
                    hideExtraPanel();
                    shouldShowSoftInput = true;
                }
                if (isEmotionKeyboardShown()) {
                    hideEmotionPanel();
                    shouldShowSoftInput = true;
                }
                if (shouldShowSoftInput) {
                    showSoftInput();
                }
                return false;
            }
        });

        // Toggles between the emotion panel and the keyboard; the extra panel is closed afterwards
        // in both branches, so at most one panel stays open.
        emotionKeyboardIcon.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (isEmotionKeyboardShown()) {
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

        emotionPanel.setOnEmotionClickListener(new EmotionLayout.OnEmotionClickListener() {
            @Override
            public void onEmotionClick(String emotionName, int emotionResId) {
                // The delete entry of the emotion grid becomes a DEL key press, DOWN then UP, so
                // the EditText deletes before the cursor exactly as a real delete key would.
                if (EmotionHelper.isNoEmotion(emotionResId)) {
                    // 模拟删除键
                    long downTime = System.currentTimeMillis();
                    KeyEvent keyEvent = new KeyEvent(downTime, downTime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0);
                    long upTime = System.currentTimeMillis();
                    KeyEvent keyEvent2 = new KeyEvent(upTime, upTime, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL, 0);
                    editText.dispatchKeyEvent(keyEvent);
                    editText.dispatchKeyEvent(keyEvent2);
                } else {
                    // The emotion replaces the current selection, and the cursor then moves to the
                    // old start plus the name's length: start 4 and a 6-character name leave it at
                    // 10. A start of -1 means no selection, so the emotion is appended instead.
                    int index = editText.getSelectionStart();
                    CharSequence c = EmotionHelper.applyEmotions(getContext(), emotionName, editText.getLineHeight());
                    if (index != -1) {
                        editText.getText().replace(editText.getSelectionStart(), editText.getSelectionEnd(), c);
                        editText.setSelection(index + emotionName.length());
                    } else {
                        editText.append(c);
                    }
                }
            }
        });

        addExtraIcon.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Three cases: an open extra panel closes and the keyboard returns; an open
                // emotion panel is swapped straight for the extra panel; otherwise the keyboard is
                // hidden and the extra panel is shown 150 ms later through postDelayed on this
                // view.
                if (LiveInputLayout.this.isExtraPanelShown()) {
                    hideExtraPanel();
                    showSoftInput();
                } else if (LiveInputLayout.this.isEmotionKeyboardShown()) {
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


        // All five extra-panel entries share this class's onClick, which dispatches by view id.
        view.findViewById(R.id.chat_input_add_extra_camera).setOnClickListener(this);
        view.findViewById(R.id.chat_input_add_extra_album).setOnClickListener(this);
        view.findViewById(R.id.chat_input_add_extra_stock).setOnClickListener(this);
        openAccountView =  view.findViewById(R.id.chat_input_add_extra_open_account);
        openAccountView.setOnClickListener(this);

        rewardView =  view.findViewById(R.id.chat_input_add_extra_reward);
        rewardView.setOnClickListener(this);
    }

    public ImageView getAddExtraIv() {
        return this.addExtraIcon;



    }

    /**
     * Focus is requested first because the input method only opens for the focused view; if no
     * InputMethodManager is returned, the keyboard request is skipped.
     */
    private void showSoftInput() {
        editText.requestFocus();
        InputMethodManager inputMethodManager = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(editText, 0);
        }
    }

    /**
     * HIDE_NOT_ALWAYS hides the keyboard unless the user opened it explicitly.
     */
    private void hideSoftInput(View view) {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 得到焦点(并弹出键盘)
     */
    public void getFocus() {
        // Order matters: resetInputState() hides the keyboard and both panels, and only then is
        // the keyboard requested, so the call ends with the keyboard requested and no panel open.
        this.requestFocus();
        editText.requestFocus();
        resetInputState();
        showSoftInput();
    }

    /**
     * Closes the keyboard and whichever panels are open; no panelShowListener event is fired.
     */
    public void resetInputState() {
        hideSoftInput(editText);
        if (isEmotionKeyboardShown()) {
            hideEmotionPanel();
        }
        if (isExtraPanelShown()) {
            hideExtraPanel();
        }
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void clearText() {
        editText.setText("");
    }

    public void setOnBackPressedListener(KeyBackObservableEditText.OnBackPressedListener onBackPressedListener) {
        this.backPressedListener = onBackPressedListener;
    }

    public void setOnActionSendListener(OnActionSendListener listener) {
        this.actionSendListener = listener;
    }

    public void setOnClickExtraListener(OnClickExtraListener listener) {
        this.clickExtraListener = listener;
    }

    public void setOnPanelShowListener(OnPanelShowListener listener) {
        this.panelShowListener = listener;
    }

    /**
     * The icon's selected flag stands for the emotion panel's open state; showEmotionPanel and
     * hideEmotionPanel are the only places in this class that change it, so opening or closing the
     * panel any other way would leave the flag wrong.
     */
    public boolean isEmotionKeyboardShown() {
        return emotionKeyboardIcon.isSelected();
    }

    public void hideEmotionPanel() {
        emotionPanel.hidePanel();
        emotionKeyboardIcon.setSelected(false);
    }

    /**
     * isForce goes straight to EmotionLayout.showPanel; the toolbar click handler passes false.
     */
    public void showEmotionPanel(boolean isForce) {
        emotionPanel.showPanel(isForce);
        emotionKeyboardIcon.setSelected(true);
        if (panelShowListener != null) {
            panelShowListener.onEmotionPanelShow();
        }
    }

    public boolean isExtraPanelShown() {
        return extraPanel.getVisibility() == VISIBLE;
    }

    /**
     * Opening notifies panelShowListener, while hideExtraPanel sends nothing.
     */
    public void showExtraPanel() {
        extraPanel.setVisibility(View.VISIBLE);
        if (panelShowListener != null) {
            panelShowListener.onExtraPanelShow();
        }
    }

    public void hideExtraPanel() {
        extraPanel.setVisibility(View.GONE);
    }

    public EditText getEditText() {
        return editText;
    }

    @Override
    @Instrumented
    public void onClick ( View v ) {
        VdsAgent.onClick(this, v);
        if (clickExtraListener != null) {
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
                case R.id.chat_input_add_extra_open_account:
                    clickExtraListener.onOpenAccountClick();
                    break;
            }
        }
    }
}
