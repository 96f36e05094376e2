/*
 * Collects comment text for a viewpoint, posts it through ViewPointPresenter and returns the
 * outcome to the caller as an activity result. launch puts the viewpoint id and the target user id
 * in extras, and initData reads them back and builds the presenter. The title bar's send button
 * triggers the post. Input is capped at 500 characters with a live remaining count. On success the
 * new comment count and the VpComment go into the result intent with RESULT_OK before the screen
 * finishes, and leaving with non-blank text asks for confirmation first.
 */
package com.valbetor.android.valbetor.main.adviser.viewPoint.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.VpComment;
import com.valbetor.android.valbetor.main.adviser.viewPoint.presenter.ViewPointPresenter;
import com.valbetor.android.valbetor.main.adviser.viewPoint.view.SimpleCommentAndLike;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.SimpleTextWatcher;
import com.valbetor.android.valbetor.utils.StringUtils;
import com.valbetor.android.utils.CommonUtils;

/**
 * 描述：评论观点界面
 */
public class CommentViewPointActivity extends BaseTitleBarActivity {

    private EditText commentInput;

    private TextView leftLengthText;

    private ViewPointPresenter presenter;
    /**
     * Both ids hold -1 until initData reads the launch extras.
     */
    private long viewPointId = -1;
    private long userId = -1;

    /**
     * 启动评论观点界面
     *
     * @param viewpointId 观点id
     * @param userId      被评论的用户id
     */
    public static void launch(Activity activity, long viewpointId, long userId, int req) {
        // These extra keys must match the ones read back in initData.
        Intent instnce = new Intent(activity, CommentViewPointActivity.class);
        instnce.putExtra("extra_view_point_id", viewpointId);
        instnce.putExtra("extra_user_id", userId);

        // The caller receives the comment result in onActivityResult under req.
        activity.startActivityForResult(instnce, req);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so it is already set while the base class's onCreate
        // runs.
        isGuestForbidden = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_view_point;
    }

    @Override
    protected void initViews() {
        titleBar.setTitleTxt(R.string.comment);

        titleBar.setRightButtonText(R.string.btn_send);

        commentInput = (EditText) findViewById(R.id.comment_view_point_input);

        leftLengthText = (TextView)findViewById(R.id.left_length_tv);
        // LengthFilter stops input, pasted text included, at 500 characters, so the remaining
        // count below never goes negative.
        InputFilter[] filters = {new InputFilter.LengthFilter(500)};
        commentInput.setFilters(filters);
        leftLengthText.setText("500");
        commentInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Remaining is 500 minus the current length; for example, 120 typed characters
                // show "380". Appending "" makes a String, because setText(int) would treat the
                // number as a resource id.
                leftLengthText.setText(500 - editable.length() + "");
            }
        });
    }

    @Override
    protected void initData() {
        // Keeps the soft keyboard shown whenever this window has focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        presenter = new ViewPointPresenter(mActivity);

        Intent intent = getIntent();
        viewPointId = intent.getLongExtra("extra_view_point_id", -1);
        // When an extra is missing, viewPointId stays -1 and userId becomes 0.
        userId = intent.getLongExtra("extra_user_id", 0);
    }

    @Override
    protected void onRightButtonClick() {
        // The text is run through StringUtils.compressBlankLines before the emptiness check, and
        // this processed text is what gets sent.
        String content = StringUtils.compressBlankLines(commentInput.getText().toString());
        if (!TextUtils.isEmpty(content)) {
            // The wait dialog is dismissed on each callback path: onError, onComplete and
            // onCommentAdded.
            showWaitDialog();
            presenter.commentViewPoint(viewPointId, userId, content, new SimpleCommentAndLike() {
                @Override
                public void onError(int status, String errorMsg) {
                    dismissWaitDialog();
                    JFUtils.showError(CommentViewPointActivity.this, status, errorMsg);
                }

                @Override
                public void onComplete() {
                    dismissWaitDialog();
                }

                @Override
                public void onCommentAdded(long commentNum, VpComment newVpComment) {
                    dismissWaitDialog();
                    CommonUtils.showToast(CommentViewPointActivity.this, R.string.comment_vp_success);

                    // The caller reads the new total from extra_comment_num (a long) and the added
                    // comment from extra_vp_comment.
                    Intent intent = new Intent();
                    intent.putExtra("extra_comment_num", commentNum);
                    intent.putExtra("extra_vp_comment", newVpComment);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
        } else {
            CommonUtils.showToast(this, R.string.comment_empty);
        }
    }

    @Override
    public void onBackPressed() {
        // getTrimmedLength ignores surrounding whitespace, so a whitespace-only input leaves
        // without the confirmation dialog.
        if (TextUtils.getTrimmedLength(commentInput.getText().toString()) > 0) {
            new CommonDialog.Builder(this).setContentRes(R.string.cancel_comment_confirm)
                    .setButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the positive button discards the text and finishes; any other
                            // button keeps the screen open.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                finish();
                            }
                        }
                    }).show();
        } else {
            super.onBackPressed();
        }
    }

}
