package com.valbetor.android.valbetor.common.message.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.circle.root.activity.FeedDetailActivity;
import com.valbetor.android.valbetor.common.message.activity.ImGroupMsgActivity;
import com.valbetor.android.valbetor.common.message.activity.UnreadMsgActivity;
import com.valbetor.android.valbetor.common.message.event.AdviserListChangedEvent;
import com.valbetor.android.valbetor.common.message.event.PushMsgEvent;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.common.root.activity.WebViewActivity;
import com.valbetor.android.valbetor.common.root.presenter.CommonPresenter;
import com.valbetor.android.valbetor.coupon.activity.CouponActivity;
import com.valbetor.android.valbetor.main.adviser.root.activity.AdviserQASquareActivity;
import com.valbetor.android.valbetor.main.adviser.root.activity.FansQADetailActivity;
import com.valbetor.android.valbetor.main.adviser.root.activity.FansQAListActivity;
import com.valbetor.android.valbetor.main.adviser.root.activity.NewbieAdviserQAActivity;
import com.valbetor.android.valbetor.main.adviser.root.activity.NewbieAskAnswerActivity;
import com.valbetor.android.valbetor.main.adviser.root.activity.NewbieSquareQADetailActivity;
import com.valbetor.android.valbetor.main.im.business.ImManager;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.main.user.activity.NewFriendsActivity;
import com.valbetor.android.valbetor.main.user.activity.SystemMessageActivity;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.portfolio.activity.PtfDetailActivity;
import com.valbetor.android.valbetor.utils.GlobalNotification;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.UriBridge;
import com.valbetor.android.valbetor.utils.UrlUtil;
import com.valbetor.android.utils.PreferencesUtils;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the GeTui push SDK broadcasts. Only two "action" values are handled: 10001 carries a
 * payload to dispatch, and 10002 carries the client id. Every other value is ignored.
 */
public class GeTuiReceiver extends BroadcastReceiver {
    private final String TAG = "GeTuiReceiver";
    private String clientId = "unset";

    /**
     * This is set on each broadcast. The helper methods read this field rather than taking a
     * Context parameter.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        // This must be assigned before anything else, because handlePayload and showNotification
        // both use the field.
        this.context = context;

        JFApplication application = (JFApplication) this.context
                .getApplicationContext();
        Bundle bundle = intent.getExtras();
        // Bundle.getInt returns 0 when "action" is absent, so such a broadcast falls through to
        // default and does nothing.
        switch (bundle.getInt("action")) {
            case 10001:
                // Without a valid session the payload is dropped before the feedback receipt is
                // sent, so the receipt is never reported in that case.
                if (!application.isSessionIdValid(this.context)) {
                    Logger.error(TAG, "session is invalid!");
                    return;
                }
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");
                String taskId = bundle.getString("taskid");
                String messageId = bundle.getString("messageid");

                // 第三方回执调用接口
                boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90001);
                Logger.error("", "\u7b2c\u4e09\u65b9\u56de\u6267\u63a5\u53e3\u8c03\u7528" + (result ? "\u6210\u529f" : "\u5931\u8d25"));

                if (payload != null) {
                    // This decodes with the platform default charset, which is UTF-8 on Android.
                    String data = new String(payload);
                    Logger.debug(TAG, "Got Payload:" + data);

                    handlePayload(data);
                }
                break;

            case 10002:
                // 获取ClientID(CID)
                clientId = bundle.getString("clientid");
                PushMsgEvent msgEvent = new PushMsgEvent(257, 0);
                msgEvent.extraOne = clientId;
                EventBus.getDefault().post(msgEvent);
                // Persisting the id under "sp_device_data"/"getui_client_id" keeps it across
                // restarts. Subscribers to the event only see ids that arrive while they are
                // registered.
                PreferencesUtils.putString2(context.getApplicationContext(),
                        "sp_device_data", "getui_client_id", clientId);
                break;

            default:
                break;
        }
    }


    /**
     * Posts a bare PushMsgEvent for in-app listeners. The second constructor argument is always 0
     * here.
     */
    private void postPushEvent(int eventCode) {
        PushMsgEvent msgEvent = new PushMsgEvent(eventCode, 0);
        EventBus.getDefault().post(msgEvent);
    }

