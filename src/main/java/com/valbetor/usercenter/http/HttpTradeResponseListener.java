/*
 * Turns a trade response into one of three outcomes. It parses the response as ResultTrade and
 * hands the result object to onSuccessCode when the success id matches. For three specific ids it
 * shows an error dialog that resets trade login state. Any other id, with its message, goes to
 * onErrorId.
 */
package com.valbetor.usercenter.http;

import android.content.Context;
import android.content.DialogInterface;

import com.valbetor.common.utils.ActivityManagerUtil;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.widget.dialog.ErrorDialog;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.usercenter.util.ResultTrade;
import com.valbetor.userlib.UserInfoManager;

import org.json.JSONObject;

public abstract class HttpTradeResponseListener<T> extends HttpResponseListener<T> {

    /**
     * The error dialog is attached to the current activity; context is only used to reopen the app
     * after dismissal.
     */
    public void onSuccess(final Context context, T t) {
        try {
            // Relies on t.toString() yielding the JSON text; a parse failure lands in the catch
            // and no callback runs.
            ResultTrade result = GsonManager.getInstance().fromJson(t.toString(),
                    ResultTrade.class);
            if ("EM0512000000".equals(result.getErrorId())) {
                onSuccessCode(result.getResult());
            } else if ("610355".equals(result.getErrorId())
                    || "610356".equals(result.getErrorId())
                    || "EM0512000016".equals(result.getErrorId())) { // 重新出现弹框
                // On dismiss, the stored trade password, token, unlock time (-1) and login type
                // (0) are reset before the app is reopened; neither abstract callback runs on this
                // path.
                new ErrorDialog.Builder(ActivityManagerUtil.getInstance()
                        .currentActivity()).setMessage(result.getErrorMsg())
                        .setCancelable(false)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                UserInfoManager.setTradePwd("");
                                UserInfoManager.setTradeUnlockTime(-1L);
                                UserInfoManager.setTradeToken("");
                                UserInfoManager.setCurrentLoginType(0);
                                UserInfoManager.reOpenApp(context);
                            }
                        }).show();
            } else {
                onErrorId(result.getErrorId(), result.getErrorMsg());
            }
        } catch (Exception e) {
            // Exceptions, including ones thrown by the subclass callbacks, are printed and
            // swallowed.
            e.printStackTrace();
        }
    }

    public abstract void onSuccessCode(JSONObject jsonObj);

    public abstract void onErrorId(String errorId, String errorMsg);
}
