/*
 * Receives the outcome callbacks of a follow or fan-relation request made from the discover
 * live-notice list, and reports failures through the adapter's hosting activity. Each error
 * callback first dismisses the activity's wait dialog and then passes the code and message to
 * JFUtils. A build error that JFUtils does not treat as special opens a dialog that offers to jump
 * to adviser management. The adapter field must be set before any error callback runs, since each
 * of them dereferences it.
 */
package com.valbetor.android.valbetor.main.live.adapter;

import android.content.DialogInterface;
import android.content.Intent;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.main.adviser.root.view.IBuildFansRelation;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.utils.JFUtils;

class DiscoverLiveNoticeAddCallback implements IBuildFansRelation {
    DiscoverLiveNoticeListAdapter adapter;


    /**
     * Left empty, so no progress UI appears when building starts.
     */
    @Override
    public void showBuilding() {

    }


    /**
     * 关注失败
     */
    @Override
    public void showFollowError(int errCode, String errMsg) {
        adapter.activity.dismissWaitDialog();
        JFUtils.handleError(adapter.activity, errCode, errMsg);
    }


    /**
     * 建立关系失败
     */
    @Override
    public void showBuildError(final int errCode, final String errMsg) {
        adapter.activity.dismissWaitDialog();
        // When handleSpecialError returns true, the error has already been dealt with, so the
        // fallback dialog is built only for the remaining codes.
        if (!JFUtils.handleSpecialError(adapter.activity, errCode, errMsg)) {
            new CommonDialog.Builder(adapter.activity)
                    .setTitleRes(R.string.full_adviser_num)
                    .setContent(errMsg)
                    .setConfirmTextRes(R.string.btn_manage_adviser)
                    .setButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            // Only the confirm button navigates. It passes page 2 and
                            // adviser_sub_tab 1 to MainActivity as extras.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                Intent intent = new Intent(adapter.activity, MainActivity.class);
                                intent.putExtra("page", 2);
                                intent.putExtra("adviser_sub_tab", 1);
                                adapter.activity.startActivity(intent);

                            }
                        }
                    }).show();
        }
    }


    @Override
    public void showUnfollowError(int errCode, String errMsg) {
        adapter.activity.dismissWaitDialog();
        JFUtils.handleError(adapter.activity, errCode, errMsg);
    }


}