    /**
     * Same as postPushEvent, but also carries the payload's "msg" text in the event.
     */
    private void postPushEventWithText(int eventCode, String msg) {
        PushMsgEvent msgEvent = new PushMsgEvent(eventCode, 0);
        msgEvent.text = msg;
        EventBus.getDefault().post(msgEvent);
    }

    /**
     * 弹出通知栏推送
     */
    private void showNotification(int notificationId, String ticker, String contentTitle, String contentText, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Every call uses request code 0. Intents that differ only in extras resolve to a single
        // PendingIntent, and FLAG_UPDATE_CURRENT overwrites its extras with the newest ones. As a
        // result, every visible notification that opens the same activity opens it with the latest
        // extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Bitmap bm = null;
        Drawable dm = UIUtil.getDrawable(R.drawable.ic_notification_large);
        // The large icon is only set when the resource is a BitmapDrawable. Otherwise bm stays
        // null and the notification has no large icon.
        if (dm instanceof BitmapDrawable) {
            bm = ((BitmapDrawable) dm).getBitmap();
        }
        Notification n = new NotificationCompat.Builder(this.context)
                .setSmallIcon(R.drawable.ic_notification_small)  // required
                .setDefaults(19)  // 默认声音与震动
                .setWhen(System.currentTimeMillis()) // 设置推送时间
                .setAutoCancel(true) // 点击后取消
                .setTicker(ticker) // 推送内容
                .setContentTitle(contentTitle) // 设置内容标题
                .setLargeIcon(bm)
                .setContentText(contentText) // 设置内容正文
                .setContentIntent(contentIntent) // 设置PendingIntent
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(contentText + "")
                        .setBigContentTitle(context.getString(R.string.app_name))).build();
        notificationManager.notify(notificationId, n);
    }

    /**
     * Returns true only when "pushType" is present and reads as the integer 0. A missing key or a
     * non-numeric value gives false, because the JSONException is caught. A numeric string such as
     * "0" is coerced by getInt and counts as zero. Most modules use this flag to decide whether a
     * system notification is shown.
     */
    private boolean isPushTypeZero(JSONObject totalJson) {
        boolean result = false;
        if (totalJson.has("pushType")) {
            try {
                int type = totalJson.getInt("pushType");
                if (type == 0) {
                    result = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 处理透传（payload）数据
     */
    private void handlePayload(String data) {

        // 根据不同的module给不同的模块显示数据量
        try {
            JSONObject totalJson = new JSONObject(data);
            int module = totalJson.optInt("module");
            String msg = totalJson.optString("msg");
            boolean isPushTypeZero = isPushTypeZero(totalJson);
            JSONObject msgParam = totalJson.optJSONObject("param");
            switch (module) {
                case 1001:          // 系统消息
                case 1000:
                    // This is declared in the switch scope, so the default branch reuses it.
                    // Moving the declaration inside a block here breaks default.
                    Intent intent;
                    // In the background, a system notification opens MainActivity with the raw "a"
                    // string as jump_url. In the foreground, an in-app GlobalNotification is shown
                    // instead. Its view button is added only when "a" is non-empty and UriBridge
                    // returns an intent. pushType is not consulted in either path.
                    if (JFApplication.getApplication().isAppInBackground()) {
                        String jsonString = totalJson.optString("a");
                        intent = new Intent(context, MainActivity.class);
                        intent.putExtra("jump_url", jsonString);
                        showNotification(1013, totalJson.optString("ticker"), totalJson.optString("title"), totalJson.optString("msg"), intent);
                    } else {
                        GlobalNotification notification = GlobalNotification.create(totalJson.optString("title"), totalJson.optString("ticker"));
                        String jsonString = totalJson.optString("a");
                        if (!TextUtils.isEmpty(jsonString)) {
                            Intent jumpIntent = UriBridge.createIntent(context, jsonString);
                            if (jumpIntent != null) {
                                notification.setActionIntent(context.getResources().getString(R.string.btn_view), jumpIntent);
                            }
                        }
                        notification.show();
                        // Posting the notification lets a visible screen render it. The unread
                        // refresh below runs in both paths.
                        EventBus.getDefault().post(notification);
                    }
                    // 检查未读消息量
                    new CommonPresenter(this.context).checkAllUnreadKeys();
                    break;
                case 1055:          // 群组变化
                    if (msgParam != null) {
                        String action = msgParam.optString("action", "");
                        msgParam.optString("pushContent", "");
                        if (!TextUtils.isEmpty(action)) {
                            Logger.debug(TAG, action);
                            // Only "updateImGroupList" triggers work. Any other action is just
                            // logged.
                            if ("updateImGroupList".equals(action)) {
                                ImManager.getInstance(JFApplication.getApplication()).fetchGroupList();
                            }
                        }
                    }
                    break;
                case 2001:          // 社圈新动态
                    // 检查未读消息量
                    new CommonPresenter(context).checkUnreadKeys(CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_CIRCLE.getValue());
                    break;
                case 2002:          // 发布观点
                    if (isPushTypeZero && msgParam != null) {
                        // -1 is the "absent" sentinel. A missing or non-numeric "nId" shows
                        // nothing.
                        long notifyId = msgParam.optLong("nId",-1);
                        if(notifyId != -1){
                            Intent feedDetailIntent = new Intent(context, FeedDetailActivity.class);
                            feedDetailIntent.putExtra("receive_push_message",true);               // 标记为点击通知栏进来的
                            feedDetailIntent.putExtra("page", 2);
                            feedDetailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            feedDetailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            feedDetailIntent.putExtra("note_id", notifyId);
                            showNotification(1009, totalJson.getString("ticker"), totalJson.getString("title"), totalJson.getString("msg"), feedDetailIntent);
                        }
                    }
                    break;
                case 2004:          // 好友消息
                    // 刷新通知
                    if (isPushTypeZero) {
                        Intent friendMsgIntent = new Intent(context, NewFriendsActivity.class);
                        friendMsgIntent.putExtra("receive_push_message",true);
                        friendMsgIntent.putExtra("page", 4);
                        friendMsgIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        friendMsgIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        friendMsgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        showNotification(1002, totalJson.getString("ticker"), totalJson.getString("title"), totalJson.getString("msg"), friendMsgIntent);
                    } else {
                        postPushEvent(259);
                    }
                    break;
                case 2007:          //理财报告页面
                    postPushEventWithText(289, msg);
                    break;
                case 2008:          // 行情通知
                    // MAIN/LAUNCHER with RESET_TASK_IF_NEEDED brings an existing task to the front
                    // instead of stacking a new MainActivity.
                    Intent quoteIntent = new Intent(context, MainActivity.class);
                    quoteIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    quoteIntent.setAction(Intent.ACTION_MAIN);
                    quoteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    // This is shown regardless of pushType, and the event is posted as well. The
                    // titles come from resources, and only the body comes from the payload.
                    showNotification(2010, context.getString(R.string.notification_quot_l2), context.getString(R.string.notification_quot_l2), msg, quoteIntent);
                    postPushEventWithText(290, msg);
                    break;
                case 2009:          // 收到“盘你”消息
                    postPushEventWithText(291, msg);
                    break;
                case 6001:          // 分享理财想法
                    postPushEvent(281);
                    break;
                case 3001:          // 调仓提醒
                    if (isPushTypeZero && msgParam != null) {
                        // A missing "ptfId" (-1) shows nothing.
                        long ptfId = msgParam.optLong("ptfId",-1);
                        if(ptfId != -1){
                            Intent ptfDetailIntent = new Intent(context, PtfDetailActivity.class);
                            ptfDetailIntent.putExtra("receive_push_message",true);
                            ptfDetailIntent.putExtra("page", 3);
                            ptfDetailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            ptfDetailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ptfDetailIntent.putExtra("ptf_id", ptfId);
                            showNotification(1005, totalJson.getString("ticker"), totalJson.getString("title"), totalJson.getString("msg"), ptfDetailIntent);
                        }
                    }
                    break;
                case 5010:          // 系统最新消息
                    if (isPushTypeZero) {
                        Intent systemMsgIntent = new Intent(context, SystemMessageActivity.class);
                        systemMsgIntent.putExtra("receive_push_message",true);
                        systemMsgIntent.putExtra("page", 4);
                        systemMsgIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        systemMsgIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        systemMsgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        showNotification(1004, totalJson.getString("ticker"), totalJson.getString("title"), totalJson.getString("msg"), systemMsgIntent);
                    } else {
                        postPushEvent(288);
                    }
                    break;
                // 受到别人加好友的回复
                case 8001:
                    if (isPushTypeZero && msgParam != null) {
                        // A missing "uId" (-1) shows nothing. The built user object travels to
                        // UserInfoActivity as the "user_info" extra.
                        long uId = msgParam.optLong("uId",-1);
                        if(uId != -1){
                            JFUserInfoVo vo = new JFUserInfoVo();
                            vo.setUserId(uId);
                            vo.setStatus(2);

                            Intent userInfoIntent = new Intent(context, UserInfoActivity.class);
                            userInfoIntent.putExtra("page", 4);
                            userInfoIntent.putExtra("receive_push_message",true);
                            userInfoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            userInfoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            userInfoIntent.putExtra("user_info", vo);
                            showNotification(1006, totalJson.getString("ticker"), totalJson.getString("title"), totalJson.getString("msg"), userInfoIntent);
                        }
                    }
                    break;
                case 8002:          // 添加好友
                    break;
                case 7001:          // 产品公告
                    if (isPushTypeZero && msgParam != null) {
                        String url = msgParam.optString("url","");
                        if(!TextUtils.isEmpty(url)){
                            Intent announcementIntent = new Intent(context, WebViewActivity.class);
                            announcementIntent.putExtra("page", 1);
                            announcementIntent.putExtra("receive_push_message",true);
                            announcementIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            announcementIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            announcementIntent.putExtra("web_url", url);
                            showNotification(1008, totalJson.getString("ticker"), totalJson.getString("title"), totalJson.getString("msg"), announcementIntent);
                        }
                    }
                    break;
                case 9001:          // 活动推送
                    if (isPushTypeZero && msgParam != null) {
                        String url = msgParam.optString("url","");
                        if(!TextUtils.isEmpty(url)){
                            Intent activityIntent = new Intent(context, WebViewActivity.class);
                            activityIntent.putExtra("page", 4);
                            activityIntent.putExtra("receive_push_message",true);
                            activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activityIntent.putExtra("web_url", url);
                            showNotification(1010, totalJson.getString("ticker"), totalJson.getString("title"), totalJson.getString("msg"), activityIntent);
                        }
                    }
                    break;
                case 10001:           //  最新头条
                    if (isPushTypeZero && msgParam != null) {
                        // Both "id" and "type" must be present, but only the id goes into the URL.
                        long id = msgParam.optLong("id", -1);
                        int type = msgParam.optInt("type", -1);
                        if (id != -1 && type != -1) {
                            String url = APIConfig.buildNewsUrl("/webstatic/Infomation/newsdetail.html");
                            Intent newsIntent = new Intent(context, JFNewWebViewActivity.class);
                            // For example, id 42 gives "<news
                            // base>/webstatic/Infomation/newsdetail.html?newid=42&share=1",
                            // because 0x01 is appended as the int 1.
                            String webUrl = url + "?newid=" + id + "&share=" + 0x01;
                            newsIntent.putExtra("web_url", webUrl);
                            newsIntent.putExtra("key_is_help", false);
                            newsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            newsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // This uses 1006, the same id as module 8001, so either notification
                            // replaces the other.
                            showNotification(1006, totalJson.getString("ticker"), totalJson.getString("title"), totalJson.getString("msg"), newsIntent);
                        }
                    }
                    break;
                // ===================== fans qa star ============================ //
                case 10002 :          // 新的Fans QA 提问或回答
                    // For guests, this returns from handlePayload entirely, not just from the
                    // case.
                    if (JFUtils.isGuest(context)) {
                        Logger.warn(TAG, "Ignore qa push message to guest");
                        return;
                    }
                    if (msgParam != null) {
                        long qId = msgParam.optLong("qId", -1);
                        int type = msgParam.optInt("msgType", -1);
                        // Only msgType 1 and 2 are handled. Any other value, or a missing qId,
                        // does nothing, including skipping the unread check.
                        if (qId != -1 &&
                                (type == 1 || type == 2)) {
                            Intent detailIntent;
                            Intent listIntent;
                            if (type == 1) {
                                detailIntent = new Intent(context, FansQADetailActivity.class);
                                detailIntent.putExtra("extra_question_id", qId);
                                detailIntent.putExtra("should_minus_unread_num",true);
                                listIntent = new Intent(context, AdviserQASquareActivity.class);
                            } else {
                                detailIntent = new Intent(context, NewbieSquareQADetailActivity.class);
                                detailIntent.putExtra("extra_question_id", qId);
                                listIntent = new Intent(context, NewbieAskAnswerActivity.class);
                                listIntent.putExtra("initial_tag", 0x1);
                            }
                            listIntent.putExtra("receive_push_message",true);
                            listIntent.putExtra("page", 2);

                            String ticker = totalJson.optString("ticker", "");
                            String title = totalJson.optString("title", "");
                            String message = totalJson.optString("msg", "");

                            // The system notification depends only on whether an activity is
                            // visible, not on pushType. All three QA modules share id 1012.
                            if (!JFApplication.isActivityVisible()) {
                                showNotification(1012, ticker, title, message, listIntent);
                            }
                            // The in-app banner is shown only for type 1. It is tagged with qId,
                            // and its button opens the question detail.
                            if (type == 1) {
                                GlobalNotification notification = GlobalNotification.create(title, ticker)
                                        .setActionIntent(context.getResources().getString(R.string.btn_view), detailIntent)
                                        .setTag(qId);
                                notification.show();
                                EventBus.getDefault().post(notification);
                                // 检查未读消息量
                                new CommonPresenter(context).checkUnreadKeys(CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_SQUARE_ANSWER.getValue());
                            } else {
                                // 检查未读消息量
                                new CommonPresenter(context).checkUnreadKeys(CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_SQUARE_QUESTIONER.getValue());
                            }
                        }
                    }
                    break;
                case 10003:     // 特邀Fans QA 有新的提问或回答
                    // For guests, this returns from handlePayload entirely.
                    if (JFUtils.isGuest(context)) {
                        Logger.warn(TAG, "Ignore qa push message to guest");
                        return;
                    }
                    if (msgParam != null) {
                        long qId = msgParam.optLong("qId", -1);
                        int type = msgParam.optInt("msgType", -1);
                        if (qId != -1 &&
                                (type == 1 || type == 2)) {
                            Intent listIntent;
                            if (type == 1) {
                                listIntent = new Intent(context, FansQAListActivity.class);
                            } else {
                                // A missing "tarUserId" reads as 0.
                                long tarUserId = msgParam.optLong("tarUserId");
                                String tarNickname = msgParam.optString("nickname");
                                listIntent = new Intent(context, NewbieAdviserQAActivity.class);
                                listIntent.putExtra("extra_adviser_id", tarUserId);
                                if (tarNickname != null) {
                                    listIntent.putExtra("extra_adviser_name", tarNickname);
                                }
                            }
                            listIntent.putExtra("receive_push_message",true);
                            listIntent.putExtra("page", 2);
                            String ticker = totalJson.optString("ticker", "");
                            String title = totalJson.optString("title", "");
                            String message = totalJson.optString("msg", "");
                            // Unlike module 10002, this also requires pushType zero and that no
                            // activity is visible.
                            if (isPushTypeZero) {
                                if (!JFApplication.isActivityVisible()) {
                                    showNotification(1012, ticker, title, message, listIntent);
                                }
                            }
                            if (type == 1) {
                                // 检查未读消息量
                                new CommonPresenter(context).checkUnreadKeys(CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_EXCLUSIVE_ANSWER.getValue());
                            } else {
                                // 检查未读消息量
                                new CommonPresenter(context).checkUnreadKeys(CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_EXCLUSIVE_QUESTIONER.getValue());
                            }
                        }
                    }
                    break;
                case 10004:     // 特邀Fans QA 推荐
                    // This has no guest check, no pushType check and no visibility check. Any
                    // present qId shows a notification.
                    if (msgParam != null) {
                        long qId = msgParam.optLong("qId", -1);
                        msgParam.optInt("msgType", -1);
                        if (qId != -1) {
                            Intent listIntent = new Intent(context, FansQADetailActivity.class);
                            listIntent.putExtra("extra_question_id", qId);
                            listIntent.putExtra("should_minus_unread_num",true);
                            String ticker = totalJson.optString("ticker", "");
                            String title = totalJson.optString("title", "");
                            String message = totalJson.optString("msg", "");
                            showNotification(1012, ticker, title, message, listIntent);
                        }
                    }
                    break;
                // ===================== fans qa end ============================ //
                case 12016:    // 投资日记
                    postPushEvent(292);
                    break;
                case 12009:    // 名将变化通知
                    // 1. 更新用户信息
                    if (!JFUtils.isGuest(context)) {
                        UserManager.getInstance(context).fetchMyUserInfo();
                        String[] keys = {CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_EXCLUSIVE_QUESTIONER.getValue(),
                                CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_NEW_VIEWPOINT.getValue()
                        };
                        new CommonPresenter(context).checkUnreadKeys(keys);
                    }
                    // 2. 发出EventBus，需要特殊处理的Fragment处理EventBus消息即可
                    EventBus.getDefault().post(new AdviserListChangedEvent());
                    break;
                case 11001:     // 新观点
                    // 检查未读消息量
                    new CommonPresenter(context).checkUnreadKeys(CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_NEW_VIEWPOINT.getValue());
                    break;
                case 12002:     // 理财提醒
                    // Either way the unread count for the group is refreshed afterwards. That
                    // refresh is skipped only if one of the getString calls throws.
                    if (isPushTypeZero) {
                        Intent wealthIntent = new Intent(context, UnreadMsgActivity.class);
                        wealthIntent.putExtra("receive_push_message",true);
                        wealthIntent.putExtra("page", 3);
                        wealthIntent.putExtra("message_group", 12002);
                        wealthIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        wealthIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        wealthIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        showNotification(1002, totalJson.getString("ticker"), totalJson.getString("title"), totalJson.getString("msg"), wealthIntent);
                    }
                    // 检查未读消息量
                    new CommonPresenter(context).checkUnreadKeys(CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_PTF.getValue());
                    break;
                case 12003:   // 评论
                    if (isPushTypeZero) {
                        Intent friendMsgIntent = new Intent(context, UnreadMsgActivity.class);
                        friendMsgIntent.putExtra("receive_push_message",true);
                        friendMsgIntent.putExtra("message_group", 12003);
                        friendMsgIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        friendMsgIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        friendMsgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        showNotification(1002, totalJson.getString("ticker"), totalJson.getString("title"), totalJson.getString("msg"), friendMsgIntent);
                    }
                    // 检查未读消息量
                    new CommonPresenter(context).checkUnreadKeys(CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_COMMENT.getValue());
                    break;
                case 12005:   // 点赞
                    // 检查未读消息量
                    new CommonPresenter(context).checkUnreadKeys(CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_LIKE.getValue());
                    break;
                case 12006:   // 关注
                    // 检查未读消息量
                    new CommonPresenter(context).checkUnreadKeys(CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_ATTENTION.getValue());
                    break;
                case 12007:   // 服务消息
                    if (isPushTypeZero) {
                        Intent systemMsgIntent = new Intent(context, UnreadMsgActivity.class);
                        systemMsgIntent.putExtra("receive_push_message",true);
                        systemMsgIntent.putExtra("message_group", 12007);
                        systemMsgIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        systemMsgIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        systemMsgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        showNotification(1004, totalJson.getString("ticker"), totalJson.getString("title"), totalJson.getString("msg"), systemMsgIntent);
                    }
                    // 检查未读消息量
                    new CommonPresenter(context).checkUnreadKeys(CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_SERVICE.getValue());
                    break;
                case 12008:    // 私聊
                    if (isPushTypeZero) {
                        Intent friendMsgIntent = new Intent(context, ImGroupMsgActivity.class);
                        friendMsgIntent.putExtra("receive_push_message",true);
                        friendMsgIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        friendMsgIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        friendMsgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        showNotification(1002, totalJson.getString("ticker"), totalJson.getString("title"), totalJson.getString("msg"), friendMsgIntent);
                    }
                    // 检查未读消息量
                    new CommonPresenter(context).checkUnreadKeys(CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_IM_GROUP.getValue());
                    break;
                case 12010:     // 优惠券提醒
                    // For guests, this returns from handlePayload entirely.
                    if (JFUtils.isGuest(context)) {
                        Logger.warn(TAG, "Ignore qa push message to guest");
                        return;
                    }
                    // 如果app在后台运行
                    if (isPushTypeZero && JFApplication.getApplication().isAppInBackground()) {
                        Intent voucherIntent = new Intent(context, CouponActivity.class);
                        voucherIntent.putExtra("receive_push_message",true);
                        voucherIntent.putExtra("page", 4);
                        showNotification(1014, totalJson.getString("ticker"), totalJson.getString("title"), totalJson.getString("msg"), voucherIntent);
                    }
                    // 检查未读消息量
                    new CommonPresenter(context).checkUnreadKeys(CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_COUPON.getValue());
                    break;
                case 12011:     // 理财金额提醒
                    // For guests, this returns from handlePayload entirely.
                    if (JFUtils.isGuest(context)) {
                        Logger.warn(TAG, "Ignore financial amount notification for guest");
                        return;
                    }
                    if (JFApplication.getApplication().isAppInBackground()) {
                        if (isPushTypeZero) {
                            Intent financialAmountIntent = new Intent(context, MainActivity.class);
                            // The home page URL is appended unencoded as the s_web_url value of
                            // the jump URI, which MainActivity receives as jump_url.
                            String jumpUrl = "jsunline://0/.common.root.activity.WebViewActivity?s_web_url="+ JFApplication.getApplication().getAppConfig().getFnlHomePageUrl();
                            financialAmountIntent.putExtra("jump_url", jumpUrl);
                            showNotification(1015, totalJson.getString("ticker"),
                                    totalJson.getString("title"), totalJson.getString("msg"), financialAmountIntent);
                        }
                    } else {
                        // In the foreground an in-app banner is shown regardless of pushType. The
                        // banner has an empty title and the ticker as its text.
                        String jumpUrl = JFApplication.getApplication().getAppConfig().getFnlHomePageUrl();

                        Intent financialAmountIntent = new Intent(context, WebViewActivity.class);
                        financialAmountIntent.putExtra("web_url", jumpUrl);
                        GlobalNotification notification = GlobalNotification.create("", totalJson.getString("ticker"))
                                .setActionIntent(context.getResources().getString(R.string.btn_view), financialAmountIntent);
                        notification.show();
                        EventBus.getDefault().post(notification);
                    }

                    break;
                case 12012:  // 股价提醒
                    if (isPushTypeZero) {
                        Intent wealthIntent = new Intent(context, UnreadMsgActivity.class);
                        wealthIntent.putExtra("receive_push_message",true);
                        wealthIntent.putExtra("message_group", 12012);
                        wealthIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        wealthIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        wealthIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        showNotification(1002, totalJson.getString("ticker"), totalJson.getString("title"), totalJson.getString("msg"), wealthIntent);
                    }
                    // 检查未读消息量
                    new CommonPresenter(context).checkUnreadKeys(CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_STK_PRICE_REMINDE.getValue());
                    break;
                case 12013:  // 公告提醒
                    if (isPushTypeZero) {
                        Intent wealthIntent = new Intent(context, UnreadMsgActivity.class);
                        wealthIntent.putExtra("receive_push_message",true);
                        wealthIntent.putExtra("message_group", 12013);
                        wealthIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        wealthIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        wealthIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Modules 12013, 12014, 12015 and 12018 use their own module number as the
                        // notification id. Each of them replaces only its own previous
                        // notification.
                        showNotification(12013, totalJson.getString("ticker"), totalJson.getString("title"), totalJson.getString("msg"), wealthIntent);
                    }
                    // 检查未读消息量
                    new CommonPresenter(context).checkUnreadKeys(CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_STK_PUSH.getValue());
                    break;
                case 12014:  // 新股提醒
                    if (isPushTypeZero) {
                        Intent wealthIntent = new Intent(context, UnreadMsgActivity.class);
                        wealthIntent.putExtra("receive_push_message",true);
                        wealthIntent.putExtra("message_group", 12014);
                        wealthIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        wealthIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        wealthIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        showNotification(12014, totalJson.getString("ticker"), totalJson.getString("title"), totalJson.getString("msg"), wealthIntent);
                    }
                    // 检查未读消息量
                    new CommonPresenter(context).checkUnreadKeys(CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_NEWSTK_REMINDE.getValue());
                    break;
                case 12015:  // 交易提醒
                    if (isPushTypeZero) {
                        Intent wealthIntent = new Intent(context, UnreadMsgActivity.class);
                        wealthIntent.putExtra("receive_push_message",true);
                        wealthIntent.putExtra("message_group", 12015);
                        wealthIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        wealthIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        wealthIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        showNotification(12015, totalJson.getString("ticker"), totalJson.getString("title"), totalJson.getString("msg"), wealthIntent);
                    }
                    // 检查未读消息量
                    new CommonPresenter(context).checkUnreadKeys(CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_TRADE_REMINDE.getValue());
                    break;
                case 12018:  // 申购提醒
                    if(isPushTypeZero && msgParam != null){
                        String url = APIConfig.buildNewsUrl("/valbetor/others/ipo/index.html#/ipo/atm/home");
                        // There is no presence check. A missing "guid" reads as 0 and still shows
                        // a notification.
                        int guid =  msgParam.optInt("guid");
                        // For example, guid 7 gives "<news
                        // base>/valbetor/others/ipo/index.html#/ipo/atm/home?geniusUserId=7&backApp=1".
                        // The skin parameter is then added by UrlUtil.
                        String webUrl = url + "?geniusUserId=" + guid +"&backApp=" + 1;
                        String urlWebUrl = UrlUtil.addSkinParam(webUrl);
                        Intent ipoIntent = new Intent(context, JFNewWebViewActivity.class);
                        ipoIntent.putExtra("web_url", urlWebUrl);
                        ipoIntent.putExtra("key_is_need_header", false);
                        ipoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ipoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        showNotification(12018, totalJson.getString("ticker"), totalJson.getString("title"), totalJson.getString("msg"), ipoIntent);
                    }
                    new CommonPresenter(context).checkUnreadKeys(CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_SUBSCRIBE_REMINDE.getValue());
                    break;
                default:
                    // Unknown modules produce a notification only in the background. It uses the
                    // same id 1013 as modules 1000/1001, so the two replace each other. In the
                    // foreground only the unread counts are refreshed.
                    if (JFApplication.getApplication().isAppInBackground()) {
                        String jsonString = totalJson.optString("a");
                        intent = new Intent(context, MainActivity.class);
                        intent.putExtra("jump_url", jsonString);
                        showNotification(1013, totalJson.optString("ticker"), totalJson.optString("title"), totalJson.optString("msg"), intent);
                    }
                    // 检查未读消息量
                    new CommonPresenter(this.context).checkAllUnreadKeys();
                    break;
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
