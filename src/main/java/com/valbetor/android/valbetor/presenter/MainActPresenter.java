/*
 * Runs the main screen's startup popups and a set of one-shot server calls whose results go into
 * UserInfoManager, APPUtils, SharedPreferences or dialogs. The popup chain starts at
 * fetchCanPopNewStk. It checks a per-user, per-day record, then a server switch, then today's
 * new-stock list. When a step declines or the request fails, the chain falls through to getAdPop,
 * which asks for a popup ad. Pressing either button of the new-stock dialog stores today's date,
 * so the dialog shows at most once per day per user code. The left button then also continues to
 * the ad popup. Some requests are registered with addDisposable from BasePresenter and the rest
 * are posted without it.
 */
package com.valbetor.android.valbetor.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.dialog.AdGiftDialog;
import com.valbetor.android.valbetor.dialog.NewStockBuyDialog;
import com.valbetor.android.valbetor.dialog.PopAdFragment;
import com.valbetor.android.valbetor.iview.IMainView;
import com.valbetor.android.valbetor.utils.APPAPIConfig;
import com.valbetor.android.valbetor.utils.APPUtils;
import com.valbetor.android.valbetor.vo.ActiveCareVo;
import com.valbetor.android.valbetor.vo.AdTradeTabVo;
import com.valbetor.common.vo.NewStkVo;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.ActivityManagerUtil;
import com.valbetor.common.utils.ChannelUtil;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.mvp.BasePresenter;
import com.valbetor.common.vo.PageConfigVO;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.vo.ResultVO;
import com.valbetor.usercenter.util.UsMarketShowUtil;
import com.valbetor.usercenter.vo.IsExistUsStockVO;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.bean.UpdateInfo;
import com.valbetor.userlib.bean.UpdateInfoVo;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.update.UpdateAppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ad.AdDialog;

public class MainActPresenter extends BasePresenter<IMainView> {

    public MainActPresenter(IMainView view) {
        super(view);
    }

