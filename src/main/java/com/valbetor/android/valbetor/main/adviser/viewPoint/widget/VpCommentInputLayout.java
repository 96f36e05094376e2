/*
 * A comment input bar that inflates its own layout, binds its share, input, send and like views
 * through ButterKnife, and forwards user actions to a single OnBtnClickedListener. Callers switch
 * it between a send mode and a like-and-share mode, and control focus and the soft keyboard. They
 * can also set the comment being answered, which changes the hint and is passed back on send.
 * Back-key events from the input go to an optional OnBackPressedListener. Both constructors run
 * init first, because every bound view stays null until ButterKnife.inject.
 */
package com.valbetor.android.valbetor.main.adviser.viewPoint.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.KeyBackObservableEditText;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.VpComment;
import com.valbetor.android.valbetor.utils.UIUtils;

public class VpCommentInputLayout extends LinearLayout implements View.OnClickListener {

    @InjectView(R.id.vp_comment_input_share)
    ImageView mShare;
    @InjectView(R.id.vp_comment_input_edit_box)
    KeyBackObservableEditText mInput;
    @InjectView(R.id.vp_comment_input_send)
    Button mSend;
    @InjectView(R.id.vp_comment_input_like)
    ImageView mLike;

    /**
     * Receives share, send, like and input-touch events; while it is null, clicks and touches are
     * ignored.
     */
    private OnBtnClickedListener btnClickedListener;

    /**
     * Comment whose author is named in the hint; it is handed unchanged to onSendClicked along
     * with the text.
     */
    private VpComment vpComment;

    /**
     * Optional; consulted by the back-key listener that init installs on the input.
     */
    private KeyBackObservableEditText.OnBackPressedListener backPressedListener;
    private Context context;

    public VpCommentInputLayout(Context context) {
        super(context);
        init(context, null);
    }

    public VpCommentInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        this.context = context;
    }

    /**
     * A non-null comment puts the user name of its getFromUserComment into the formatted hint;
     * null restores the plain hint string.
     */
    public void setVpComment(VpComment vpComment) {
        this.vpComment = vpComment;
        if(vpComment == null) {
            mInput.setHint(UIUtils.getString(R.string.vp_comment_input_hint));
        } else {
            mInput.setHint(UIUtils.getFormatString(R.string.vp_comment_to_sb_input_hint,
                    new Object[]{vpComment.getFromUserComment().getuName()}));
        }
    }

    /**
     * Like state is kept only in the view's selected flag, which onClick reads back and reports to
     * onLikeClicked.
     */
    public void setIsLike(boolean isLike) {
        mLike.setSelected(isLike);
    }

    /**
     * GONE rather than INVISIBLE lets the hidden buttons give up their space to the send button;
     * requestLayout remeasures the row.
     */
    public void showSendButton() {
        mLike.setVisibility(GONE);
        mShare.setVisibility(GONE);
        mSend.setVisibility(VISIBLE);
        requestLayout();
        invalidate();
    }

    public void showLikeAndShareButtons() {
        mShare.setVisibility(VISIBLE);
        mLike.setVisibility(VISIBLE);
        mSend.setVisibility(GONE);
        requestLayout();
        invalidate();
    }

    /**
     * Focuses the layout and then the input, so the soft keyboard opens for the text field.
     */
    public void getFocus() {
        requestFocus();
        mInput.requestFocus();
        showSoftInput();
    }

    /**
     * Clears the reply target, then the text, then the keyboard; a send after this carries a null
     * VpComment and the default hint is back.
     */
    public void resetInput() {
        setVpComment(null);
        clearText();
        hideSoftInput(mInput);
    }

    public void setHint(String hint) {
        mInput.setHint(hint);

    }

    public String getText() {
        return mInput.getText().toString();
    }

    public void clearText() {
        mInput.setText("");
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflates vp_comment_input_layout into this view itself, so ButterKnife.inject(this)
        // finds the four ids among its children; the listeners set below need those injected
        // fields.
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.drawable.jf_btn_shape_basket);
        LayoutInflater.from(context).inflate(R.layout.vp_comment_input_layout, this);
        ButterKnife.inject(this);

        mInput.setOnBackPressedListener(new KeyBackObservableEditText.OnBackPressedListener() {
            @Override
            public boolean onBackKey(int keycode) {
                // Reports false when no listener is set, otherwise whatever the listener returns.
                return backPressedListener != null && backPressedListener.onBackKey(keycode);
            }
        });
        mSend.setOnClickListener(this);
        mLike.setOnClickListener(this);
        mShare.setOnClickListener(this);

        mInput.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Fires for every touch event on the input, not only taps; returning false leaves
                // the event to the EditText so it still takes focus and places the cursor.
                if(btnClickedListener != null) btnClickedListener.onInputTouched();
                return false;
            }
        });
    }

    private void showSoftInput() {
        mInput.requestFocus();

        // getSystemService can return null, hence the check before showing.
        InputMethodManager manager = ((InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE));
        if (manager != null) {
            manager.showSoftInput(mInput, 0);
        }
    }

    private void hideSoftInput(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS keeps a keyboard that was shown with SHOW_FORCED.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void setOnBackPressedListener(KeyBackObservableEditText.OnBackPressedListener listener) {
        backPressedListener = listener;
    }

    public void setOnBtnClickedListener(OnBtnClickedListener listener) {
        this.btnClickedListener = listener;
    }

    public EditText getEditText() {
        return mInput;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to VdsAgent before dispatching; with no listener set, nothing else
        // happens.
        VdsAgent.onClick(this, v);
        if(btnClickedListener != null)
            switch(v.getId()) {
                case R.id.vp_comment_input_like:
                    // The like view is not toggled here; its state changes only through setIsLike.
                    btnClickedListener.onLikeClicked(mLike.isSelected(), mLike);
                    break;
                case R.id.vp_comment_input_send:
                    // Sends the raw text, untrimmed and possibly empty, with the current reply
                    // target.
                    btnClickedListener.onSendClicked(mInput.getText().toString(), mSend, vpComment);
                    break;
                case R.id.vp_comment_input_share:
                    btnClickedListener.onShareClicked(mShare);
                    break;
                default:
                    break;
            }
    }


    /**
     * Each click callback receives the view that was tapped.
     */
    public interface OnBtnClickedListener {

        public void onShareClicked(ImageView share);
        public void onSendClicked(CharSequence text, Button send, VpComment vpComment);
        public void onLikeClicked(boolean isLike, ImageView like);
        public void onInputTouched();

    }
}
