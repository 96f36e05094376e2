/*
 * Builds a vertical comment bar from an inflated layout with an edit box and share, like and send
 * controls, and passes touches, clicks and back presses on to listeners set from outside. The bar
 * switches between a share-and-like mode and a send-only mode. The current VpComment chooses the
 * edit box hint and is handed, together with the typed text, to onSendClicked. reset() drops that
 * comment, clears the text and hides the keyboard. Either listener may be null, and every
 * forwarding path checks for that first.
 */
package com.valbetor.find.widget;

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

import com.valbetor.find.R;
import com.valbetor.find.vo.VpComment;

public class VpCommentInputLayout extends LinearLayout implements View.OnClickListener {
	// members
	public ImageView			shareButton;
	public Button				sendButton;
	public ImageView			likeButton;
	public KeyBackObservableEditText		editText;
	/**
	 * Assigned only after init returns, so setVpComment, which reads it, can run only once
	 * construction has finished.
	 */
	public Context context;
	/**
	 * Comment whose source user's name fills the hint; null selects the plain hint. It is passed
	 * unchanged to onSendClicked.
	 */
	public VpComment vpComment;

	// callback listeners
	public interface CommentActionListener {
		void onEditTouched();

		void onSendClicked(CharSequence newCommentText, Button sendBtn, VpComment vpComment);

		/**
		 * isLiked is the like button's selected state at click time. This layout never toggles it;
		 * only setIsLike changes it.
		 */
		void onLikeClicked(boolean isLiked, ImageView likeBtn);

		void onShareClicked(ImageView shareBtn);
	}

	public KeyBackObservableEditText.OnBackPressedListener		backPressedListener;
	public CommentActionListener		listener;

	// methods
	// lifecycle
	public VpCommentInputLayout(Context context) {
		super(context);
		init(context, null);
		this.context = context;
	}

	public VpCommentInputLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
		this.context = context;
	}

	public void clearText() {
		editText.setText("");
	}

	public void showShareAndLike() {
		shareButton.setVisibility(View.VISIBLE);
		likeButton.setVisibility(View.VISIBLE);
		sendButton.setVisibility(View.GONE);
		requestLayout();
		invalidate();
	}

	public final void hideKeyboard(View view) {
		InputMethodManager inputManager = (InputMethodManager) this.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

	}

	public final void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundResource(R.drawable.find_btn_shape_basket);

		// Inflating with this as the root attaches the layout's children to this view and returns
		// this view, so the lookups below search those children.
		View view = LayoutInflater.from(context).inflate(R.layout.find_vp_comment_input_layout, this);

		// 赋值
		shareButton = view.findViewById(R.id.vp_comment_input_share);
		editText = (KeyBackObservableEditText) view.findViewById(R.id.vp_comment_input_edit_box);
		// The wrapper reads backPressedListener at the moment of the press, so the listener can be
		// set after construction. With none set, it returns false.
		editText.setOnBackPressedListener(new KeyBackObservableEditText.OnBackPressedListener() {

			@Override
			public boolean onBackPressed(int keyCode) {
				if (backPressedListener != null) {
					return backPressedListener.onBackPressed(keyCode);
				} else {
					return false;
				}
			}
		});
		sendButton = view.findViewById(R.id.vp_comment_input_send);
		likeButton = view.findViewById(R.id.vp_comment_input_like);

		sendButton.setOnClickListener(this);
		likeButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);

		// This fires for every touch event, not only the first press. Returning false lets the
		// edit box still handle the touch itself, for example to take focus or place the cursor.
		editText.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (listener != null) {
					listener.onEditTouched();
				}

				return false;
			}
		});

	}

	public void reset() {
		this.setVpComment(null);
		// The hint is reset first, then the text is cleared, and the keyboard is hidden using the
		// edit box's window token.
		clearText();
		hideKeyboard(editText);
	}

	public EditText getEditText() {
		return editText;
	}

	/**
	 * Focus goes to this layout and then to the edit box, so the keyboard request below targets a
	 * focused edit box.
	 */
	public void getFocus() {
		this.requestFocus();
		editText.requestFocus();
		showKeyboard();
	}

	public String getText() {
		return editText.getText().toString();
	}

	public void showSendButton() {
		likeButton.setVisibility(View.GONE);
		shareButton.setVisibility(View.GONE);
		sendButton.setVisibility(View.VISIBLE);
		requestLayout();
		invalidate();
	}

	public final void showKeyboard() {
		editText.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) this.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputManager != null) {
			inputManager.showSoftInput(editText, 0);
		}
	}

	@Override
	public void onClick(View view) {
		if (listener == null) {
			return;
		}

		// Dispatches on the clicked view's id; views with any other id are ignored.
		int id = view.getId();
		if (id == R.id.vp_comment_input_like) {
			listener.onLikeClicked(likeButton.isSelected(), likeButton);
		} else if (id == R.id.vp_comment_input_share) {
			listener.onShareClicked(shareButton);
		} else if (id == R.id.vp_comment_input_send) {
			// The text is sent exactly as typed, which can be empty; this method neither clears it
			// nor hides the keyboard.
			listener.onSendClicked(editText.getText().toString(), sendButton, vpComment);
		}

	}

	public void setHint(String hint) {
		editText.setHint(hint);
	}

	public void setIsLike(boolean isFavor) {
		likeButton.setSelected(isFavor);
	}

	public void setOnBackPressedListener(KeyBackObservableEditText.OnBackPressedListener backPressedListener) {
		this.backPressedListener = backPressedListener;
	}

	public void setOnBtnClickedListener(CommentActionListener listener) {
		this.listener = listener;
	}

	public void setVpComment(VpComment vpComment) {
		this.vpComment = vpComment;
		// A null comment restores the default hint. Otherwise the reply hint is formatted with
		// getuName() of the comment's source user, for example that user's display name.
		if(vpComment == null) {
			editText.setHint(context.getString(R.string.find_vp_comment_input_hint));
		} else {
			editText.setHint(context.getString(R.string.find_vp_comment_to_sb_input_hint, vpComment.getFromUserComment().getuName()));
		}
	}
}
