/*
 * Checks with the trade server whether a given error id left the trade account locked, and answers
 * with a dialog: either a locked-state dialog whose buttons lead to requestUnlock, or a dialog
 * that places a call to the service number. requestUnlock posts the account and device details
 * and, when the server returns code 0, opens a web page for password reset or for account unlock.
 * Every step runs on the activity field; detach sets that field to null and asks HttpUtils to
 * cancel requests tied to this presenter.
 */
package com.valbetor.android.valbetor.main.user.presenter;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.main.user.vo.TrdLockVo;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener3;
import com.valbetor.android.valbetor.widget.dialog.CenterPopDialog;
import com.valbetor.android.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易锁定
 */
public class TradUnLockPresenter {
    /**
     * Host screen for the wait dialogs, popups, toasts and new activities; it must be non-null
     * whenever a method or callback here runs.
     */
    public BaseActivity activity;

    public TradUnLockPresenter(BaseActivity activity) {
        this.activity = activity;
    }

    public void detach() {
        activity = null;
        HttpUtils.cancelRequests(this);
    }

    /**
     * 检查交易状态
     *
     * @param errorId
     */
    public void checkLock(final String errorId) {
        // If building the body throws JSONException, the catch drops it: no wait dialog opens and
        // no request is sent.
        try {
            JSONObject map = new JSONObject();
            map.put("sessionId", JFApplication.getApplication().getSessionId());
            map.put("grmErrorId", errorId);
            JSONObject reqParams = ReqParamUtils.buildRequestWithDefaultId(map);

            // The wait dialog opened here is closed in both onSuccess and onFailure, before any
            // early return.
            activity.showWaitDialog();
            HttpUtils.request(activity, APIConfig.buildTradeUrl("/user_api/checkoutTrdLock"), reqParams,
                    new VolleyResponseListener3() {

                        @Override
                        public void onSuccess(JSONObject response) {
                            activity.dismissWaitDialog();
                            // For this one error id the server answer is ignored, and a null
                            // response also ends here, so neither case shows a dialog.
                            if (response == null || "EM0512000000".equals(errorId)) {
                                return;
                            }

                            TrdLockVo vo = GsonManager.getGson().fromJson(response.toString(),
                                    new TypeToken<TrdLockVo>() {
                                    }.getType());
                            // The code picks the dialog: 2006 offers cancel or password reset,
                            // 2004 offers reset or unlock with isReset true, and 2014 offers a
                            // call; any other code shows nothing.
                            if (vo.getCode() == 2006) {
                                // 错误次数较多，重置密码
                                showLockDialog(vo.getCode(), "错误次数较多", vo.getMessage(),
                                        "取消", "重置交易密码", false);
                            } else if (vo.getCode() == 2004) {
                                // 交易账户被锁定，需重置密码或解锁
                                showLockDialog(vo.getCode(), "交易账户已被锁定", vo.getMessage(),
                                        "重置交易密码", "解锁交易账户", true);
                            } else if (vo.getCode() == 2014) {
                                // 需拨打电话解锁
                                showCallDialog("温馨提示", vo.getMessage());
                            }
                        }

                        // On failure only the wait dialog closes; no message is shown.
                        @Override
                        public void onFailure(int errorCode, String message, JSONObject response) {
                            activity.dismissWaitDialog();
                        }

                    });
        } catch (JSONException e) {
        }
    }

    /**
     * 显示锁定的弹窗
     */
    private void showLockDialog(final int code, String title, String message, String positive,
                                String negative, boolean isReset) {
        // Both click handlers switch on the same code that chose the texts: for 2004 the left
        // button requests a reset (2008, selectType 2) and the right an unlock (2007, selectType
        // 1); for 2006 only the right button requests a reset. Every branch then dismisses the
        // dialog.
        final CenterPopDialog dialog = new CenterPopDialog(activity, title, message,
                2, positive, negative, isReset) {

            @Override
            public void onLeftClick() {
                switch (code) {
                    case 2004:
                        requestUnlock(2008, 2);
                        dismiss();
                        break;
                    default:
                        dismiss();
                        break;
                }
            }

            @Override
            public void onRightClick() {
                switch (code) {
                    case 2004:
                        requestUnlock(2007, 1);
                        dismiss();
                        break;
                    case 2006:
                        requestUnlock(2008, 2);
                        dismiss();
                        break;
                    default:
                        dismiss();
                        break;
                }
            }
        };
        dialog.show();
    }

