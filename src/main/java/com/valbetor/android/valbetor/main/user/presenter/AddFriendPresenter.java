/*
 * Drives the add-friend flow for a view. showAddFriendDialog collects a short message, and the
 * dialog's confirm callback passes it to sendAddFriendRequest. That request's callbacks then
 * report loading, success or error back to the view. Requests are tagged with the presenter so
 * detachView can cancel them. detachView also clears view, which is why every callback checks it
 * for null first.
 */
package com.valbetor.android.valbetor.main.user.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.root.widget.dialog.InputDialogTwo;
import com.valbetor.android.valbetor.main.user.view.IAddFriendView;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;

import org.json.JSONObject;

/**
 * 添加好友功能
 *
 */
public class AddFriendPresenter {
    private Context context;
    private IAddFriendView view;
    public AddFriendPresenter(Context context, IAddFriendView view) {
        this.context = context;
        this.view = view;
    }

    public void detachView() {
        view = null;

        // Cancels the requests that were sent with this presenter as their tag, so later responses
        // no longer reach the callbacks.
        HttpUtils.cancelRequests(this);
    }

    /**
     * Sends the target id, the typed message and the recommender id in one JSON body.
     * onFriendAdded is called only after the server answers with success.
     */
    public void sendAddFriendRequest(final long targetUserId, String message, long recommendUserId) {
        if (view != null) {
            view.showLoading();
        }
        JSONObject params = new JSONObject();
        ReqParamUtils.putLong(params, "tarUserId", targetUserId);
        ReqParamUtils.putString(params, "message", message);
        ReqParamUtils.putLong(params, "rcmdUserId", recommendUserId);

        JSONObject request = ReqParamUtils.buildRequestWithDefaultId(params);

        // Either callback may run after detachView, so each one touches the view only while the
        // view is still set.
        VolleyResponseListener listener = new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if (view != null) {
                    view.hideLoading();
                    view.onFriendAdded();
                }
            }

            @Override
            public void onFailure(int code, String msg, JSONObject response) {
                if (view != null) {
                    view.hideLoading();
                    view.showError(code, msg);
                }
            }
        };

        HttpUtils.request(context, APIConfig.buildTradeUrl("/user_api/send_add_request"), request, listener, this);
    }

    /**
     * 显示加为好友的对话框
     * 
     * @param targetUserId 被添加的用户
     * @param recommendUserId 推荐人
     */
    public Dialog showAddFriendDialog(final long targetUserId, final long recommendUserId) {

        // onConfirm receives the typed text and turns it into the request; cancelling does
        // nothing, so no request is sent.
        InputDialogTwo dlg = new InputDialogTwo(context) {
            @Override
            protected void onConfirm(String value) {
                sendAddFriendRequest(targetUserId, value, recommendUserId);
            }

            @Override
            protected void onCancelled() {

            }
        };

        // The typed message is limited to 20 characters.
        dlg.setCancelText(R.string.btn_cancel).setMaxLength(20);

        // The prompt is formatted with the current user's nickname, taken from the application's
        // profile. The extra confirm listener shows the sent toast whenever the positive button is
        // pressed, whether or not the request later succeeds.
        dlg.setConfirmText(R.string.btn_send).setTitleText(R.string.dialog_title_add_friend).setContent((CharSequence) context.getString(R.string.add_friend_msg, JFApplication.getApplication().getMyInfo().getNickname())).setOnConfirmListener(new DialogInterface.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                // Lets the instrumentation agent record the click before the click is handled
                // here.
                VdsAgent.onClick(this, dialog, which);
                if (which == Dialog.BUTTON_POSITIVE) {
                    CommonUtils.showNewToast(context, R.string.message_have_sent);
                }
            }
        });

        dlg.show();

        // Returned so the caller can keep a reference to the dialog or dismiss it.
        return dlg;
    }

}
