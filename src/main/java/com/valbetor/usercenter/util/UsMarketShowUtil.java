/*
 * Runs the same decision flow as LiteUsMarketShowUtil, but through one lazily created shared
 * instance, with the dialog guard held as instance state. Its methods take no listener, so callers
 * get no loading or cancel signal. showUsQuoState reads the session flags and either requests the
 * statement or shows the dialog. The dialog's right button goes back into isUsMarketStateShow with
 * menuId -1.
 */
package com.valbetor.usercenter.util;

import android.app.Activity;
import android.app.Dialog;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.R;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.usmarketstate.UsMarketStatementFirstActivity;
import com.valbetor.userlib.bean.JFUserInfoVo;

import app.ui.CacheManager;
import app.ui.dialog.InvestorStatementDialog;
import app.user.request.UserApi;
import app.user.UserSession;
import app.data.GlobalInfoUtil;

import org.json.JSONObject;

public class UsMarketShowUtil {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static UsMarketShowUtil mInstance = null;

    /**
     * There is only one instance, so this flag limits the whole process to one open dialog.
     */
    private boolean isShowing = false;

    private UsMarketShowUtil() {

    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static UsMarketShowUtil getInstance() {
        //单例模式
        if (mInstance == null) {
            synchronized (CacheManager.class) {
                if (mInstance == null) {
                    mInstance = new UsMarketShowUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * On success, code 0 opens the statement screen in mode 0 with the result's questions. Any
     * other code, or an error response, opens it in mode 1. When isNeedFinish is true, the caller
     * is finished before the screen on success and after it on error.
     */
    public void isUsMarketStateShow(final Activity activity, final int menuId, final boolean isNeedFinish) {
        UserApi userApi = new UserApi(activity);
        userApi.checkInvestorStatement(new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String o) {
                if (isNeedFinish) {
                    activity.finish();
                }
                try {
                    JSONObject jsonObject = new JSONObject(o);
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        JSONObject result = jsonObject.optJSONObject("result");
                        String questions = result.optString("questions");
                        UsMarketStatementFirstActivity.start(activity, 0, menuId, questions);
                    } else {
                        UsMarketStatementFirstActivity.start(activity, 1, menuId, null);
                    }
                } catch (Exception e) {
                    // A body that is not valid JSON ends up here; no screen is started, although
                    // the caller may already be finished.
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                UsMarketStatementFirstActivity.start(activity, 1, menuId, null);
                if (isNeedFinish) {
                    activity.finish();
                }
            }
        });
    }


    /**
     * The statement flag wins over the investor flag. If neither is set, nothing happens.
     */
    public void showUsQuoState(final Activity activity, int menuId) {
        JFUserInfoVo ufinfo = UserSession.getUserInfo(activity);
        if (ufinfo.isInvestorStmt()) {
            isUsMarketStateShow(activity, menuId, false);
        } else if (ufinfo.isInvestor()) {
            showUsStateDialog(activity);
        }
    }

    public void showUsStateDialog(final Activity context) {
        if (!isShowing) {
            isShowing = true;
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
                    // Clearing the flag first lets the dialog be shown again later. The retry
                    // passes -1 as the menu id.
                    isUsMarketStateShow(context, -1, false);
                }
            };
            // The dialog cannot be cancelled, so only left() or right() close it, and those are
            // the only places that reset isShowing.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    public interface UsMarketShowListener {
        void marketStateLoading();

        void marketStateCancel();
    }
}