    /**
     * 检查登录用户可否申购新股
     */
    public void fetchCanPopNewStk(Activity activity) {

        // Once today's date is stored for this user, the server switch is not queried and control
        // goes straight to the ad popup.
        if (!canPopNewStock(activity)) {
            getAdPop(activity);
            return;
        }

        JSONObject reqParam = new JSONObject();
        ReqParamUtils.putValue(reqParam, "sessionId", UserInfoManager.getSessionId(activity));
        // This is the same flag that setNewStkPop writes with the value "N", so a stored "N" makes
        // the check below pick the ad popup.
        ReqParamUtils.putValue(reqParam, "flag", 64);
        reqParam = ReqParamUtils.getReqParam(reqParam);

        HttpServer.getInstance().post(APPAPIConfig.getUserApiUrl("/user_api/get_user_switch"), reqParam, new
                HttpResponseListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject json = new JSONObject(s);
                            // A nonzero code ends the chain here, so neither the new-stock dialog
                            // nor the ad popup is shown.
                            if (json.optInt("code") != 0) {
                                return;
                            }
                            JSONObject result = json.optJSONObject("result");

                            // Only the first character is compared, and a missing value defaults
                            // to "Y". Both "Yes" and an absent field lead to fetchNewStks, while
                            // "N" leads to the ad popup.
                            String value = String.valueOf(result.optString("value", "Y").charAt(0));
                            if (TextUtils.equals("Y", value)) {
                                fetchNewStks(activity);
                            } else {
                                getAdPop(activity);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException e) {
                        getAdPop(activity);
                    }
                });
    }

    /**
     * Ads are requested only when the context is a BaseActivity, because fetchAdPopAd needs its
     * fragment manager. Any other context ends the chain without a popup.
     */
    private void getAdPop(Context activity) {
        if (activity instanceof BaseActivity) {
            fetchAdPopAd((BaseActivity) activity);
        }
    }

    /**
     * 拉取新股列表
     */
    private void fetchNewStks(Activity activity) {
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "params", new JSONObject());
        ReqParamUtils.putValue(params, "sessionId", UserInfoManager.getSessionId(activity));
        ReqParamUtils.putValue(params, "requestSrc", "android");
        params = ReqParamUtils.getReqParam(params);
        HttpServer.getInstance().post(APPAPIConfig.getWebApiUrl("/ipo_api/today_can_apply"), params, new
                HttpResponseListener<String>() {
                    @Override
                    public void onSuccess(String s) {

                        try {
                            // Gson parses the whole body into NewStkVo. A nonzero code ends the
                            // chain with no ad, and parse errors are swallowed by the catch.
                            NewStkVo vo = GsonManager.getInstance().fromJson(s, new TypeToken<NewStkVo>() {
                            }.getType());

                            if (vo.getCode() == 0) {
                                List<NewStkVo.NewStk> result = vo.getResult();
                                // A null or empty list means nothing can be bought today, so the
                                // chain moves on to the ad popup.
                                if (result != null && result.size() > 0) {
                                    showNewStockBuy(activity, result);
                                } else {
                                    getAdPop(activity);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException e) {
                        getAdPop(activity);
                    }
                });
    }

    /**
     * 获取当前时间
     * Format:yyyyMMdd
     */
    public long getCurrentTime() {
        // The date is formatted as yyyyMMdd in the default time zone and parsed into an
        // eight-digit number. The number is only compared for equality, so a new calendar day
        // gives a different value.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return Long.valueOf(format.format(new Date(System.currentTimeMillis())));
    }

    /**
     * 保存新股弹窗记录时间
     */
    private void saveNewStockPopTime(Context activity) {
        // The key includes the user code, so each logged-in user on the device keeps a separate
        // record in the "sp_config" file.
        SharePreferencesUtils.putLong(activity, "sp_config",
                "new_stk_pop_time_" +
                        UserInfoManager.getUserInfo(activity).getUserCode(), getCurrentTime());
    }

    /**
     * 当前日期是否可以弹出新股申购窗
     */
    public boolean canPopNewStock(Context activity) {
        // When nothing has been stored yet, the default 0 never equals an eight-digit date, so the
        // first check on any day allows the popup.
        long lastPopTime = SharePreferencesUtils.getLong(activity, "sp_config",
                "new_stk_pop_time_" +
                        UserInfoManager.getUserInfo(activity).getUserCode(), 0L);

        return getCurrentTime() != lastPopTime;
    }

    /**
     * 更新新股申购弹窗状态
     */
    private void setNewStkPop(Context activity, boolean show) {
        // The method does nothing unless show is true. It then writes "N" to the switch that
        // fetchCanPopNewStk reads, and the response is ignored.
        if (!show) {
            return;
        }

        JSONObject reqParam = new JSONObject();
        ReqParamUtils.putValue(reqParam, "sessionId", UserInfoManager.getSessionId(activity));
        ReqParamUtils.putValue(reqParam, "flag", 64);
        ReqParamUtils.putValue(reqParam, "value", "N");
        reqParam = ReqParamUtils.getReqParam(reqParam);
        HttpServer.getInstance().post(APPAPIConfig.getUserApiUrl("/user_api/set_user_switch"), reqParam, new
                HttpResponseListener<String>() {

                    @Override
                    public void onErrorCode(ApiException exception) {

                    }

                    @Override
                    public void onSuccess(String s) {

                    }
                });
    }

    /**
     * 请求广告贴弹出
     */
    public void fetchAdPopAd(BaseActivity activity) {

        JSONObject params = new JSONObject();
        JSONArray posCodes = new JSONArray();
        // Position code 1002 selects the ads returned for this popup.
        posCodes.put(1002);
        ReqParamUtils.putValue(params, "sessionId", UserInfoManager.getSessionId(activity));
        ReqParamUtils.putValue(params, "posCodes", posCodes);
        params = ReqParamUtils.getReqParam(params);
        addDisposable(HttpServer.getInstance().post(APPAPIConfig.getCommonAPI("/common_api/find_ad_link"),
                params, new HttpResponseListener<AdTradeTabVo>() {

                    @Override
                    public void onSuccess(AdTradeTabVo activeCareBean) {

                        try {
                            // The response may arrive after the user has left. The popup is shown
                            // only while this activity is alive and still on top, so it never
                            // appears over another screen or on a finishing activity.
                            if (activity.isDestroyed() || activity.isFinishing() || ActivityManagerUtil.getInstance()
                                    .getTopActivity() != activity) {
                                return;
                            }

                            List<AdTradeTabVo.TradTabVo> posCodes = activeCareBean.getPosCodes();

                            if (posCodes == null || posCodes.isEmpty()) {
                                return;
                            }
                            PopAdFragment popAdFragment = new PopAdFragment();
                            popAdFragment.setAds(posCodes);
                            // Clicking an ad reports its id to the close-ad endpoint through
                            // fetchCloseAdTradeTab.
                            popAdFragment.setOnItemClickListener(new AdDialog.AdClickCallback() {
                                @Override
                                public void onAdClicked(long id) {
                                    fetchCloseAdTradeTab(activity, id);
                                }
                            });
                            popAdFragment.show(activity.getSupportFragmentManager(), "PopAdFragment");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException exception) {

                    }
                }));
    }

    public void showDialogToUsQuotation(BaseActivity activity) {
        new CommonDialog.Builder(activity)
                .setMessage(R.string.need_time_to_us_quotation)
                .setLeftButton(R.string.btn_cancel).setMsgLeft(true)
                .setTitle(R.string.com_reminder)
                .setRightButton(R.string.need_time_to_us_quotation_2)
                .setListener((dialog, which) -> {
                    // Only the positive button opens the US quotation state with argument 0. Every
                    // button press is passed to the Sensors Data tracking helper.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        UsMarketShowUtil.getInstance().showUsQuoState(activity, 0);
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .show();
    }

    /**
     * 从服务器获取弹窗信息，显示弹窗
     */
    public void fetchAppUpdate(Activity activity) {
        JSONObject reqParam = new JSONObject();
        ReqParamUtils.putValue(reqParam, "sessionId", UserInfoManager.getSessionId(activity));
        ReqParamUtils.putValue(reqParam, "osType", 0);
        ReqParamUtils.putValue(reqParam, "appVersion", "2.9.0");
        ReqParamUtils.putValue(reqParam, "deviceType", 1);
        ReqParamUtils.putValue(reqParam, "channel", ChannelUtil.getChannel(activity));
        ReqParamUtils.putValue(reqParam, "deviceCode", CommonUtils.getUUID(activity));
        reqParam = ReqParamUtils.getReqParam(reqParam);
        addDisposable(HttpServer.getInstance().post(APIConfig.getCommonApiUrl("/common_api/app_update_check"), reqParam, new HttpResponseListener<UpdateInfoVo>() {
            @Override
            public void onSuccess(UpdateInfoVo entity) {
                if (null != entity && entity.getUpdateInfo() != null) {
                    try {
                        UpdateInfo updateInfo = entity.getUpdateInfo();
                        int checkCode = updateInfo.getCheckCode();
                        // Check codes 1, 2 and 3 all open the same dialog with the full
                        // UpdateInfo, so any difference between them is carried inside updateInfo.
                        // Any other code, such as 0, shows nothing.
                        switch (checkCode) {
                            case 1:
                                UpdateAppUtils.getInstance().showUpdateAppDialog(activity, updateInfo);
                                break;
                            case 2:
                                UpdateAppUtils.getInstance().showUpdateAppDialog(activity, updateInfo);
                                break;
                            case 3:
                                UpdateAppUtils.getInstance().showUpdateAppDialog(activity, updateInfo);
                                break;

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorCode(ApiException exception) {
                LogUtil.d("updateInfo", exception.getMessage());
            }
        }));
    }

    // 请求交易Tab广告图
    public void fetchAdTradeTab(Activity activity) {
        JSONObject params = new JSONObject();
        // 底部工具栏广告
        JSONArray posCodes = new JSONArray();
        // This request uses a different position code from the popup ad, 1018 instead of 1002,
        // against the same find_ad_link endpoint.
        posCodes.put(1018);
        ReqParamUtils.putValue(params, "sessionId", UserInfoManager.getSessionId(activity));
        ReqParamUtils.putValue(params, "posCodes", posCodes);
        params = ReqParamUtils.getReqParam(params);
        addDisposable(HttpServer.getInstance().post(APPAPIConfig.getCommonAPI("/common_api/find_ad_link"),
                params, new HttpResponseListener<AdTradeTabVo>() {

                    @Override
                    public void onSuccess(AdTradeTabVo activeCareBean) {
                        if (activeCareBean == null) {
                            return;
                        }
                        try {
                            // A null position list throws here and is swallowed by the catch, so
                            // no dialog appears.
                            if (activeCareBean.getPosCodes().size() > 0) {
                                List<AdTradeTabVo.TradTabVo> data = new ArrayList<>();
                                for (AdTradeTabVo.TradTabVo item : activeCareBean.getPosCodes()) {
                                    // Only non-null items marked isBottomTab are kept. For
                                    // example, three returned items with one bottom-tab item give
                                    // a dialog with one entry, and zero kept items show nothing.
                                    if (item != null && item.isBottomTab()) {
                                        data.add(item);
                                    }
                                }
                                if (data.size() > 0) {
                                    showTradeTabAd(activity, data);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException exception) {

                    }
                }));
    }

    public void fetchActiveCare(Activity activity) {
        //活动关怀提示接口
        JSONObject params = new JSONObject();
        // Unlike the other calls, this request carries no session id, is not wrapped by
        // getReqParam, and its response is ignored.
        ReqParamUtils.putValue(params, "userID", UserInfoManager.getUserInfo(activity).getUserCode());
        ReqParamUtils.putValue(params, "single", 0);
        HttpServer.getInstance().post(APPAPIConfig.getTalkApiUrl("/talk/welcome"), params, new
                HttpResponseListener<ActiveCareVo>() {
                    @Override
                    public void onErrorCode(ApiException exception) {
                    }

                    @Override
                    public void onSuccess(ActiveCareVo vo) {

                    }
                });
    }

    public void fetchCloseAdTradeTab(Context context, long id) { // 关闭广告
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "sessionId", UserInfoManager.getSessionId(context));
        // The id is the one passed by the ad dialogs' click callbacks. The result of the call is
        // not used.
        ReqParamUtils.putValue(params, "adId", id);
        params = ReqParamUtils.getReqParam(params);
        addDisposable(HttpServer.getInstance().post(APPAPIConfig.getCommonAPI("/common_api/close_ad"),
                params, new HttpResponseListener<String>() {

                    @Override
                    public void onErrorCode(ApiException exception) {
                    }

                    @Override
                    public void onSuccess(String activeCareBean) {

                    }
                }));
    }

    public void loadPageConfig(Context context) {
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "sessionId", UserInfoManager.getSessionId(context));
        // Only the first config item's isDisplay decides the logo. An error, null data or an empty
        // list (which throws IndexOutOfBounds, caught below) all lead to updateLogo with false.
        ReqParamUtils.putValue(params, "functionType", 88);
        params = ReqParamUtils.getReqParam(params);
        HttpServer.getInstance().post(APPAPIConfig.getUserApiUrl("/user_api/fetch_config_page_function"), params, new HttpResponseListener<PageConfigVO>() {
            @Override
            public void onErrorCode(ApiException exception) {
                APPUtils.updateLogo(context, false);
            }

            @Override
            public void onSuccess(PageConfigVO pageConfigVO) {
                try {
                    PageConfigVO.PageConfigItem item = pageConfigVO.getData().get(0);
                    APPUtils.updateLogo(context, item.isDisplay);
                } catch (Exception e) {
                    APPUtils.updateLogo(context, false);
                }
            }
        });
    }

    public void getWhiteList(Context applicationContext) {
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "sessionId", UserInfoManager.getSessionId(applicationContext));
        JSONArray keys = new JSONArray();
        // Six keys are requested, but the success handler reads only FUN_04, FUN_12 and FUN_11.
        keys.put("FUN_01");
        keys.put("FUN_02");
        keys.put("FUN_03");
        keys.put("FUN_04");
        keys.put("FUN_12");
        keys.put("FUN_11");
        ReqParamUtils.putValue(params, "keys", keys);

        // The keys are nested under "params" directly, without passing through
        // ReqParamUtils.getReqParam.
        JSONObject reqParamObj = new JSONObject();
        ReqParamUtils.putValue(reqParamObj, "params", params);
        HttpServer.getInstance().post(APIConfig.getWebApiUrl("/common_api/white_list_sts"), reqParamObj, new HttpResponseListener<String>() {

            @Override
            public void onErrorCode(ApiException exception) {
                UserInfoManager.setFinancingVo(null);
                UserInfoManager.getFinancingStatus(applicationContext);
            }

            @Override
            public void onSuccess(String t) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(t);

                    // The optInt calls return 0 for a missing key, so an absent function flag is
                    // stored as false.
                    if (jsonObject.optInt("code") == 0) {
                        if (jsonObject.optJSONObject("result") != null) {
                            JSONObject result = jsonObject.optJSONObject("result");
                            UserInfoManager.setZht(result.optInt("FUN_04") == 1);
                            UserInfoManager.setIsMarginOpen( result.optInt("FUN_12") == 1);
                            UserInfoManager.setIsMarginAdjust(result.optInt("FUN_11") == 1);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs whether parsing succeeded or not, matching the error path: the cached
                // financing object is cleared and then fetched again.
                UserInfoManager.setFinancingVo(null);
                UserInfoManager.getFinancingStatus(applicationContext);
            }
        });
    }

    public void uploadGeTuiDeviceId(Context context, int deviceType, final String deviceId) {
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "sessionId", UserInfoManager.getSessionId(context));
        // The deviceType argument is sent under the field name "type".
        ReqParamUtils.putValue(params, "type", deviceType);
        ReqParamUtils.putValue(params, "deviceId", deviceId);
        params = ReqParamUtils.getReqParam(params);
        addDisposable(HttpServer.getInstance().post(APPAPIConfig.getUserApiUrl("/user_api/upload_third_part_device_id"),
                params, new HttpResponseListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            ResultVO resultVO = GsonManager.getInstance().fromJson(s, ResultVO.class);
                            // The device id is cached locally only after the server accepts it
                            // with code 0. A failure or an exception leaves the stored value
                            // unchanged.
                            if (resultVO.getCode() == 0) {
                                SharePreferencesUtils.putString(context, "sp_device_data", "getui_client_id", deviceId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException exception) {

                    }
                }));
    }

    /**
     * 查询客户端策略订单是否可用
     */
    public void showStrategy(Context context) {
        // Without a bound trade account, the strategy-order flag is cleared and no request is
        // made.
        if (!UserInfoManager.isBindTrade(context)) {
            UserInfoManager.setShowStrategyOrder(false);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "clientId", UserInfoManager.getUserInfo(context).getTrdAccount());
        ReqParamUtils.putValue(jsonObject, "fundAccount", UserInfoManager.getUserInfo(context).getFundAccount());
        ReqParamUtils.putValue(jsonObject, "sessionId", UserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(jsonObject, "opStation", CommonUtils.getUUID(context));
        // serverType is added to the object returned by getReqTradeParam, so it sits beside the
        // wrapped fields rather than inside them.
        JSONObject params = ReqParamUtils.getReqTradeParam(jsonObject, "YOUR_TRADE_ACCESS_TOKEN");
        ReqParamUtils.putValue(params, "serverType", 1);
        HttpServer.getInstance().post(APIConfig.getTradeApiUrl("/api/showStrategyOrder"), params, new
                HttpResponseListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String errorId = jsonObject.getString("errorId");
                            // Only this errorId counts as success. In that case the flag comes
                            // from the first entry of result.data. Otherwise the stored flag is
                            // left as it was, and a missing errorId throws and is caught.
                            if (TextUtils.equals(errorId, "EM0512000000")) {
                                JSONObject result = jsonObject.optJSONObject("result");
                                JSONArray data = result.optJSONArray("data");
                                boolean flag = data.optJSONObject(0).optBoolean("flag");
                                UserInfoManager.setShowStrategyOrder(flag);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException exception) {

                    }
                });
    }

    private void showNewStockBuy(Activity activity, List<NewStkVo.NewStk> stk) {
        // The list arrives asynchronously, so the dialog is skipped if the activity has already
        // gone.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        NewStockBuyDialog newStockBuyDialog = new NewStockBuyDialog(activity, stk) {
            @Override
            public void leftClick(boolean isClickSure) {

                // Pressing either button stores today's date, which keeps canPopNewStock false for
                // the rest of the day. The left button then continues the chain to the ad popup.
                saveNewStockPopTime(activity);

                dismiss();

                getAdPop(activity);
            }

            @Override
            public void rightClick(boolean isClickSure) {

                saveNewStockPopTime(activity);

                // The right button opens the IPO info center through ARouter instead, and the ad
                // popup is not requested.
                ARouter.getInstance().build("/ipo/IpoInfoCenterActivity").navigation();
                dismiss();
            }
        };
        // Outside touches do not dismiss the dialog, so it normally closes through one of the two
        // buttons, which record the date.
        newStockBuyDialog.setCanceledOnTouchOutside(false);
        newStockBuyDialog.show();
    }

    private void showTradeTabAd(Activity activity, List<AdTradeTabVo.TradTabVo> data) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        AdGiftDialog adGiftDialog = new AdGiftDialog(activity, data);
        // Unlike the new-stock dialog, this one can be cancelled, and only an item click reports a
        // closed ad.
        adGiftDialog.setCancelable(true);
        adGiftDialog.setOnItemClickListener(new AdGiftDialog.OnItemClickListener() {
            @Override
            public void OnItemClick(long id) {
                fetchCloseAdTradeTab(activity, id);
            }
        });
        adGiftDialog.show();
    }

    public void loadUserProtocol(Context context, final long userCode, String policy) {

        JSONObject params = new JSONObject();
        // If a put fails, the exception is only printed and the partly filled params are still
        // sent.
        try {
            params.put("deviceCode", CommonUtils.getUUID(context));
            params.put("userCode", userCode);
            params.put("policy", policy);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject reqParam = ReqParamUtils.getReqParam(params);


        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/saveDevicePolicy"), reqParam, new
                HttpResponseListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                    }

                    @Override
                    public void onErrorCode(ApiException exception) {

                    }
                });
    }

    /**
     * 查询是否有美股持仓
     */
    public void fetchIsExistUsStock(BaseActivity activity) {
        JFUserInfoVo userInfo = UserInfoManager.getUserInfo(activity);
        // The request is sent only when the user is an investor, or an investor by statement.
        if (userInfo.isInvestorStmt() || userInfo.isInvestor()) {
            JSONObject params = new JSONObject();
            ReqParamUtils.putValue(params, "sessionId", UserInfoManager.getSessionId(activity));
            params = ReqParamUtils.getReqParam(params);
            HttpServer.getInstance().post(APIConfig.getPtfApiUrl("/ptf_api/find_isExist_usStock"), params,
                    new HttpResponseListener<IsExistUsStockVO>() {
                        @Override
                        public void onSuccess(IsExistUsStockVO isExistUsStockVO) {
                            if (isExistUsStockVO == null) {
                                return;
                            }
                            try {
                                if (isExistUsStockVO.isExistUsStock()) {
                                    // User info is read again when the response arrives. Full
                                    // investors go straight to the US quotation state, while
                                    // statement-only users are first asked through
                                    // showDialogToUsQuotation.
                                    if (UserInfoManager.getUserInfo(activity).isInvestor()) {
                                        UsMarketShowUtil.getInstance().showUsQuoState(activity, 0);
                                    } else {
                                        showDialogToUsQuotation(activity);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onErrorCode(ApiException exception) {

                        }
                    });
        }
    }

}
