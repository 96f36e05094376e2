/*
 * Lets the user say why an answer to a question was unsatisfying, and submits that choice.
 * initViews reads the question and answer ids from the intent and parses the reason map from the
 * app config JSON. It sorts the keys and builds one tappable row per reason, plus a free-text row
 * for key "99". Row clicks and touches on the text field keep selectedReason and the check marks
 * in step. onRightButtonClick checks the choice, submits it through AdviserManager, posts a
 * QAStatusChangeEvent, and then shows either a dialog that offers forwarding the question
 * (showLoading) or a result dialog that closes the screen.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity;

import android.content.DialogInterface;
import androidx.legacy.widget.Space;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.QAStatusChangeEvent;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.presenter.CommonPresenter;
import com.valbetor.android.valbetor.common.root.vo.AppConfig;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.ErrorDialog;
import com.valbetor.android.valbetor.main.adviser.root.business.AdviserManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class QAUnsatisfyReasonActivity extends BaseTitleBarActivity {

    private static final String TAG = QAUnsatisfyReasonActivity.class.getSimpleName();

    /**
     * Container that gets one spacer plus one row per reason key, appended in sorted key order.
     */
    private LinearLayout reasonLayout;

    /**
     * Created only when the config contains key "99"; it stays null otherwise, which is why the
     * touch listener and the submit path check it first.
     */
    EditText otherReasonEdit;

    /**
     * Holds the check mark of the free-text row; it is hidden whenever a fixed reason is picked
     * and shown when the text field is touched.
     */
    ViewGroup checkContainer;

    private long questionId;

    private long answerId;

    private AdviserManager adviserManager;

    /**
     * Every fixed-reason row, walked on each selection so that exactly the tapped row shows the
     * check drawable.
     */
    List<TextView> reasonViews = new LinkedList<TextView>();

    /**
     * Key of the chosen reason, sent as the reason type on submit; empty means nothing chosen yet,
     * and "99" means the free-text reason.
     */
    private String selectedReason = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qa_unsatisfy_reason;
    }

    @Override
    protected void initViews() {
        titleBar.setTitleTxt(R.string.title_qa_unsatisfy_reason);
        titleBar.setRightButtonText(R.string.btn_commit);
        reasonLayout = (LinearLayout) findViewById(R.id.qa_unsatisfy_reason_layout);

        // A default of -1 marks a missing extra; both ids are needed for the submit and forward
        // calls, so the screen closes without them.
        questionId = getIntent().getLongExtra("qid", -1);
        answerId = getIntent().getLongExtra("aid", -1);

        if (questionId == -1 || answerId == -1) {
            Logger.error(TAG, "Invalid aId or Qid");
            finish();
            return;
        }

        AppConfig config = mApplication.getAppConfig();
        JSONObject reasons = null;
        // The config value is a JSON object string that maps reason keys to display text; a parse
        // failure is only logged and then treated like an empty map below.
        if (config != null && !TextUtils.isEmpty(config.getQuestionUnsatisfyType())) {
            try {
                reasons = new JSONObject(config.getQuestionUnsatisfyType());
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }

        // With no reasons there is nothing to pick, so the default config is fetched for a later
        // visit and the screen closes at once.
        if (reasons == null || reasons.length() == 0) {
            Logger.error(TAG, "No unsatisfy reason");
            // 拉取默认配置
            new CommonPresenter(mActivity).fetchDefaultConfig();
            finish();
            return;
        }

        // Keys are copied into a list so they can be sorted into a fixed display order.
        List<String> reasonKeys = new LinkedList<String>();
        for (Iterator<String> ite = reasons.keys(); ite.hasNext(); ) {
            reasonKeys.add(ite.next());
        }
        // numeric keys sort by value, others fall back to string order
        Collections.sort(reasonKeys, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                // Example: "9" vs "10" both parse, so 9 < 10 puts "9" first, where plain string
                // order would put "10" first; if either key fails to parse, String.compareTo
                // decides, so "2" sorts before "a".
                int sort;
                try {
                    int l = Integer.parseInt(lhs);
                    int r = Integer.parseInt(rhs);
                    sort = l < r ? -1 : (l > r ? 1 : 0);
                } catch (Exception e) {
                    sort = lhs.compareTo(rhs);
                }
                return sort;
            }
        });

        for (int i = 0; i < reasonKeys.size(); i++) {
            final String tempKey = reasonKeys.get(i);
            // A key whose value is missing or not a string becomes an empty label rather than
            // failing.
            String tempValue = reasons.optString(tempKey, "");

            // One 10dp unit drives the gaps between rows, the horizontal padding and the free-text
            // row height (8 units, 80dp).
            final int padding = UIUtil.dpToPx(10);

            // Every key except "99" becomes a fixed 44dp row; "99" becomes the free-text row with
            // its own check column.
            if (!"99".equals(tempKey)) {
                Space space = new Space(this);
                ViewGroup.LayoutParams spaceLp = new ViewGroup.LayoutParams(MATCH_PARENT, padding);
                reasonLayout.addView(space, spaceLp);

                final TextView reasonTv = new TextView(this);
                reasonTv.setText(tempValue);
                reasonTv.setGravity(Gravity.CENTER_VERTICAL);
                reasonTv.setBackgroundResource(R.drawable.jf_list_item_shape_selector);
                reasonTv.setPadding(padding, 0, padding, 0);
                reasonTv.setTextColor(getResources().getColor(R.color.main_black_color));
                reasonTv.setTextSize(15);
                reasonTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Only the tapped row gets the check drawable; the others are cleared, the
                        // free-text check is hidden and the keyboard the text field may have
                        // raised is dismissed.
                        for (TextView tv : reasonViews) {
                            if (tv == v) {
                                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.stk_selected, 0);
                            } else {
                                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            }
                        }
                        if (checkContainer != null) {
                            checkContainer.setVisibility(View.INVISIBLE);
                        }
                        // tempKey is final, so each row's listener keeps its own key.
                        selectedReason = tempKey;
                        UIUtil.hideSoftInput(QAUnsatisfyReasonActivity.this);
                    }
                });

                ViewGroup.LayoutParams reasonLp = new ViewGroup.LayoutParams(MATCH_PARENT, UIUtil.dpToPx(44));
                reasonLayout.addView(reasonTv, reasonLp);

                reasonViews.add(reasonTv);
            } else {
                Space space = new Space(this);
                ViewGroup.LayoutParams spaceLp = new ViewGroup.LayoutParams(MATCH_PARENT, padding);
                reasonLayout.addView(space, spaceLp);

                LinearLayout mOtherLayout = new LinearLayout(this);
                // The text field gets weight 1 with zero width, so it fills the row apart from the
                // check column on the right.
                otherReasonEdit = new EditText(this);
                otherReasonEdit.setBackgroundDrawable(null);
                otherReasonEdit.setGravity(Gravity.TOP);
                otherReasonEdit.setHint(R.string.jf_unsatisfy_reason_other);
                otherReasonEdit.setPadding(padding, padding, padding, padding);
                otherReasonEdit.setTextSize(14);
                otherReasonEdit.setTextColor(getResources().getColor(R.color.main_black_color));
                otherReasonEdit.setHintTextColor(getResources().getColor(R.color.main_gray_color));
                otherReasonEdit.setMaxLines(3);

                LinearLayout.LayoutParams lpTitle = new LinearLayout.LayoutParams(0, MATCH_PARENT);
                lpTitle.weight = 1;
                mOtherLayout.addView(otherReasonEdit, lpTitle);

                checkContainer = new FrameLayout(this);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
                ImageView checkIV = new ImageView(this);
                checkIV.setImageResource(R.drawable.stk_selected);
                checkContainer.addView(checkIV, lp);
                LinearLayout.LayoutParams checkLp = new LinearLayout.LayoutParams(WRAP_CONTENT, UIUtil.dpToPx(44));
                mOtherLayout.addView(checkContainer, checkLp);

                ViewGroup.LayoutParams otherLp = new ViewGroup.LayoutParams(MATCH_PARENT, padding * 8);
                mOtherLayout.setBackgroundResource(R.drawable.jf_list_item_shape);
                mOtherLayout.setPadding(0, 0, padding, 0);
                reasonLayout.addView(mOtherLayout, otherLp);

                // The check starts hidden; only a touch on the text field shows it.
                checkContainer.setVisibility(View.INVISIBLE);
            }
        }

        adviserManager = new AdviserManager(this);
        // Touching the text field switches the selection to "99": it clears every fixed check and
        // shows the free-text check. It returns false in both branches so the EditText still
        // handles the touch for focus and the cursor.
        if (otherReasonEdit != null) otherReasonEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!"99".equals(selectedReason)) {
                    selectedReason = "99";

                    for (TextView t : reasonViews)
                        t.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    checkContainer.setVisibility(View.VISIBLE);
                    return false;
                } else
                    return false;
            }
        });
    }

    @Override
    protected void onRightButtonClick() {
        // Nothing picked yet: a toast is shown and nothing is sent.
        if (TextUtils.isEmpty(selectedReason)) {
            CommonUtils.showToast(this, R.string.toast_empty_qa_unsatisfy_reason);
        } else {
            String reasonReserved = null;
            if (otherReasonEdit != null) {
                // The trimmed text is read whenever the field exists, so anything typed is also
                // sent as reasonReserved when a fixed reason is picked.
                reasonReserved = VdsAgent.trackEditTextSilent(otherReasonEdit).toString().trim();
            }
            // The free-text reason with blank text is refused with the same toast as an empty
            // selection.
            if ("99".equals(selectedReason) && TextUtils.isEmpty(reasonReserved)) {
                CommonUtils.showToast(this, R.string.toast_empty_qa_unsatisfy_reason);
            } else {
                showWaitDialog();
                adviserManager.submitQaComment(questionId, answerId, 0, selectedReason,
                        reasonReserved, new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        dismissWaitDialog();
                        // The status change is posted before the response is examined, so other
                        // listeners hear of it even when the response is null; in that case no
                        // dialog appears and the screen stays open.
                        EventBus.getDefault().post(
                                new QAStatusChangeEvent(questionId, 2, 0));
                        if (response != null) {
                            // A missing isForward counts as "N" and a missing returnMsg falls back
                            // to the local string; only "Y" offers forwarding.
                            String isForward = response.optString("isForward", "N");
                            String returnMsg = response.optString("returnMsg",
                                    getString(R.string.qa_unsatisfy_message));
                            if ("Y".equals(isForward)) {
                                new CommonDialog.Builder(QAUnsatisfyReasonActivity.this)
                                        .setContent(returnMsg)
                                        .setCancelTextRes(R.string.btn_back)
                                        .setConfirmTextRes(R.string.qa_forward)
                                        .setButtonClickListener(new DialogInterface.OnClickListener() {
                                            @Override
                                            @Instrumented
                                            public void onClick(DialogInterface dialog, int which) {
                                                VdsAgent.onClick(this, dialog, which);
                                                // Confirm starts the forward request, back closes
                                                // the screen; the dialog is set not cancelable so
                                                // the user must pick one.
                                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                                    showLoading();
                                                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                                    finish();
                                                }
                                            }
                                        }).setCancelable3(false)
                                        .show();
                            } else {
                                // Without a forward offer, the result dialog closes the screen
                                // however it is dismissed.
                                new ErrorDialog.Builder(QAUnsatisfyReasonActivity.this)
                                        .setTitle(R.string.qa_rate_result)
                                        .setContent(returnMsg)
                                        .setConfirmText(R.string.btn_back)
                                        .setCancelable4(false)
                                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                finish();
                                            }
                                        }).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg, JSONObject data) {
                        // On failure the wait dialog is closed and the screen stays open, so the
                        // user can submit again.
                        dismissWaitDialog();
                        JFUtils.handleRequestError(QAUnsatisfyReasonActivity.this, errorCode, errorMsg);
                    }
                });
            }
        }
    }

    /**
     * 显示转发loading框
     */
    private void showLoading() {
        // Shows the wait dialog and asks AdviserManager to redistribute the question. On success
        // it toasts the server's message when there is one and closes the screen; on failure it
        // reports the error and stays open.
        showWaitDialog();
        // 调用转发api
        adviserManager.redistributeQa(questionId, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                dismissWaitDialog();
                if (response != null) {
                    // The key is read exactly as spelled here; an empty or missing value means no
                    // toast, but the screen still closes.
                    String susccessMsg = response.optString("susccessMsg", "");
                    if (!TextUtils.isEmpty(susccessMsg)) {
                        CommonUtils.showToast(QAUnsatisfyReasonActivity.this, susccessMsg);
                    }
                }
                finish();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, JSONObject data) {
                dismissWaitDialog();
                JFUtils.handleRequestError(QAUnsatisfyReasonActivity.this, errorCode, errorMsg);
            }
        });
    }
}
