/*
 * Builds the chat input bar from R.layout.find_chat_input: a text box, a send button that takes
 * the add-extra button's place once trimmed text exists, an emotion/keyboard toggle, an emotion
 * panel and an extra-actions panel. Panel state is read straight from the views: the emotion panel
 * counts as shown while the toggle icon is selected, and the extra panel while it is VISIBLE, so
 * each show and hide goes through the paired methods that keep this in step with the soft
 * keyboard. A text watcher and a DEL key listener share the isEditDeleted flag, so typing "@"
 * inserts a mention label but deleting back to an "@" does not. User actions leave through the
 * send, extra-action, panel-shown and back-press listeners that the host sets.
 */
package com.valbetor.chat.view;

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

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.chat.util.EmotionHelper;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.widget.SimpleTextWatcher;
import com.valbetor.find.R;

public class ChatInputLayout extends LinearLayout implements View.OnClickListener{

    private Context context;
    private KeyBackObservableEditText mInput;
    private ImageView mAddExtra;
    private Button mSend;
    private ImageView mEmotionKeyboard;
    private OnPanelShowListener mOnPanelShowListener;
    private EmotionLayout mEmotionLayout;
    private View mExtraPanel;
    public View mAddOpenAccount;
    public View mAddReward;
    private OnClickExtraListener mOnClickExtraListener;
    private OnActionSendListener mOnActionSendListener;
    private KeyBackObservableEditText.OnBackPressedListener mOnBackPressedListener;
    /**
     * Set by the mention button, by typing "@", or by setAtBenben, and passed to the send
     * listener. Clearing the text does not reset it; only setAtBenben can.
     */
    private boolean   isAtBenben;
    /**
     * Set by EditOnKeyListener on a DEL key-down that can remove text, and consumed by the next
     * afterTextChanged of textWatcher, which then skips the "@" check once.
     */
    private boolean   isEditDeleted;
    private View mLine1,mLine2;
    private ThemeManager themeManager;

    public ChatInputLayout(Context context) {
        super(context);
        // textWatcher is a field initializer, so it is already assigned when init runs after
        // super().
        init(context, null);
    }

    public void hideEmotionLayout() {
        // Hiding must also deselect the toggle, because isEmotionLayoutShown reads that selected
        // state rather than the panel itself.
        mEmotionLayout.hide();
        mEmotionKeyboard.setSelected(false);
    }

