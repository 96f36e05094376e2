/*
 * Builds an alert dialog that asks for a note on the adjustment identified by adjustId and can
 * share it with the user's groups. The constructor creates the presenter and builds the view.
 * show() then attaches the save handler, which checks the note, stores the chosen group ids in
 * preferences and hands the note to the presenter. The presenter reports back through the
 * IPtfAdjustCommentView callbacks, which map onto the loading, success and failure handlers. Each
 * handler gives the optional commentView first chance and falls back to a toast or the activity's
 * wait dialog when commentView is absent or returns false.
 */
package com.valbetor.android.valbetor.transaction.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.root.widget.FlowLayout;
import com.valbetor.android.valbetor.dbGenerator.ImGroup;
import com.valbetor.android.valbetor.transaction.presenter.PtfAdjustCommentPresenter;
import com.valbetor.android.valbetor.transaction.view.IPtfAdjustCommentView;
import com.valbetor.android.valbetor.transaction.view.ISimplePtfAdjustCommentView;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.PreferencesUtils;
import com.valbetor.android.utils.UIUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PtfAdjustCommentDialog extends AlertDialog.Builder implements IPtfAdjustCommentView {

    @InjectView(R.id.adjust_comment_input)
    EditText mInput;

    @InjectView(R.id.adjust_comment_share_flow_layout)
    FlowLayout mGroupFlowLayout;
    @InjectView(R.id.adjust_comment_share_tips)
    TextView mShareTips;

    /**
     * This is stored as a Context. The instanceof BaseActivity checks below decide whether a wait
     * dialog can be shown.
     */
    private Context activity;

    private PtfAdjustCommentPresenter presenter;
    private long adjustId = -1;
    private boolean buyFlag;
    /**
     * This is set only by show(), so it is null before show and after release. In those cases
     * onCommentSuccess skips the dismiss.
     */
    private AlertDialog alertDialog;
    private ISimplePtfAdjustCommentView commentView;

    public PtfAdjustCommentDialog(final Activity activity, ISimplePtfAdjustCommentView commentView, long adjustId, boolean buyFlag) {
        super(activity, 0);
        this.activity = activity;
        this.adjustId = adjustId;
        this.buyFlag = buyFlag;
        this.commentView = commentView;
        // The presenter must exist before setupView, because setupView reads
        // presenter.getGroups().
        presenter = PtfAdjustCommentPresenter.create(activity, this, adjustId, buyFlag);
        setupView();
    }

    private void setupView() {

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_ptf_adjust_comment, null);
        setView(view);
        // Injection uses the inflated view as its source, so the fields bind to its children. It
        // must precede every use of mInput, mGroupFlowLayout and mShareTips.
        ButterKnife.inject(this, view);

        setTitle(R.string.dlg_title_order);
        setIcon(R.drawable.ord_success);

        // Back and outside touches do not close the dialog, so it closes only through one of its
        // buttons or a dismiss call.
        setCancelable(false);
        setNegativeButton(R.string.write_note_later, new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                // Skipping only notifies commentView. The button click itself closes the dialog.
                onSkipComment(buyFlag, adjustId);
            }
        });

        // The listener is null here; show() installs the real one directly on the button. That
        // replaces the auto-dismiss, so an empty note keeps the dialog open.
        setPositiveButton(R.string.save, null);

        if (JFUtils.isNotEmpty(presenter.getGroups())) {
            mShareTips.setVisibility(View.VISIBLE);
            mGroupFlowLayout.setVisibility(View.VISIBLE);
            // The key is the user id plus a fixed suffix, which is the same key the save handler
            // in show() writes to.
            String spKey = JFApplication.getApplication().getMyInfo().getUserId() + "adviser_share_trans_to_group_ids";
            // all groups are checked when no selection has been saved yet
            boolean isFirstClick = !PreferencesUtils.contains2(activity, "sp_config", spKey);
            HashSet<String> selectedIds = (HashSet<String>) CommonUtils.cast(PreferencesUtils.getObject(activity, "sp_config", spKey));
            for (ImGroup group : presenter.getGroups()) {
                CheckBox child = (CheckBox) LayoutInflater.from(activity).inflate(R.layout.item_adjust_comment_share_group, null);
                child.setText(group.getGroupName());
                // The group is kept as the tag so getSelectedGroupIds can read its id back from
                // the checkbox.
                child.setTag(group);
                mGroupFlowLayout.addView(child, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (isFirstClick) {
                    child.setChecked(true);
                } else {
                    // With a saved set, only the listed groups are checked. For example, saved
                    // {"g1"} with groups g1 and g2 checks only g1. A saved set that is empty or
                    // null unchecks every group.
                    if (selectedIds != null && !selectedIds.isEmpty()) {
                        child.setChecked(selectedIds.contains(group.getGroupId()));
                    } else {
                        child.setChecked(false);
                    }
                }
            }
        } else {
            mShareTips.setVisibility(View.GONE);
            mGroupFlowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each child is cast to a CheckBox tagged with an ImGroup, as setupView adds them. With no
     * groups the layout has no children and the result is an empty set.
     */
    private HashSet<String> getSelectedGroupIds() {
        HashSet<String> groupIds = new HashSet<>();
        for (int i = 0; i < mGroupFlowLayout.getChildCount(); ++i) {
            CheckBox child = (CheckBox) mGroupFlowLayout.getChildAt(i);
            if (child.isChecked()) {
                groupIds.add(((ImGroup) child.getTag()).getGroupId());
            }
        }
        return groupIds;
    }

    /**
     * This closes the shown dialog first, then shows the success toast only when commentView is
     * absent or declines by returning false. It always returns true.
     */
    public boolean onCommentSuccess(boolean buyFlag, long adjustId) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        if (commentView != null) {
            if (!commentView.onCommentSuccess(buyFlag, adjustId))
                CommonUtils.showToast(activity, R.string.write_note_success);
        } else {
            CommonUtils.showToast(activity, R.string.write_note_success);
        }
        return true;
    }

    /**
     * Nothing is dismissed here, because the negative button already closes the dialog.
     */
    public boolean onSkipComment(boolean buyFlag, long adjustId) {
        if (commentView != null) {
            commentView.onCommentSkipped(buyFlag, adjustId);
        }
        return true;
    }

    /**
     * The dialog is not dismissed on failure, so the typed note and group choices stay for another
     * try.
     */
    public boolean onCommentFailed(boolean buyFlag, long adjustId, int errcode, String errinfo) {
        if (commentView != null) {
            if (!commentView.onCommentFailed(buyFlag, adjustId, errcode, errinfo))
                showToastMessage(errcode, errinfo);
        } else {
            showToastMessage(errcode, errinfo);
        }
        return true;

    }

    private void showToastMessage(int errcode, String errinfo) {
        JFUtils.showError(activity, errcode, errinfo);

    }

    /**
     * The wait dialog is shown only when the activity is a BaseActivity and commentView did not
     * handle the call itself.
     */
    public boolean showLoading() {
        if (commentView != null) {
            if (!commentView.showLoading()) {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showWaitDialog(false);
                }
            }
        } else {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showWaitDialog(false);
            }
        }
        return true;
    }

    public boolean hideLoading() {
        if (commentView != null) {
            if (!commentView.hideLoading()) {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).dismissWaitDialog();
                }
            }
        } else {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).dismissWaitDialog();
            }
        }
        return true;
    }


    @Override
    public AlertDialog show() {
        // The buttons exist only after super.show() builds the dialog, which is why the click
        // handler is attached here.
        alertDialog = super.show();

        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The note is trimmed, so a note of only whitespace counts as empty.
                String content = VdsAgent.trackEditTextSilent(mInput).toString().trim();
                if (TextUtils.isEmpty(content)) {
                    CommonUtils.showToast(activity, UIUtil.getResources2().getString(R.string.empty_note));
                } else {
                    String spKey = JFApplication.getApplication().getMyInfo().getUserId() + "adviser_share_trans_to_group_ids";
                    // The selection is saved before submitting, so the next dialog preselects the
                    // same groups even if this submission fails.
                    PreferencesUtils.putObject(activity, "sp_config", spKey, getSelectedGroupIds());
                    // A second call builds a fresh set to copy into the list that the presenter
                    // takes.
                    HashSet<String> groupIds = getSelectedGroupIds();
                    List<String> groupIdsList = new ArrayList<String>();
                    if (groupIds != null) {
                        for (Object groupId : groupIds) {
                            groupIdsList.add((String) groupId);
                        }
                    }
                    // The result arrives later through the success or failure callbacks below.
                    presenter.submitComment(content, groupIdsList);
                }
            }
        });

        return alertDialog;

    }

    /**
     * This frees the presenter and drops the dialog reference. A later success callback then skips
     * the dismiss.
     */
    public void release() {
        if (presenter != null)
            presenter.release();

        alertDialog = null;

    }

    /** IPtfAdjustCommentView, as PtfAdjustCommentPresenter reports: loading shown. */
    @Override
    public boolean canAdjust() {
        return showLoading();
    }

    /** Loading hidden. */
    @Override
    public boolean isCommentRequired() {
        return hideLoading();
    }

    /** The note was saved. */
    @Override
    public boolean checkAdjust(boolean buyFlag, long adjustId) {
        return onCommentSuccess(buyFlag, adjustId);
    }

    /** The note failed with an error code and text. */
    @Override
    public boolean checkAdjustWithReason(boolean buyFlag, long adjustId, int errcode, String errinfo) {
        return onCommentFailed(buyFlag, adjustId, errcode, errinfo);
    }
}
