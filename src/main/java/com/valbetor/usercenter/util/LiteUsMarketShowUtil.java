/*
 * Decides what to show a user before US market quotes, based on the cached session info: either
 * fetch the investor statement from the server or show a dialog that cannot be cancelled.
 * isUsMarketStateShow is where both paths end up. It brackets the request with the listener's
 * loading and cancel calls, then opens UsMarketStatementFirstActivity in mode 0 or 1 depending on
 * the response. showUsStateDialog uses a static flag so only one dialog is open at a time, no
 * matter who calls it. The dialog's right button goes back into the request path with menuId -1.
 */
package com.valbetor.usercenter.util;

import android.app.Activity;
import android.app.Dialog;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.R;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.usmarketstate.UsMarketStatementFirstActivity;
import com.valbetor.userlib.bean.JFUserInfoVo;

import app.ui.dialog.InvestorStatementDialog;
import app.user.request.UserApi;
import app.user.UserSession;
import app.data.GlobalInfoUtil;

import org.json.JSONObject;

public class LiteUsMarketShowUtil {


    /**
     * Static, so it is shared by every caller. It is set when the dialog is built and cleared only
     * in left() or right(), so calls made while a dialog is up do nothing.
     */
    private static boolean isShowing = false;

    private LiteUsMarketShowUtil() {

    }

    /**
     * Once the server answers, marketStateCancel always follows marketStateLoading. When
     * isNeedFinish is true, the caller is finished before the next screen starts on success, and
     * after it on error.
     */
    public static void isUsMarketStateShow(final Activity activity, final int menuId, final boolean isNeedFinish, final UsMarketShowListener usMarketShowListener) {
        if (usMarketShowListener != null) {
            usMarketShowListener.marketStateLoading();
        }
        UserApi userApi = new UserApi(activity);
        userApi.checkInvestorStatement(new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String o) {
                if (usMarketShowListener != null) {
                    usMarketShowListener.marketStateCancel();
                }
                if (isNeedFinish) {
                    activity.finish();
                }
                try {
                    JSONObject jsonObject = new JSONObject(o);
                    // optInt gives 0 for a missing or non-numeric code, which takes the same
                    // branch as an explicit 0.
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        JSONObject result = jsonObject.optJSONObject("result");
                        String questions = result.optString("questions");
                        UsMarketStatementFirstActivity.start(activity, 0, menuId, questions);
                    } else {
                        UsMarketStatementFirstActivity.start(activity, 1, menuId, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                if (usMarketShowListener != null) {
                    usMarketShowListener.marketStateCancel();
                }
                UsMarketStatementFirstActivity.start(activity, 1, menuId, null);
                if (isNeedFinish) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * Reads the cached user info; the statement flag is checked before the investor flag. If
     * neither is set, nothing is shown and the listener is never called.
     */
    public static void showUsQuoState(final Activity activity, int menuId, final UsMarketShowListener usMarketShowListener) {
        JFUserInfoVo ufinfo = UserSession.getUserInfo(activity);
        if (ufinfo.isInvestorStmt()) {
            isUsMarketStateShow(activity, menuId, false, usMarketShowListener);
        } else if (ufinfo.isInvestor()) {
            showUsStateDialog(activity, usMarketShowListener);
        }
    }

    public static void showUsStateDialog(final Activity context, final UsMarketShowListener usMarketShowListener) {
        if (!isShowing) {
            isShowing = true;
            // The message is a string resource formatted with the service phone number.
            Dialog dialog = new InvestorStatementDialog(context, context.getString(R.string.uc_us_market_statement_test_result_fail, GlobalInfoUtil.getServicePhoneCN(context))) {

                @Override
                public void left() {
                    dismiss();
                    isShowing = false;
                }

                @Override
                public void right() {
                    dismiss();
                    isShowing = false;
                    // The flag is cleared before the new request so a later call can show the
                    // dialog again. The caller's menu id is not kept, so -1 is passed.
                    isUsMarketStateShow(context, -1, false, usMarketShowListener);
                }
            };
            // Back presses and outside touches cannot dismiss the dialog. This matters because
            // isShowing is reset only in left() and right(); any other dismissal would leave it
            // true and block every later dialog.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Lets the caller show and hide a loading state around the investor-statement request.
     */
    public interface UsMarketShowListener {
        void marketStateLoading();

        void marketStateCancel();
    }

}
