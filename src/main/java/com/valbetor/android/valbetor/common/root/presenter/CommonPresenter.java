package com.valbetor.android.valbetor.common.root.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.extra.UploadRequest;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.application.vo.JFRedPointNumVo;
import com.valbetor.android.valbetor.common.message.event.CommonEvent;
import com.valbetor.android.valbetor.common.root.view.ICheckUpdateView;
import com.valbetor.android.valbetor.common.root.vo.AppConfig;
import com.valbetor.android.valbetor.common.root.vo.JFApiCheckRstVo;
import com.valbetor.android.valbetor.common.root.vo.UpdateInfo;
import com.valbetor.android.valbetor.utils.ChannelUtil;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.valbetor.utils.network.VolleyUtil;
import com.valbetor.android.utils.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ui.SpHelper;
import de.greenrobot.event.EventBus;

/**
 * Requests shared by many screens: the app update check, the red-point (unread) checks, the
 * message read record, the default app config and image/icon uploads. Results reach the screens
 * through the given callbacks or, for uploads and red points, as events on the default EventBus:
 * CommonEvent 258 for the user icon, CommonEvent 264 for other images (extraOne holds the url),
 * and the application's JFRedPointNumVo after a red-point check.
 */
public class CommonPresenter extends BasePresenter {
    private static final String TAG = "CommonPresenter";

    /**
     * The red-point keys the server checks; getValue() is the name sent and returned.
     */
    public enum UnreadMsgKey {
        KEY_UNREAD_MSG_CIRCLE("circle"),
        KEY_UNREAD_MSG_PTF("ptf"),
        KEY_UNREAD_MSG_COMMENT("comment"),
        KEY_UNREAD_MSG_LIKE("like"),
        KEY_UNREAD_MSG_ATTENTION("attention"),
        KEY_UNREAD_MSG_SERVICE("service"),
        KEY_UNREAD_MSG_IM_GROUP("imGroup"),
        KEY_UNREAD_MSG_COUPON("coupon"),
        KEY_UNREAD_MSG_STK_PRICE_REMINDE("stkPriceReminder"),
        KEY_UNREAD_MSG_STK_PUSH("stkPush"),
        KEY_UNREAD_MSG_NEWSTK_REMINDE("newStkReminder"),
        KEY_UNREAD_MSG_TRADE_REMINDE("tradeReminder"),
        KEY_UNREAD_MSG_SUBSCRIBE_REMINDE("subscribeReminder"),
        KEY_UNREAD_MSG_NEW_VIEWPOINT("newViewPoint"),
        KEY_UNREAD_MSG_SQUARE_ANSWER("squareAnswer"),
        KEY_UNREAD_MSG_SQUARE_QUESTIONER("squareQuestioner"),
        KEY_UNREAD_MSG_EXCLUSIVE_ANSWER("exclusiveAnswer"),
        KEY_UNREAD_MSG_EXCLUSIVE_QUESTIONER("exclusiveQuestioner"),
        KEY_UNREAD_MSG_IPO_DARK("ipoDark");

        private final String value;

        UnreadMsgKey(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public static UnreadMsgKey fromValue(String value) {
            for (UnreadMsgKey key : values()) {
                if (key.value.equals(value)) {
                    return key;
                }
            }
            return null;
        }
    }

    private final Context context;

    public CommonPresenter(Context context) {
        this.context = context.getApplicationContext();
    }

    private JSONObject buildUpdateCheckParams() {
        JSONObject params = new JSONObject();
        ReqParamUtils.putString(params, "sessionId", JFApplication.getApplication().getSessionId());
        ReqParamUtils.putInt(params, "osType", 0);
        ReqParamUtils.putString(params, "appVersion", JFUtils.getVersionName(context));
        ReqParamUtils.putInt(params, "deviceType", 1);
        ReqParamUtils.putString(params, "channel", ChannelUtil.getChannel(context));
        return ReqParamUtils.buildRequestWithDefaultId(params);
    }

    /**
     * Asks the server whether a newer version exists. The response's updateInfo is posted as an
     * UpdateInfo event by VolleyResponseListener (the update dialog listens to it); the listener
     * gets the raw result.
     *
     * @param manual true when the user asked for the check (the UpdateInfo is marked manual)
     */
    public void requestAppUpdateCheck(VolleyResponseListener listener, boolean manual) {
        if (manual) {
            listener.setTag("IS_MANUAL_CHECK");
        }
        HttpUtils.request(context, APIConfig.buildApiUrl("/common_api/app_update_check"),
                buildUpdateCheckParams(), listener, this);
    }