    /**
     * 解锁交易账户/重置交易密码
     *
     * @param flag 2007: 解锁交易账户 ;2008: 重置交易密码
     * @param selectType
     */
    public void requestUnlock(final int flag, int selectType) {
        try {
            // Sent as certType and also passed into the web page URL; it is final so the anonymous
            // callback can read it, and flag is final for the same reason.
            final int type = 7;
            JSONObject map = new JSONObject();
            map.put("account", JFApplication.getApplication().getMyInfo().getTrdAccount());
            map.put("certType", type);
            map.put("selectType", selectType);
            map.put("sessionId", JFApplication.getApplication().getSessionId());
            map.put("deviceCode", CommonUtils.getDeviceUuid(activity));
            JSONObject reqParams = ReqParamUtils.buildRequestWithDefaultId(map);

            activity.showWaitDialog();
            HttpUtils.request(activity, APIConfig.buildTradeUrl("/user_api/notFamiliaEquipment"), reqParams,
                    new VolleyResponseListener3() {

                @Override
                public void onSuccess(JSONObject response) {
                    activity.dismissWaitDialog();
                    if (response == null) {
                        return;
                    }
                    TrdLockVo vo = GsonManager.getGson().fromJson(response.toString(),
                            new TypeToken<TrdLockVo>() {
                            }.getType());

                    // Code 0 opens the web page: flag 2008 goes to the password-reset route and
                    // 2007 to the unlock route, both built from the same session, account and
                    // certType; any other flag opens nothing.
                    if (vo.getCode() == 0) {
                        if (flag == 2008) {
                            JFNewWebViewActivity.start(
                                    activity,
                                    APIConfig.buildResetPasswordUrl(JFApplication.getApplication().getSessionId(),
                                            JFApplication.getApplication().getMyInfo().getTrdAccount(), type, 2,
                                            "#/passwordReset/"));
                        } else if (flag == 2007) {
                            // 跳转到解锁交易账户界面
                            JFNewWebViewActivity.start(
                                    activity,
                                    APIConfig.buildResetPasswordUrl(JFApplication.getApplication().getSessionId(),
                                            JFApplication.getApplication().getMyInfo().getTrdAccount(), type, 2,
                                            "#/unlockAccount/"));
                        }
                    } else if (vo.getCode() == 2012 || vo.getCode() == 2005) {
                        // Codes 2012 and 2005 lead to the call dialog; every other non-zero code
                        // shows the server message as a toast.
                        showCallDialog("温馨提示", vo.getMessage());
                    } else {
                        CommonUtils.showToast(activity, vo.getMessage());
                    }
                }

                @Override
                public void onFailure(int errorCode, String message, JSONObject response) {
                    // Failure closes the wait dialog and shows the message passed to the listener
                    // as a toast.
                    activity.dismissWaitDialog();
                    CommonUtils.showToast(activity, message);
                }
            });
        } catch (JSONException e) {
        }
    }

    /**
     * 拨打客服电话弹窗
     */
    private void showCallDialog(String title, String message) {
        // The left button only closes the dialog; the right button starts the call but leaves the
        // dialog open.
        final CenterPopDialog dialog = new CenterPopDialog(activity,
                title, message, 2, "取消", "立即拨打", false) {

            @Override
            public void onLeftClick() {
                dismiss();
            }

            @Override
            public void onRightClick() {
                // ACTION_CALL dials at once instead of opening the dialer, and Android requires
                // the CALL_PHONE permission for it; without that grant startActivity throws a
                // SecurityException.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(JFUtils.getServicePhoneUri()));
                activity.startActivity(intent);
            }
        };
        dialog.show();
    }
}
