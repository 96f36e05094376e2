/*
 * Asks the trade API whether the current device is unfamiliar for the user's trading account, and
 * routes the answer to the view's password error slots. checkUnfamiliarDevice builds the request
 * from the application's profile, session id and device UUID, then shows loading. It maps the
 * parsed result code to one of three view calls. detachView clears the public view field, and both
 * callbacks return early once that field is null.
 */
package com.valbetor.android.valbetor.main.user.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.user.view.IModifyTradePwdView;
import com.valbetor.android.valbetor.main.user.vo.TrdLockVo;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener3;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyTradePwdPresenter {
    public IModifyTradePwdView view;

    public ModifyTradePwdPresenter(IModifyTradePwdView view) {
        this.view = view;
    }

    /** 检查不熟悉设备 */
    public void checkUnfamiliarDevice(Context context) {
        // JSONObject.put declares JSONException, which is why the whole body-building step is
        // wrapped in this try.
        try {
            JSONObject params = new JSONObject();
            params.put("account", JFApplication.getApplication().getMyInfo().getTrdAccount());
            // certType 7 and selectType 2 are fixed values for this call.
            params.put("certType", 7);
            params.put("selectType", 2);
            params.put("sessionId", JFApplication.getApplication().getSessionId());
            params.put("deviceCode", CommonUtils.getDeviceUuid(context));
            JSONObject request = ReqParamUtils.buildRequestWithDefaultId(params);
            // Loading is shown only after the body is built, so a JSONException never shows the
            // loading state at all.
            view.showLoading();
            HttpUtils.request(context, APIConfig.buildTradeUrl("/user_api/notFamiliaEquipment"),
                    request, new VolleyResponseListener3() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            if (view == null) return;
                            view.hideLoading();
                            // A null response only hides loading and updates no error slot.
                            if (response != null) {
                                TrdLockVo reult = GsonManager.getGson().fromJson(response.toString(),
                                        new TypeToken<TrdLockVo>() {
                                        }.getType());
                                // Code 0 sets the old-password error to an empty string. Code 2012
                                // puts the server message under the new-password field. Every
                                // other code puts the message under the confirmation field.
                                if (reult.getCode() == 0) {
                                    view.showOldPwdError("");
                                } else if(reult.getCode() == 2012) {
                                    view.showNewPwdError(reult.getMessage());
                                }else {
                                    view.showConfirmPwdError(reult.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg, JSONObject response) {
                            if (view == null) return;
                            view.hideLoading();
                            // Network and server failures are also shown under the confirmation
                            // field.
                            view.showConfirmPwdError(msg);
                        }
                    });
        } catch (JSONException e) {
            Logger.error("ModifyTradePwd",e);

            // A body that could not be built is reported with the offline message, not the
            // exception text.
            String errorMsg = context.getResources().getString(R.string.network_offline);
            if (view != null) {
                view.showConfirmPwdError(errorMsg);
            }
        }
    }

    public void detachView() {
        view = null;
        HttpUtils.cancelRequests(this);
    }
}