    /**
     * Checks for a new version; onUpdateChecked is called when the app is already the latest.
     * When a newer version exists, its UpdateInfo is posted on the EventBus for the update dialog.
     */
    public void checkAppUpdate(final ICheckUpdateView view, final boolean manual) {
        requestAppUpdateCheck(new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                UpdateInfo info = null;
                if (result != null) {
                    String updateInfo = result.optString("updateInfo");
                    if (!TextUtils.isEmpty(updateInfo)) {
                        info = GsonManager.getGson().fromJson(updateInfo, UpdateInfo.class);
                    }
                }
                if (info == null || info.getCheckCode() == 0) {
                    if (view != null) {
                        view.onUpdateChecked();
                    }
                    return;
                }
                // VolleyResponseListener posts the info itself when checkCode is 3 or the result
                // has no sessionId; the other cases are posted here.
                if (info.getCheckCode() != 3 && !TextUtils.isEmpty(result.optString("sessionId"))) {
                    info.isManualCheck = manual;
                    EventBus.getDefault().post(info);
                }
            }

            @Override
            public void onFailure(int code, String message, JSONObject result) {
                if (view != null) {
                    view.onError(code, message);
                }
            }
        }, manual);
    }

    /**
     * Loads the default app config (unsatisfied-answer reasons, question templates, ...) into the
     * application's AppConfig and keeps it in "sp_data"/"app_config".
     */
    public void fetchDefaultConfig() {
        JSONObject params = new JSONObject();
        ReqParamUtils.putString(params, "sessionId", JFApplication.getApplication().getSessionId());
        ReqParamUtils.putLong(params, "updVersion", JFApplication.getApplication().getAppConfig().getUpdVersion());
        params = ReqParamUtils.buildRequestWithDefaultId(params);
        HttpUtils.request(context, APIConfig.buildApiUrl("/common_api/fetch_default_config"), params,
                new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        if (result == null) {
                            return;
                        }
                        AppConfig loaded = GsonManager.getGson().fromJson(result.toString(), AppConfig.class);
                        if (loaded == null) {
                            return;
                        }
                        AppConfig config = JFApplication.getApplication().getAppConfig();
                        if (result.has("maxStks")) config.setMaxStks(loaded.getMaxStks());
                        if (result.has("initAmount")) config.setInitAmount(loaded.getInitAmount());
                        if (result.has("updVersion")) config.setUpdVersion(loaded.getUpdVersion());
                        if (result.has("questionUnsatisfyType")) config.setQuestionUnsatisfyType(loaded.getQuestionUnsatisfyType());
                        if (result.has("fnlHomePageUrl")) config.setFnlHomePageUrl(loaded.getFnlHomePageUrl());
                        if (result.has("forMoreCouponsUrl")) config.setForMoreCouponsUrl(loaded.getForMoreCouponsUrl());
                        if (result.has("stockQuestionTemplate")) config.setStockQuestionTemplate(loaded.getStockQuestionTemplate());
                        if (result.has("noHoldStockQuestionTemplate")) config.setNoHoldStockQuestionTemplate(loaded.getNoHoldStockQuestionTemplate());
                        if (result.has("marketQuestionTemplate")) config.setMarketQuestionTemplate(loaded.getMarketQuestionTemplate());
                        if (result.has("otherQuestionTemplate")) config.setOtherQuestionTemplate(loaded.getOtherQuestionTemplate());
                        if (result.has("debtPageUrl")) config.debtPageUrl = loaded.debtPageUrl;
                        SpHelper.putObject(context, "sp_data", "app_config", config);
                    }

                    @Override
                    public void onFailure(int code, String message, JSONObject result) {
                        Logger.error(TAG, "fetchDefaultConfig failed: " + code + " " + message);
                    }
                }, this);
    }

    /**
     * Records that the messages of msgCode were read up to readVersion, then checks the red points again.
     */
    public void recordMsgRead(int msgCode, long readVersion) {
        JSONObject params = new JSONObject();
        ReqParamUtils.putString(params, "sessionId", JFApplication.getApplication().getSessionId());
        ReqParamUtils.putInt(params, "msgCode", msgCode);
        ReqParamUtils.putLong(params, "readVersion", readVersion);
        params = ReqParamUtils.buildRequestWithDefaultId(params);
        HttpUtils.request(context, APIConfig.buildApiUrl("/common_api/msg_read_record"), params,
                new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        checkAllUnreadKeys();
                    }

                    @Override
                    public void onFailure(int code, String message, JSONObject result) {
                        Logger.error(TAG, "recordMsgRead failed: " + code + " " + message);
                    }
                }, this);
    }

    /**
     * Checks every red-point key.
     */
    public void checkAllUnreadKeys() {
        UnreadMsgKey[] keys = UnreadMsgKey.values();
        String[] values = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            values[i] = keys[i].getValue();
        }
        checkUnreadKeys(values);
    }

    /**
     * Asks the server for the unread counts of the given keys, applies them to the application's
     * JFRedPointNumVo and posts it on the EventBus.
     */
    public void checkUnreadKeys(String... keys) {
        if (keys == null || keys.length == 0 || !JFApplication.getApplication().isLogined()) {
            return;
        }
        JSONObject params = new JSONObject();
        ReqParamUtils.putString(params, "sessionId", JFApplication.getApplication().getSessionId());
        JSONArray keyArray = new JSONArray();
        for (String key : keys) {
            keyArray.put(key);
        }
        ReqParamUtils.putArray(params, "keys", keyArray);
        params = ReqParamUtils.buildRequestWithDefaultId(params);
        HttpUtils.request(context, APIConfig.buildApiUrl("/common_api/red_point_check"), params,
                new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        if (result == null) {
                            return;
                        }
                        JSONArray updInfo = result.optJSONArray("updInfo");
                        if (updInfo == null) {
                            return;
                        }
                        JFRedPointNumVo rpNumVo = JFApplication.getApplication().getRedPointNum();
                        for (int i = 0; i < updInfo.length(); i++) {
                            JSONObject item = updInfo.optJSONObject(i);
                            if (item == null) {
                                continue;
                            }
                            JFApiCheckRstVo checkRstVo = GsonManager.getGson().fromJson(item.toString(), JFApiCheckRstVo.class);
                            applyCheckResult(checkRstVo, rpNumVo);
                        }
                        EventBus.getDefault().post(rpNumVo);
                    }

                    @Override
                    public void onFailure(int code, String message, JSONObject result) {
                        Logger.error(TAG, "checkUnreadKeys failed: " + code + " " + message);
                    }
                }, this);
    }

    /**
     * Copies one check result into the matching red-point holder.
     */
    public static void applyCheckResult(JFApiCheckRstVo vo, JFRedPointNumVo rpNumVo) {
        if (vo == null || rpNumVo == null) {
            return;
        }
        UnreadMsgKey key = UnreadMsgKey.fromValue(vo.name);
        if (key == null) {
            return;
        }
        switch (key) {
            case KEY_UNREAD_MSG_CIRCLE:
                rpNumVo.circleMsgRpHolder = new JFRedPointNumVo.CircleMsgHolder(vo.count, vo.maxMsgVersion);
                break;
            case KEY_UNREAD_MSG_PTF:
                rpNumVo.ptfRpNum = vo.count;
                break;
            case KEY_UNREAD_MSG_COMMENT:
                rpNumVo.commentRpHolder = imHolder(vo);
                break;
            case KEY_UNREAD_MSG_LIKE:
                rpNumVo.likeRpHolder = imHolder(vo);
                break;
            case KEY_UNREAD_MSG_ATTENTION:
                rpNumVo.favRpHolder = imHolder(vo);
                break;
            case KEY_UNREAD_MSG_SERVICE:
                rpNumVo.serviceRpHolder = imHolder(vo);
                break;
            case KEY_UNREAD_MSG_IM_GROUP:
                rpNumVo.imGroupMsgRpHolder = imHolder(vo);
                break;
            case KEY_UNREAD_MSG_COUPON:
                rpNumVo.couponNum = vo.count;
                rpNumVo.couponUnread = vo.count > 0;
                break;
            case KEY_UNREAD_MSG_STK_PRICE_REMINDE:
                rpNumVo.stkPriceReminderRpHolder = imHolder(vo);
                break;
            case KEY_UNREAD_MSG_STK_PUSH:
                rpNumVo.stockPushRpHolder = imHolder(vo);
                break;
            case KEY_UNREAD_MSG_NEWSTK_REMINDE:
                rpNumVo.newStockRemindRpHolder = imHolder(vo);
                break;
            case KEY_UNREAD_MSG_TRADE_REMINDE:
                rpNumVo.tradeRemindRpHolder = imHolder(vo);
                break;
            case KEY_UNREAD_MSG_SUBSCRIBE_REMINDE:
                rpNumVo.subscribeRemindRpHolder = imHolder(vo);
                break;
            case KEY_UNREAD_MSG_NEW_VIEWPOINT:
                rpNumVo.vpRedPointHolder = secHolder(vo);
                break;
            case KEY_UNREAD_MSG_SQUARE_ANSWER:
                rpNumVo.squareQAAnswerRpNum = vo.count;
                break;
            case KEY_UNREAD_MSG_SQUARE_QUESTIONER:
                rpNumVo.squareQAQuestionerRpNum = vo.count;
                break;
            case KEY_UNREAD_MSG_EXCLUSIVE_ANSWER:
                rpNumVo.exclusiveQAAnswerRpNum = vo.count;
                break;
            case KEY_UNREAD_MSG_EXCLUSIVE_QUESTIONER:
                rpNumVo.qaQuestionerRedPointHolder = secHolder(vo);
                break;
            default:
                break;
        }
    }

    private static JFRedPointNumVo.IMRedPointHolder imHolder(JFApiCheckRstVo vo) {
        return new JFRedPointNumVo.IMRedPointHolder(vo.count, vo.lastMsgTime, vo.lastMsg == null ? "" : vo.lastMsg);
    }

    private static JFRedPointNumVo.SecRedPointHolder secHolder(JFApiCheckRstVo vo) {
        List<JFApiCheckRstVo.SecRedPoint> list = vo.sec == null ? new ArrayList<JFApiCheckRstVo.SecRedPoint>() : vo.sec;
        return new JFRedPointNumVo.SecRedPointHolder(vo.count, list);
    }

    /**
     * Uploads an image for the given module; the result is posted as CommonEvent 264 whose
     * extraOne is the image url ("" on failure).
     */
    public void uploadImage(String path, String module) {
        upload(APIConfig.buildApiUrl("/common_api/upload_image"), new File(path), module, 264);
    }

    /**
     * Uploads the user's icon; the result is posted as CommonEvent 258 whose extraOne is the url.
     */
    public void uploadUserIcon(File file) {
        upload(APIConfig.buildApiUrl("/user_api/upload_user_icon"), file, null, 258);
    }

    /**
     * Sends the icon chosen while registering; the result arrives like uploadUserIcon's, as
     * CommonEvent 258.
     */
    public void uploadDeviceInfo(File file) {
        uploadUserIcon(file);
    }

    private void upload(String url, final File file, String module, final int eventType) {
        try {
            UploadRequest request = new UploadRequest(url, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int code = -5;
                    String message = context.getString(R.string.loading_fail);
                    String fileUrl = "";
                    if (response != null) {
                        code = response.optInt("code", -5);
                        message = response.optString("message", message);
                        JSONObject result = response.optJSONObject("result");
                        if (result != null) {
                            fileUrl = result.optString("url", "");
                        }
                    }
                    postUploadEvent(eventType, code, message, fileUrl);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Logger.error(TAG, error);
                    postUploadEvent(eventType, -5, context.getString(R.string.loading_fail), "");
                }
            });
            request.a().put("version", "1.0");
            request.a().put("sessionId", JFApplication.getApplication().getSessionId());
            request.a().put("fileName", file.getName());
            if (module != null) {
                request.a().put("module", module);
            }
            request.b().put("fileData", file);
            RequestQueue queue = VolleyUtil.getRequestQueue();
            if (queue != null) {
                queue.add(request);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            postUploadEvent(eventType, -5, context.getString(R.string.loading_fail), "");
        }
    }

    private static void postUploadEvent(int eventType, int code, String message, String fileUrl) {
        CommonEvent event = new CommonEvent(eventType, code);
        event.text = message;
        event.extraOne = fileUrl;
        EventBus.getDefault().post(event);
    }
}