    private void hideSoftInput(View v) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 2);
    }

    private void init(final Context context, AttributeSet attrs) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        themeManager = ThemeManager.getInstance();
        final View view = LayoutInflater.from(context).inflate(R.layout.find_chat_input, this);
        mInput = (KeyBackObservableEditText) view.findViewById(R.id.chat_input_edit_box);
        //输入框的文本与按键监听
        mInput.addTextChangedListener(textWatcher);
        mInput.setOnKeyListener(new EditOnKeyListener());
        mLine1 = view.findViewById(R.id.line1);
        mLine2 = view.findViewById(R.id.line2);
        mSend = (Button)view.findViewById(R.id.chat_input_send);
        mAddExtra = (ImageView) view.findViewById(R.id.chat_input_add_extra);
        mExtraPanel = view.findViewById(R.id.chat_input_extra_panel);
        mEmotionKeyboard = (ImageView) view.findViewById(R.id.chat_input_emotion_keyboard);
        mEmotionLayout = (EmotionLayout) view.findViewById(R.id.chat_input_emotion_panel);
        View at_view = view.findViewById(R.id.at_icon_area);
        at_view.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The watcher is detached while the label is appended, so the appended text is not
                // checked for a trailing "@". It is attached again afterwards, and the cursor is
                // moved to the end.
                mInput.removeTextChangedListener(textWatcher);
                mInput.append(getContext().getString(R.string.at_benben_label) + " ");
                mInput.setSelection(mInput.getText().length());
                mInput.addTextChangedListener(textWatcher);
                isAtBenben = true;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mSend .setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mOnActionSendListener != null) {
                    // The raw Editable is passed rather than a copy, together with the send button
                    // and the current mention flag.
                    mOnActionSendListener.onActionSend(mInput.getText(), mSend, isAtBenben);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //（返回按键）外部监听优先处理
        mInput.setOnBackPressedListener(new KeyBackObservableEditText.OnBackPressedListener() {
            @Override
            public boolean onBackPressed(int keyCode) {
                // A host-supplied listener takes over completely; the built-in panel closing below
                // runs only when none is set.
                if(mOnBackPressedListener != null){
                    return mOnBackPressedListener.onBackPressed(keyCode);
                }else if(keyCode == 1){
                    if(isExtraLayoutShown()){
                        hideExtraLayout();
                        return true;
                    }
                    if(isEmotionLayoutShown()){
                        hideEmotionLayout();
                        return true;
                    }
                }
                return false;
            }
        });
        mInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed length decides the swap, so text of only spaces, e.g. "   ", gives 0 and
                // keeps the add-extra button instead of send.
                int length = TextUtils.getTrimmedLength(s);
                if(length > 0){
                    mAddExtra.setVisibility(View.INVISIBLE);
                    mSend.setVisibility(View.VISIBLE);
                }else{
                    mAddExtra.setVisibility(View.VISIBLE);
                    mSend.setVisibility(View.INVISIBLE);
                }
            }
        });
        // 点击输入框，隐藏 表情面板 和 额外面版，显示键盘
        mInput.setOnTouchListener(new OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                boolean visible = false;
                if(isExtraLayoutShown()) {
                    hideExtraLayout();
                    visible = true;
                }
                if(isEmotionLayoutShown()) {
                    hideEmotionLayout();
                    visible = true;
                }
                // The keyboard is shown only if a panel was actually closed. Returning false below
                // lets the EditText still handle the touch for focus and cursor placement.
                if(visible) showSoftKeyboard();
                return false;
            }
        });
        //添加 键盘 与 表情 的点击切换
        mEmotionKeyboard.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                 // Switches between emotion panel and keyboard, and in either direction also
                 // closes the extra panel, so at most one of the two panels stays open.
                 if (isEmotionLayoutShown()) {
                    hideEmotionLayout();
                    showSoftKeyboard();
                } else {
                    showEmotionLayout(false);
                    hideSoftInput(mInput);
                }
                if(isExtraLayoutShown()){
                    hideExtraLayout();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mEmotionLayout.setOnEmotionClickListener(new EmotionLayout.OnEmotionClickListener() {

            @Override
            public void onEmotionClicked(String key, int resId) {
                // The delete button sends a synthetic DEL down and up to the text box, so it
                // deletes like a real key and also passes through EditOnKeyListener, which sets
                // isEditDeleted.
                if (EmotionHelper.isDelBtn(resId)) {
                    long  downTime=System.currentTimeMillis();
                    KeyEvent event = new KeyEvent(downTime,downTime,KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL,0);
                    long upTime=System.currentTimeMillis();
                    KeyEvent event1 = new KeyEvent(upTime,upTime,KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL,0);
                    mInput.dispatchKeyEvent(event);
                    mInput.dispatchKeyEvent(event1);
                } else {
                    int pos = mInput.getSelectionStart();
                    CharSequence spannable = EmotionHelper.processEmotion(getContext(), key, mInput.getLineHeight());
                    // With a cursor, the selection is replaced and the cursor is set to the old
                    // start plus the key length: cursor 3 and a 4-character key give selection 7.
                    // Without one (-1), the emotion is appended.
                    if (pos != -1) {
                        mInput.getText().replace(mInput.getSelectionStart(), mInput.getSelectionEnd(), spannable);
                        mInput.setSelection(pos + key.length());
                    } else {
                        mInput.append(spannable);
                    }
                }
            }
        });

        mAddExtra.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(final View v) {
                // Three cases: an open extra panel swaps back to the keyboard, an open emotion
                // panel is swapped for the extra panel, and otherwise the keyboard is hidden and
                // the extra panel shown 150 ms later rather than at once.
                if(isExtraLayoutShown()){
                    hideExtraLayout();
                    showSoftKeyboard();
                }else if( isEmotionLayoutShown()){
                    hideEmotionLayout();
                    showExtraLayout();
                }else{
                    hideSoftInput(mInput);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showExtraLayout();
                        }
                    },150);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        view.findViewById(R.id.chat_input_add_extra_camera).setOnClickListener(this);
        view.findViewById(R.id.chat_input_add_extra_album).setOnClickListener(this);
        view.findViewById(R.id.chat_input_add_extra_stock).setOnClickListener(this);
        mAddOpenAccount = view.findViewById(R.id.chat_input_add_extra_open_account);
        mAddOpenAccount.setOnClickListener(this);
        mAddReward = view.findViewById(R.id.chat_input_add_extra_reward);
        mAddReward.setOnClickListener(this);
        // The background is set in code to white, whatever the inflated layout or attributes
        // specify.
        setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));

    }

    public ChatInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void setThemes(){
    }

    public void clearText(){
        mInput.setText("");
    }

    public ImageView getAddExtraIv(){
        return mAddExtra;
    }

    public EditText getEditText(){
        return mInput;
    }

    public void getFocus(){
        // reset hides the keyboard and both panels before showSoftKeyboard brings the keyboard
        // back, so the bar ends focused with only the keyboard open.
        requestFocus();
        mInput.requestFocus();
        reset();
        showSoftKeyboard();
    }

    public String getText(){
        return mInput.getText().toString();
    }


    public void hideExtraLayout() {
        mExtraPanel.setVisibility(View.GONE);
    }

    public boolean isAtBenben(){return  isAtBenben;}

    public boolean isEmotionLayoutShown(){
        // Relies on the toggle's selected state, which only showEmotionLayout and
        // hideEmotionLayout change.
        return mEmotionKeyboard.isSelected();
    }

    public boolean isExtraLayoutShown(){
        return mExtraPanel.getVisibility() == View.VISIBLE;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Without a listener, the click is still tracked but nothing is dispatched.
        if (null == mOnClickExtraListener){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Dispatch is by view id; the ids are the five extra-panel items registered at the end of
        // init.
        int id = v.getId();
        if (id == R.id.chat_input_add_extra_album) {
            mOnClickExtraListener.onAddImageFromAlbum();
        } else if (id == R.id.chat_input_add_extra_camera) {
            mOnClickExtraListener.onAddImageFromCamera();
        } else if (id == R.id.chat_input_add_extra_stock) {
            mOnClickExtraListener.onSendStock();
        } else if (id == R.id.chat_input_add_extra_open_account) {
            mOnClickExtraListener.onSendOpenAccount();
        } else if (id == R.id.chat_input_add_extra_reward){
            mOnClickExtraListener.onReward();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void reset() {
        // The keyboard is hidden unconditionally; each panel is hidden only if shown.
        hideSoftInput(mInput);
        if (isEmotionLayoutShown()) {
            hideEmotionLayout();
        }
        if (isExtraLayoutShown()) {
            hideExtraLayout();
        }
    }

    public void setAtBenben(boolean atBenben) {
        isAtBenben = atBenben;
    }

    public void setHint(String hint){
        mInput.setHint(hint);
    }

    public void setOnActionSendListener(OnActionSendListener listener){
        mOnActionSendListener = listener;
    }

    public void setOnBackPressedListener(KeyBackObservableEditText.OnBackPressedListener l) {
        mOnBackPressedListener = l;
    }

    //点击事件
    public void setOnClickExtraListener(OnClickExtraListener listener){
        mOnClickExtraListener = listener;
    }

    public void setOnPanelShowListener(OnPanelShowListener panelShowListener) {
        this.mOnPanelShowListener = panelShowListener;
    }

    /**
     * 显示
     * @param enterAnim
     */
    public void showEmotionLayout(boolean enterAnim) {
        // The toggle is selected after the panel is shown, so isEmotionLayoutShown reports true
        // from here on; the panel-shown listener is told last.
        mEmotionLayout.show(enterAnim);
        mEmotionKeyboard.setSelected(true);
        if(mOnPanelShowListener != null){
            mOnPanelShowListener.onEmotionPanelShown();
        }
    }

    public void showExtraLayout() {
        // Unlike the emotion panel, this one's shown state is its visibility alone, and showing it
        // does not hide the keyboard.
        mExtraPanel.setVisibility(View.VISIBLE);
        if(mOnPanelShowListener != null){
            mOnPanelShowListener.onExtraPanelShow();
        }
    }
    //开始显示输入
    private void showSoftKeyboard() {
        // Focus is requested first so the keyboard attaches to the text box. A null
        // InputMethodManager is tolerated here, while hideSoftInput does not check for it.
        mInput.requestFocus();
        InputMethodManager mImm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mImm != null) {
            mImm.showSoftInput(mInput, 0);
        }
    }

    public interface OnPanelShowListener{
        public void onEmotionPanelShown();
        public void onExtraPanelShow();
    }

    public interface OnClickExtraListener{
        public void onAddImageFromAlbum();
        public void onAddImageFromCamera();
        public void onSendOpenAccount();
        public void onSendPtf();
        public void onSendStock();
        public void onReward();
    }

    public interface OnActionSendListener{
        public void onActionSend(CharSequence text, Button sendButton,boolean atBenben);
    }

    private SimpleTextWatcher textWatcher = new SimpleTextWatcher() {

        @Override
        public void afterTextChanged(Editable editable) {

            // Clearing the text also clears any pending deletion mark, so a DEL that emptied the
            // box does not suppress the next "@".
            if(TextUtils.isEmpty(editable)){//编辑框 为空 ，没有编辑
                isEditDeleted = false;
                return;
            }

            // After a deletion the "@" check is skipped once. Example: deleting "b" from "a@b"
            // leaves the cursor right after "@", which would otherwise insert the label again.
            if(isEditDeleted){
                isEditDeleted = false;
                return;
            }

            isEditDeleted = false;
            //光标前刚输入 @ 时插入 string.at_benben_label2
            //非@不做处理
            int cursor = mInput.getSelectionStart();
            // At cursor 0 there is no preceding character, and subSequence(-1, 0) would throw.
            if(cursor == 0){
                return;
            }
            CharSequence tempChar = editable.subSequence(cursor-1,cursor);
            if(!TextUtils.equals("@",tempChar)){
                return;
            }
            // Example: with "hi@" and the cursor at 3, the character at index 2 is "@", so
            // at_benben_label2 plus a space is inserted at index 3 and the mention flag is set.
            mInput.getText().insert(cursor,context.getString(R.string.at_benben_label2)+" ");
            isAtBenben = true;
        }
    };

    class EditOnKeyListener implements OnKeyListener {
        public boolean onKey(View view, int key, KeyEvent event) {
            // Only a DEL key-down that can remove text marks a deletion. Returning false lets the
            // EditText still perform the delete.
            if (key == KeyEvent.KEYCODE_DEL) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (TextUtils.isEmpty(mInput.getText())
                            || (mInput.getSelectionStart() == 0 && mInput.getSelectionEnd() == 0)) {
                        return false;
                    } else {
                        // Only the key-down sets the flag; the matching key-up falls through to
                        // return false and changes nothing.
                        isEditDeleted = true;
                    }
                }
            }
            return false;
        }
    }

}
