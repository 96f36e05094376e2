package com.valbetor.android.valbetor.tpns;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.alibaba.android.arouter.launcher.ARouter;
import com.braritor.litemainmodule.activity.LiteMainActivity;
import com.google.gson.Gson;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.message.activity.MessageListActivity;
import com.valbetor.android.valbetor.presenter.CommonPresenter;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.widget.notification.GlobalNotification;
import com.valbetor.find.activity.UserInfoActivity;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.activity.IpoInfoActivity;
import com.valbetor.ipo.activity.IpoInfoCenterActivity;
import com.valbetor.msg.activity.MessageActivity;
import com.valbetor.msg.activity.UnreadMsgServiceActivity;
import com.valbetor.openmodule.webview.JFWebViewActivity;
import com.valbetor.quolib.vo.ResultVO;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.event.BaseEvent;
import com.valbetor.userlib.event.PushMsgEvent;
import com.yl.lib.privacy_proxy.PrivacyProxyCall;

import app.common.util.DeepLinkUtils;
import app.common.util.HttpUrls;
import app.ui.ActivityStack;
import app.ui.AppUtils;
import app.ui.GsonHolder;
import app.ui.LanguageHelper;
import app.ui.LogUtil;
import app.ui.SkinUrlUtils;
import app.ui.SpHelper;
import app.user.UserSession;
import app.data.JsonRequestUtil;
import app.api.UrlBuilder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends JPushMessageReceiver {
    private static final String TAG = "JPush-Receiver";
    private CommonPresenter presenter;
    /**
     * Attempt counter for getJushCode, kept per receiver instance.
     */
    private int index = 0;


    /**
     * True only when pushType is present and reads as 0. A value that cannot be read as an int is
     * logged and treated as false.
     */
    private boolean isJumpAppNotifMsg(JSONObject jsonObject) {
        if (jsonObject.has("pushType")) {
            try {
                int type = jsonObject.getInt("pushType");
                if (type == 0) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Reads the registration id, caches it, broadcasts it as event 257 with the id in obj, then
     * uploads it.
     */
    private void getJushCode(Context context) {
        // 最多获取三次registrationId
        if (index >= 3) {
            return;
        }
        index++;
        String registrationId = JPushInterface.getRegistrationID(context);

        LogUtil.printLongAtLevel5(TAG, "run:--------->registrationId： " + registrationId);

        if (TextUtils.isEmpty(registrationId)) {
            return;
        }

        AppUtils.saveRegistrationId(context, registrationId);

        BaseEvent event = new PushMsgEvent(257, 0);
        event.obj = registrationId;
        EventBus.getDefault().post(event);

        // 上传到后台记录对应的getui_client_id
        uploadGeTuiDeviceId(context, registrationId);
    }

    /**
     * Reports the registration id to the backend, with type sent as the string "0". The id is
     * stored locally under sp_device_data / getui_client_id only when the reply code is 0. Errors
     * and unparsable replies store nothing and are not retried here.
     */
    private void uploadGeTuiDeviceId(final Context context, final String getuiClientId) {
        JSONObject jsonObject = new JSONObject();
        JsonRequestUtil.putString(jsonObject, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putIntAsString(jsonObject, "type", 0);
        JsonRequestUtil.putString(jsonObject, "deviceId", getuiClientId);
        JSONObject requestJson = JsonRequestUtil.wrapParams(jsonObject);
        HttpServer.getInstance().postJson(HttpUrls.buildBackupUrl("/user_api/upload_third_part_device_id"), requestJson, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    Gson gson = GsonHolder.getGson();
                    ResultVO resultVO = gson.fromJson(response, ResultVO.class);
                    if (resultVO.getCode() == 0) {
                        SpHelper.putString2(context, "sp_device_data", "getui_client_id", getuiClientId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
            }
        });
    }


    /**
     * Parses one custom-message payload and dispatches on its "module" field. The text is
     * translated before parsing, so the JSON read here is the localized one. A missing or
     * non-numeric module reads as 0 and falls into default. Keys read with getString (ticker,
     * title, msg) throw when absent. The catch then ends the whole dispatch, so an unread check
     * placed after a notification in the same case is skipped too.
     */
    private void processCode(Context context, String notifyStr) {
        try {
            String langNotifyStr = LanguageHelper.getInstance(context).translate(notifyStr);
            JSONObject jsonObject = new JSONObject(langNotifyStr);
            int type = jsonObject.optInt("module");
            String data = jsonObject.optString("msg");
            // Computed once up front. In many cases below it decides between a system notification
            // and an in-app event.
            boolean isJumpAppNotifMsg = isJumpAppNotifMsg(jsonObject);
            // Null when "param" is missing or not an object; every case that reads it checks for
            // null first.
            JSONObject paramObject = jsonObject.optJSONObject("param");
            switch (type) {
                case 1000:
                case 1001:
                    String webPageUrl = jsonObject.optString("a");
                    //判断在前台还是后台,在后台显示通知
                    if (JFApplication.getApplication().isAppInBackground()) {
                        Intent intent = new Intent(context, LiteMainActivity.class);
                        intent.putExtra("jump_url", webPageUrl);
                        showNotification(context, 1013, jsonObject.optString("ticker"), jsonObject.optString("title"),
                                jsonObject.optString("msg"), intent);
                    } else {
                        GlobalNotification globalNotification = GlobalNotification.create(jsonObject.optString("title"), jsonObject.optString("ticker"));
                        // The view action is added only when the url resolves to an intent;
                        // otherwise the banner has no button.
                        if (!TextUtils.isEmpty(webPageUrl)) {
                            Intent intent = DeepLinkUtils.parseIntent(context, webPageUrl);
                            if (intent != null) {
                                String actionTitle = context.getResources().getString(R.string.btn_view);
                                globalNotification.withAction(actionTitle, intent);
                            }
                        }
                        globalNotification.show();
                        EventBus.getDefault().post(globalNotification);
                    }
                    // Runs in both the background and foreground branches.
                    getPresenter(context).checkUnreadMsgKeys(context);
                    break;

                case 1055:
                    if (paramObject != null) {
                        String action = paramObject.optString("action", "");
                        // The value read is not kept; only the action is logged.
                        paramObject.optString("pushContent", "");
                        if (!TextUtils.isEmpty(action)) {
                            LogUtil.printLongAtLevel5(TAG, action);
                            "updateImGroupList".equals(action);
                        }
                    }
                    break;

                case 2001:
                    getPresenter(context).requestUpdateCheck(context,CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_CIRCLE.getValue());
                    break;
                case 2002:
                    break;

                case 2004:
                    // Event 259 is posted only for messages whose pushType is not 0.
                    if (!isJumpAppNotifMsg) {
                        PushMsgEvent messageEvent = new PushMsgEvent(259, 0);
                        EventBus.getDefault().post(messageEvent);
                    }
                    break;

                case 2007:
                    postEvent(289, data);
                    break;
                case 2008:
                    Intent intent = new Intent(context, LiteMainActivity.class);
                    // Launcher category, MAIN action and RESET_TASK_IF_NEEDED match the launcher's
                    // own intent, so a tap resumes an existing app task rather than stacking
                    // another main screen.
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    showNotification(context, 2010, context.getString(R.string.notification_quot_l2),
                            context.getString(R.string.notification_quot_l2), data, intent);

                    // Event 290 is posted after the notification and does not depend on pushType.
                    postEvent(290, data);
                    break;
                case 2009:
                    postEvent(291, data);
                    break;

                case 3001:
                    break;

                case 5010:
                    // pushType 0 gets a notification; any other message goes out as event 288
                    // instead.
                    if (isJumpAppNotifMsg) {
                        Intent intentNormalAccount = new Intent(context, MessageActivity.class);
                        intentNormalAccount.putExtra("receive_push_message", true);
                        intentNormalAccount.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intentNormalAccount.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intentNormalAccount.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        showNotification(context, 1004, jsonObject.getString("ticker"),
                                jsonObject.getString("title"), jsonObject.getString("msg"), intentNormalAccount);
                    } else {
                        postEvent(288);
                    }
                    break;
                case 6001:
                    postEvent(281);
                    break;

                case 7001:
                    if (isJumpAppNotifMsg && paramObject != null) { //应用外
                        Intent intent7001 = new Intent(context, JFWebViewActivity.class);
                        intent7001.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent7001.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        String url1 = paramObject.optString("url", "");
                        // An empty url shows nothing. The return leaves processCode, which here
                        // has the same effect as break since nothing follows the switch.
                        if (TextUtils.isEmpty(url1)) {
                            return;
                        }
                        intent7001.putExtra("is_intent", true);
                        intent7001.putExtra("web_url", url1);
                        showNotification(context, 1008, jsonObject.getString("ticker"), jsonObject.getString("title"),
                                jsonObject.getString("msg"), intent7001);
                    }
                    break;

                case 8001:
                    if (isJumpAppNotifMsg && paramObject != null) {
                        long roomId = paramObject.optLong("uId", -1);
                        // uId defaults to -1, so a missing or unreadable id shows no notification.
                        if (roomId == -1) {
                            return;
                        }
                        JFUserInfoVo chatRoom = new JFUserInfoVo();
                        chatRoom.setUserId(roomId);
                        chatRoom.setStatus(2);
                        Intent cctvIntent = new Intent(context, UserInfoActivity.class);
                        cctvIntent.putExtra("page", 4);
                        cctvIntent.putExtra("receive_push_message", true);
                        cctvIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        cctvIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        cctvIntent.putExtra("user_info", chatRoom);
                        showNotification(context, 1006, jsonObject.getString("ticker"), jsonObject.getString("title"),
                                jsonObject.getString("msg"), cctvIntent);
                    }
                    break;

                case 8002:
                    break;
                case 9001:
                    if (isJumpAppNotifMsg && paramObject != null) { //应用外
                        Intent intent_9001 = new Intent(context, JFWebViewActivity.class);
                        intent_9001.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent_9001.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        String url1 = paramObject.optString("url", "");
                        if (TextUtils.isEmpty(url1)) {
                            return;
                        }
                        intent_9001.putExtra("is_intent", true);
                        intent_9001.putExtra("page", 4);
                        intent_9001.putExtra("receive_push_message", true);
                        intent_9001.putExtra("web_url", url1);
                        showNotification(context, 1010, jsonObject.getString("ticker"), jsonObject.getString("title"),
                                jsonObject.getString("msg"), intent_9001);
                    }
                    break;
                case 10000:
                    // Unlike 7001 and 9001, the url comes from the top-level object rather than
                    // "param", and no pushType check applies.
                    String url = jsonObject.optString("url", "");
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent_10000 = new Intent(context, JFWebViewActivity.class);
                        intent_10000.putExtra("is_intent", true);
                        intent_10000.putExtra("web_url", url);
                        intent_10000.putExtra("key_is_need_header", true);
                        intent_10000.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent_10000.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        showNotification(context, 1004, jsonObject.getString("ticker"), jsonObject.getString("title"),
                                jsonObject.getString("msg"), intent_10000);
                    }
                    break;

                case 10001: // 新闻推送提醒
                    if (isJumpAppNotifMsg && paramObject != null) { //应用外
                        long newId = paramObject.optLong("id", -1L);
                        int newsType = paramObject.optInt("type", -1);
                        // Both id and type must be present, even though only id goes into the url.
                        // For id 123 the url ends "newsdetail.html?newid=123&share=1".
                        if (newId == -1L || newsType == -1) {
                            return;
                        }
                        String url1 = UrlBuilder.buildWebUrl("/webstatic/Infomation/newsdetail.html");
                        Intent intent_newsId = new Intent(context, JFWebViewActivity.class);
                        intent_newsId.putExtra("is_intent", true);
                        intent_newsId.putExtra("web_url", url1 + "?newid=" + newId + "&share=1");
                        intent_newsId.putExtra("key_is_help", false);
                        intent_newsId.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent_newsId.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        showNotification(context, 1006, jsonObject.getString("ticker"), jsonObject.getString("title"),
                                jsonObject.getString("msg"), intent_newsId);
                    }
                    break;

                case 10002:
                    break;

                case 10003:
                    break;

                case 10004:
                    break;

                case 11001: //新的观点
                    getPresenter(context).requestUpdateCheck(context,CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_NEW_VIEWPOINT.getValue());
                    break;

                case 12002:
                    getPresenter(context).requestUpdateCheck(context,CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_PTF.getValue());
                    break;

                case 12003: //评论
                    // The notification is shown only for pushType 0, but the comment unread key is
                    // refreshed for every 12003.
                    if (isJumpAppNotifMsg) { //应用外
                        Intent intent_12003 = new Intent(context, MessageActivity.class);
                        intent_12003.putExtra("tab_tag", 0);
                        intent_12003.putExtra("receive_push_message", true);
                        intent_12003.putExtra("message_group", 12003);
                        intent_12003.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent_12003.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent_12003.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        showNotification(context, 1002, jsonObject.getString("ticker"),
                                jsonObject.getString("title"), jsonObject.getString("msg"), intent_12003);
                    }
                    getPresenter(context).requestUpdateCheck(context,CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_COMMENT.getValue());
                    break;

                case 12005: // 点赞
                    getPresenter(context).requestUpdateCheck(context,CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_LIKE.getValue());
                    break;

                case 12006: // 关注我的人
                    getPresenter(context).requestUpdateCheck(context,CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_ATTENTION.getValue());
                    break;

                case 12007: //服务消息
                    if (isJumpAppNotifMsg) { //应用外
                        Intent intent_12007 = new Intent(context, UnreadMsgServiceActivity.class);
                        intent_12007.putExtra("receive_push_message", true);
                        intent_12007.putExtra("message_group", 12007);
                        intent_12007.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent_12007.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent_12007.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        showNotification(context, 1004, jsonObject.getString("ticker"),
                                jsonObject.getString("title"), jsonObject.getString("msg"), intent_12007);
                    }
                    getPresenter(context).requestUpdateCheck(context,CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_SERVICE.getValue());
                    break;

                case 12008:
                    getPresenter(context).requestUpdateCheck(context,CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_IM_GROUP.getValue());
                    break;

                case 12009:
                case 12010:
                case 12011:
                    break;

                case 12012: // 价格提醒
                    // 12012 to 12015 follow one pattern. The notification id equals the module,
                    // and the intent opens the message list for that module. The unread refresh
                    // runs regardless of pushType.
                    if (isJumpAppNotifMsg) { //应用外
                        Intent intent_12012 = MessageListActivity.newIntent(context, 12012);
                        showNotification(context, 12012, jsonObject.getString("ticker"),
                                jsonObject.getString("title"), jsonObject.getString("msg"), intent_12012);
                    }
                    getPresenter(context).requestUpdateCheck(context,CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_STK_PRICE_REMINDE.getValue());
                    break;
                case 12013://个股推送
                    if (isJumpAppNotifMsg) { //应用外
                        Intent intent_12013 = MessageListActivity.newIntent(context, 12013);
                        showNotification(context, 12013, jsonObject.getString("ticker"),
                                jsonObject.getString("title"), jsonObject.getString("msg"), intent_12013);
                    }
                    getPresenter(context).requestUpdateCheck(context,CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_STK_PUSH.getValue());
                    break;

                case 12014: //新股提醒
                    if (isJumpAppNotifMsg) {
                        Intent intent_12014 = MessageListActivity.newIntent(context, 12014);
                        showNotification(context, 12014, jsonObject.getString("ticker"),
                                jsonObject.getString("title"), jsonObject.getString("msg"), intent_12014);
                    }
                    getPresenter(context).requestUpdateCheck(context,CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_NEWSTK_REMINDE.getValue());
                    break;

                case 12015://交易提醒
                    if (isJumpAppNotifMsg) { //应用外
                        Intent intent_12015 = MessageListActivity.newIntent(context, 12015);
                        showNotification(context, 12015, jsonObject.getString("ticker"),
                                jsonObject.getString("title"), jsonObject.getString("msg"), intent_12015);
                    }
                    getPresenter(context).requestUpdateCheck(context,CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_TRADE_REMINDE.getValue());
                    break;

                case 12016:
                    postEvent(292);
                    break;

                case 12018:
                    if (isJumpAppNotifMsg && paramObject != null) { //应用外
                        Intent intent_12018 = new Intent(context, JFWebViewActivity.class);
                        intent_12018.putExtra("is_intent", true);
                        String relaType = paramObject.optString("relaType");
                        // Only "T" and "I" set web_url. Any other relaType still shows the
                        // notification, but its intent carries no url.
                        if ("T".equals(relaType)) {
                            String ipoUrl = UrlBuilder.buildWebUrl("/valbetor/others/ipo/index.html#/ipo/atm/home");
                            StringBuilder sb = new StringBuilder();
                            // guid falls back to 0 when missing. For guid 42 the url ends
                            // "?geniusUserId=42&backApp=1" before the skin parameter is added.
                            sb.append(ipoUrl).append("?geniusUserId=")
                                    .append(paramObject.optInt("guid"))
                                    .append("&backApp=").append("1");
                            String webUrl = SkinUrlUtils.ensureSkinParam(sb.toString());
                            intent_12018.putExtra("web_url", webUrl);
                            intent_12018.putExtra("key_is_need_header", true);
                            intent_12018.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent_12018.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        } else if ("I".equals(relaType)) {
                            StringBuilder sb = new StringBuilder();
                            String relaUrl = paramObject.optString("url");
                            // The pushed url is extended with "&", so it is expected to carry a
                            // query already; "x?a=1" becomes "x?a=1&fromApp=1".
                            sb.append(relaUrl).append("&fromApp=").append(1);
                            // The session id is attached only when the link points at the app's
                            // own web host.
                            if (isAppWebHost(relaUrl)) {
                                sb.append("&sessionId=").append(UserSession.getSessionId(context));
                            }
                            intent_12018.putExtra("web_url", sb.toString());
                            intent_12018.putExtra("key_is_need_header", true);
                            intent_12018.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent_12018.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        showNotification(context, 12018, jsonObject.getString("ticker"),
                                jsonObject.getString("title"), jsonObject.getString("msg"), intent_12018);
                    }
                    getPresenter(context).requestUpdateCheck(context,CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_SUBSCRIBE_REMINDE.getValue());
                    break;

                case 12019: // 申购提醒
                    // 12019, 12021 and 12022 show a notification with no pushType check.
                    Intent intent_12019 = new Intent(context, IpoInfoCenterActivity.class);
                    intent_12019.putExtra("is_ipo_dark", true);
                    intent_12019.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent_12019.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    showNotification(context, 12019, jsonObject.getString("ticker"),
                            jsonObject.getString("title"), jsonObject.getString("msg"), intent_12019);
                    break;

                case 12020:
                    // Carries the raw msg text, which is empty when the key is missing.
                    BaseEvent messageEvent_12020 = new PushMsgEvent(293, 0);
                    messageEvent_12020.msg = jsonObject.optString("msg");
                    EventBus.getDefault().post(messageEvent_12020);
                    break;

                case 12021: // 打新提醒
                    Intent intent_12021 = new Intent(context, IpoInfoActivity.class);
                    intent_12021.putExtra("PAGE", "applyNotes_2");
                    intent_12021.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent_12021.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    showNotification(context, 12021, jsonObject.getString("ticker"),
                            jsonObject.getString("title"), jsonObject.getString("msg"), intent_12021);
                    break;
                case 12022:
                    Intent intent_12022 = new Intent(context, JFWebViewActivity.class);
                    intent_12022.putExtra("is_intent", true);
                    String url_12022 = "https://pay.vip-center.example/valbetor/vip/index.html?source=huiyuanzhongxin#/vip-center";
                    intent_12022.putExtra("web_url", url_12022);
                    intent_12022.putExtra("key_is_need_header", true);
                    intent_12022.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent_12022.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    showNotification(context, 1004, jsonObject.getString("ticker"),
                            jsonObject.getString("title"), jsonObject.getString("msg"), intent_12022);
                    break;

                case 10005: // ipo暗盘
                // Unknown modules share this branch with 10005. Each one shows a notification
                // while the app is in the background and always refreshes the IPO dark unread key.
                default:
                    if (JFApplication.getApplication().isAppInBackground()) { //未启动，或者在后台
                        String action = jsonObject.optString("a");
                        Intent intent_10005 = new Intent(context, LiteMainActivity.class);
                        intent_10005.putExtra("jump_url", action);
                        showNotification(context, 1013, jsonObject.optString("ticker"),
                                jsonObject.optString("title"), jsonObject.optString("msg"), intent_10005);
                    }
                    getPresenter(context).requestUpdateCheck(context,CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_IPO_DARK.getValue());
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void showNotification(Context context, int id, String ticker, String subject, String content, Intent contentNotifyIntent) {
    }

    /**
     * True only when both hosts parse and are equal ignoring case. An empty url, or one without a
     * host, gives false.
     */
    private boolean isAppWebHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String webHost = Uri.parse(UrlBuilder.buildWebUrl("/")).getHost();
        return host != null && webHost != null && host.equalsIgnoreCase(webHost);
    }

    /**
     * Both overloads post a PushMsgEvent whose second argument is 0; this one carries no message.
     */
    private void postEvent(int what) {
        PushMsgEvent event = new PushMsgEvent(what, 0);
        EventBus.getDefault().post(event);
    }

    private void postEvent(int what, String msg) {
        BaseEvent event = new PushMsgEvent(what, 0);
        event.msg = msg;
        EventBus.getDefault().post(event);
    }

    /**
     * Checks at most the three most recent tasks. The first one whose top activity belongs to this
     * package is moved to the front with home behind it; with no match nothing moves.
     */
    private void bring2Front(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = PrivacyProxyCall.Proxy.getRunningTasks(activityManager, 3);
        for (ActivityManager.RunningTaskInfo task : runningTasks) {
            if (context.getPackageName().equals(task.topActivity.getPackageName())) {
                activityManager.moveTaskToFront(task.id, ActivityManager.MOVE_TASK_WITH_HOME);
                return;
            }
        }
    }

    @Override
    public void onRegister(Context context, String s) {
        LogUtil.printLongAtLevel5(TAG, "[onRegister]:" + s);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtil.printLongAtLevel5(TAG, "[onAliasOperatorResult]:" + jPushMessage);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        LogUtil.printLongAtLevel5(TAG, "[onMessage]:" + customMessage.toString());
        boolean sessionId = UserSession.hasSessionId(context);
        // Payloads are dropped without a session, so nothing is dispatched before login.
        if (!sessionId) {
            LogUtil.printLongAtLevel5(TAG, "session is invalid!");
            return;
        }
        String message = customMessage.message;
        processCode(context, message);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        LogUtil.printLongAtLevel5("JPushReceiver-onNotifyMessageArrived", notificationMessage.toString());

    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        LogUtil.printLongAtLevel5("JPushReceiver-onNotifyMessageOpened", notificationMessage.toString());

        // An invalid session leads to the user screen first, with the main route opened after
        // login. The notification extras are not carried along.
        if (AppUtils.isSessionInvalid(UserSession.getSessionId(context))) {
            ARouter.getInstance().build("/user/UserMainActivity") // 进入用户主界面
                    .withString("login_register_success_router", "/app/MainActivity")
                    .navigation();
        } else {
            if (TextUtils.isEmpty(notificationMessage.notificationExtras)) {
                Intent intent = new Intent(context, LiteMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                // With the main screen already on the stack, the extras open directly. Otherwise
                // the main screen starts and receives them as nextPageData.
                if (ActivityStack.getInstance().hasActivity(LiteMainActivity.class)) {
                    PageUtils.openPushMessage(context, notificationMessage.notificationExtras);
                } else {
                    Intent intent = new Intent(context, LiteMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (!TextUtils.isEmpty(notificationMessage.notificationExtras)) {
                        intent.putExtra("nextPageData", notificationMessage.notificationExtras);
                    }
                    context.startActivity(intent);
                }
            }
        }
        // Reported in every branch, including the login redirect.
        JPushInterface.reportNotificationOpened(context, notificationMessage.msgId);
    }

    @Override
    public void onInAppMessageArrived(Context context, NotificationMessage message) {
        super.onInAppMessageArrived(context, message);
        LogUtil.printLongAtLevel5("JPushReceiver-onInAppMessageArrived", message.toString());

    }


    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        LogUtil.printLongAtLevel5(TAG, "[onCommandResult]:" + cmdMessage.toString());
        // Fetches the id when none is stored, or when a previous id exists and differs from the
        // current one. When there is no previous id but a current one is stored, nothing happens.
        String lastRegisterId = AppUtils.getLastRegistrationId(context);
        String registrationId = AppUtils.getRegistrationId(context);
        LogUtil.printLongAtLevel5(TAG, "[registrationId]:" + registrationId);
        if (TextUtils.isEmpty(registrationId)) {
            getJushCode(context);
        } else if (!lastRegisterId.equals("")) {
            if (!lastRegisterId.equals(registrationId)) {
                getJushCode(context);
            }
        }
    }

    @Override
    public void onConnected(Context context, boolean b) {
        LogUtil.printLongAtLevel5(TAG, "[onConnected]:" + b);
    }


    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtil.printLongAtLevel5(TAG, "[onTagOperatorResult]:" + jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtil.printLongAtLevel5(TAG, "[onCheckTagOperatorResult]:" + jPushMessage);
    }

    /**
     * Created once with the first context passed in and reused for the life of this receiver
     * instance.
     */
    public CommonPresenter getPresenter(Context context) {
        if (presenter == null) {
            presenter = new CommonPresenter(context);
        }
        return presenter;
    }
}
