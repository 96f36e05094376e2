package com.valbetor.android.valbetor.getui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.message.activity.MessageListActivity;
import com.valbetor.android.valbetor.presenter.CommonPresenter;
import com.valbetor.android.valbetor.utils.UriBridge;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.common.utils.MultiLanguageUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.widget.notification.GlobalNotification;
import com.valbetor.ipo.activity.IpoInfoActivity;
import com.valbetor.ipo.activity.IpoInfoCenterActivity;
import com.valbetor.msg.activity.MessageActivity;
import com.valbetor.msg.activity.UnreadMsgServiceActivity;
import com.valbetor.openmodule.utils.UrlUtil;
import com.valbetor.openmodule.webview.JFWebViewActivity;
import com.valbetor.usercenter.configure.APIConfig;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.event.PushMsgEvent;
import com.valbetor.userserver.activity.UserInfoActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GetuiIntentService extends GTIntentService {
    private static final String TAG = "GetuiSdk";
    private CommonPresenter presenter;
    private boolean isReceiveClientId;

    public CommonPresenter getPresenter(Context ctx) {
        if(presenter == null){
            presenter = new CommonPresenter(ctx);
        }
        return presenter;
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LogUtil.d(TAG, "onReceiveServicePid -> "+pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        LogUtil.d(TAG, "onReceiveMessageData -> " + gtTransmitMessage);
        if (!UserInfoManager.isSessionIdValid(context)) {
            LogUtil.e(TAG, "session is invalid!");
            return;
        }

        String appid = gtTransmitMessage.getAppid();
        String taskid = gtTransmitMessage.getTaskId();
        String messageid = gtTransmitMessage.getMessageId();
        byte[] payload = gtTransmitMessage.getPayload();
        gtTransmitMessage.getPkgName();
        gtTransmitMessage.getClientId();

        // 用户行为上报
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        LogUtil.e(TAG, "feed back " + (result ? "success" : "failed"));
        if (payload != null) {
            String data = new String(payload);
            LogUtil.d(TAG, "Got Payload:" + data);
            processCode(context, data);
        }
    }

    @Override
    public void onReceiveClientId(Context context, final String clientid) {
        if (isReceiveClientId) return;
        LogUtil.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
        isReceiveClientId = true;
        PushMsgEvent event = new PushMsgEvent(257, 0);
        event.obj = clientid;
        EventBus.getDefault().post(event);

        // 保存clientId
        SharePreferencesUtils.putString(context.getApplicationContext(),
                "sp_device_data", "getui_client_id", clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        LogUtil.d(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        LogUtil.d(TAG, "onReceiveCommandResult -> " + gtCmdMessage);
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        LogUtil.d(TAG, "onNotificationMessageArrived -> " + gtNotificationMessage);
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        LogUtil.d(TAG, "onNotificationMessageClicked -> " + gtNotificationMessage);
    }

    private void processCode(final Context context, String data) {
        try {
            data = MultiLanguageUtils.getInstance(context).change(data);
            JSONObject object = new JSONObject(data);
            int module = object.optInt("module");
            String msg = object.optString("msg");
            boolean isJumpAppNotifMsg = isJumpAppNotifMsg(object);
            JSONObject paramObject = null;
            paramObject = object.optJSONObject("param");
            switch (module) {
                case 1000:
                case 1001://推送消息
                    String toJumpUrl = object.optString("a");
                    if (JFApplication.getApplication().isAppInBackground()) {
                        String ticker = object.optString("ticker");
                        String title = object.optString("title");
                        String content = object.optString("msg");
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("jump_url", toJumpUrl);
                        showNotification(context, 1013, ticker, title, content, intent);
                    } else {
                        GlobalNotification notification = GlobalNotification.create(object.optString("title"), object.optString("ticker"));
                        if (!TextUtils.isEmpty(toJumpUrl)) {
                            //解析跳转url
                            Intent jumpIntent = UriBridge.parseIntentForUri(context, toJumpUrl);
                            if (jumpIntent != null) {
                                notification.withAction(context.getResources().getString(R.string.btn_view), jumpIntent);
                            }
                        }
                        notification.enqueue();
                        EventBus.getDefault().post(notification);
                    }
                    //获取所有消息红点数量
                    getPresenter(context).getAllRedPointNum(context);
                    break;
                case 1055:
                    if (paramObject != null) {
                        String action = paramObject.optString("action", "");
                        String content = paramObject.optString("pushContent", "");
                        if (!TextUtils.isEmpty(action)) {
                            LogUtil.d(TAG, action);
                            if ("updateImGroupList".equals(action)) {
                            }
                        }
                    }
                    break;
            case 2001:
                getPresenter(context).getRedPointNum(context, CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_CIRCLE.getValue());
                break;
            case 2002:
                break;
            case 2004:
                if (!isJumpAppNotifMsg) {
                    postEvent(259);
                }
                break;
            case 2007:
                postEvent(289, msg);
                break;
            case 2008:
                Intent mainIntent = new Intent(context, MainActivity.class);
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                mainIntent.setAction(Intent.ACTION_MAIN);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                showNotification(context, 2010, context.getString(R.string.notification_quot_l2), context.getString(R.string.notification_quot_l2),
                        msg, mainIntent);
                postEvent(290, msg);
                break;
            case 2009:
                postEvent(291, msg);
                break;
            case 3001:
                break;
            case 5010://打开消息列表
                if (!isJumpAppNotifMsg) {
                    postEvent(288);
                } else {
                    Intent messageIntent = new Intent(context, MessageActivity.class);
                    messageIntent.putExtra("receive_push_message", true);
                    messageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    messageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    messageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    showNotification(context, 1004, object.getString("ticker"), object.getString("title"),
                            object.getString("msg"), messageIntent);
                }
                break;
            case 6001:
                postEvent(281);
                break;
            case 7001:
                if (isJumpAppNotifMsg && paramObject != null) {
                    String url = paramObject.optString("url", "");
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    Intent updateIntent = new Intent(context, JFWebViewActivity.class);
                    updateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    updateIntent.putExtra("is_intent", true);
                    updateIntent.putExtra("web_url", url);

                    showNotification(context, 1008, object.getString("ticker"), object.getString("title"), object.getString("msg"), updateIntent);
                }
                break;
            case 8001:
                if (isJumpAppNotifMsg && paramObject != null) {
                    long userId = paramObject.optLong("uId", -1);
                    if (userId == -1)
                        return;
                    //跳转用户信息页面
                    JFUserInfoVo userInfoVo = new JFUserInfoVo();
                    userInfoVo.setUserId(userId);
                    userInfoVo.setStatus(2);
                    Intent userInfoIntent = new Intent(context, UserInfoActivity.class);
                    userInfoIntent.putExtra("page", 4);
                    userInfoIntent.putExtra("receive_push_message", true);
                    userInfoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    userInfoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    userInfoIntent.putExtra("user_info", userInfoVo);
                    showNotification(context, 1006, object.getString("ticker"), object.getString("title"),
                            object.getString("msg"), userInfoIntent);
                }
                break;
            case 8002:
                break;
            case 9001:
                if (isJumpAppNotifMsg && paramObject != null) {
                    String orderHtmlUrl = paramObject.optString("url", "");
                    if (TextUtils.isEmpty(orderHtmlUrl)) {
                        return;
                    }
                    Intent orderInvestmentIntent = new Intent(context, JFWebViewActivity.class);
                    orderInvestmentIntent.putExtra("is_intent", true);
                    orderInvestmentIntent.putExtra("page", 4);
                    orderInvestmentIntent.putExtra("receive_push_message", true);
                    orderInvestmentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    orderInvestmentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    orderInvestmentIntent.putExtra("web_url", orderHtmlUrl);
                    showNotification(context, 1010, object.getString("ticker"), object.getString("title"),
                            object.getString("msg"), orderInvestmentIntent);
                }
                break;

            case 10000:
                String pcHtmlUrl = object.optString("url", "");
                if (TextUtils.isEmpty(pcHtmlUrl)) {
                    return;
                }
                Intent pcIntent = new Intent(context, JFWebViewActivity.class);
                pcIntent.putExtra("is_intent", true);
                pcIntent.putExtra("web_url", pcHtmlUrl);
                pcIntent.putExtra("key_is_need_header", true);
                pcIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pcIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                showNotification(context, 1004, object.getString("ticker"), object.getString("title"),
                        object.getString("msg"), pcIntent);
                break;
            case 10001:
                if (isJumpAppNotifMsg && paramObject != null) {
                    //资讯详情
                    long investMsgId = paramObject.optLong("id", -1);
                    int investMsgType = paramObject.optInt("type", -1);
                    if (investMsgId == -1 || investMsgType == -1) {
                        return;
                    }
                    String investMsgUrl = APIConfig.getWebApiUrl("/webstatic/Infomation/newsdetail.html");
                    Intent investMsgIntent = new Intent(context, JFWebViewActivity.class);
                    investMsgIntent.putExtra("is_intent", true);
                    investMsgIntent.putExtra("web_url", investMsgUrl + "?newid=" + investMsgId + "&share=1");
                    investMsgIntent.putExtra("key_is_help", false);
                    investMsgIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    investMsgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    showNotification(context, 1006, object.getString("ticker"), object.getString("title"),
                            object.getString("msg"), investMsgIntent);
                }
                break;
            case 10002:
                break;
            case 10003:
            case 10004:
                break;

            case 12002:
                getPresenter(context).getRedPointNum(context, CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_PTF.getValue());
                break;
            case 12003:
                if (isJumpAppNotifMsg) {
                    Intent pushIntent = new Intent(context, MessageActivity.class);
                    pushIntent.putExtra("tab_tag", 0);
                    pushIntent.putExtra("receive_push_message", true);
                    pushIntent.putExtra("message_group", 12003);
                    pushIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    pushIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    showNotification(context, 1002, object.getString("ticker"), object.getString("title"),
                            object.getString("msg"), pushIntent);
                }
                getPresenter(context).getRedPointNum(context, CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_COMMENT.getValue());
                break;
            case 12005:
                getPresenter(context).getRedPointNum(context, CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_LIKE.getValue());
                break;
            case 12006:
                getPresenter(context).getRedPointNum(context, CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_ATTENTION.getValue());
                break;
            case 12007:
                if (isJumpAppNotifMsg) {
                    Intent messageSeviceIntent = new Intent(context, UnreadMsgServiceActivity.class);
                    messageSeviceIntent.putExtra("receive_push_message", true);
                    messageSeviceIntent.putExtra("message_group", 12007);
                    messageSeviceIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    messageSeviceIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    messageSeviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    showNotification(context, 1004, object.getString("ticker"), object.getString("title"),
                            object.getString("msg"), messageSeviceIntent);
                }
                getPresenter(context).getRedPointNum(context, CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_SERVICE.getValue());
                break;
            case 12008:
                getPresenter(context).getRedPointNum(context, CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_IM_GROUP.getValue());
                break;
            case 12009:
            case 12010:
            case 12011:
                break;
            case 12012:
                //跳转至消息详情页
                if (isJumpAppNotifMsg) {
                    Intent messageStockIntent = MessageListActivity.newIntent(context, 12012);
                    showNotification(context, module, object.getString("ticker"), object.getString("title"),
                            object.getString("msg"), messageStockIntent);
                }
                getPresenter(context).getRedPointNum(context, CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_STK_PRICE_REMINDE.getValue());
                break;
            case 12013:
                //跳转至消息详情页
                if (isJumpAppNotifMsg) {
                    Intent messageStockIntent = MessageListActivity.newIntent(context, 12013);
                    showNotification(context, module, object.getString("ticker"), object.getString("title"),
                            object.getString("msg"), messageStockIntent);
                }
                getPresenter(context).getRedPointNum(context, CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_STK_PUSH.getValue());
                break;
            case 12014:
                //跳转至消息详情页
                if (isJumpAppNotifMsg) {
                    Intent messageStockIntent = MessageListActivity.newIntent(context, 12014);
                    showNotification(context, module, object.getString("ticker"), object.getString("title"),
                            object.getString("msg"), messageStockIntent);
                }
                getPresenter(context).getRedPointNum(context, CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_NEWSTK_REMINDE.getValue());
                break;
            case 12015:
                //跳转至消息详情页
                if (isJumpAppNotifMsg) {
                    Intent messageStockIntent = MessageListActivity.newIntent(context, 12015);
                    showNotification(context, module, object.getString("ticker"), object.getString("title"),
                            object.getString("msg"), messageStockIntent);
                }
                getPresenter(context).getRedPointNum(context, CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_TRADE_REMINDE.getValue());
                break;
            case 12016:
                postEvent(292);
                break;
            case 12019:
            case 12021: {
                Intent ipoInfoIntent = null;
                if (module == 12021) {
                    ipoInfoIntent = new Intent(context, IpoInfoActivity.class);
                    ipoInfoIntent.putExtra("PAGE", "applyNotes_2");
                } else {
                    ipoInfoIntent = new Intent(context, IpoInfoCenterActivity.class);
                    ipoInfoIntent.putExtra("is_ipo_dark", true);
                }
                ipoInfoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ipoInfoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                showNotification(context, module, object.getString("ticker"), object.getString("title"),
                        object.getString("msg"), ipoInfoIntent);
                break;
            }
            case 12020: {
                PushMsgEvent noticeEvent = new PushMsgEvent(293, 0);
                noticeEvent.msg = object.optString("msg");
                EventBus.getDefault().post(noticeEvent);
                break;
            }
            case 12022: {
                //跳转Vip中心网页
                Intent vipIntent = new Intent(context, JFWebViewActivity.class);
                vipIntent.putExtra("is_intent", true);
                String preUrl = "https://pay.example/vip/index.html?source=huiyuanzhongxin#/vip-center";
                vipIntent.putExtra("web_url", preUrl);

                vipIntent.putExtra("key_is_need_header", true);
                vipIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                vipIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                showNotification(context, 1004, object.getString("ticker"), object.getString("title"),
                        object.getString("msg"), vipIntent);


                break;
            }
            case 11001: {
                getPresenter(context).getRedPointNum(context, CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_NEW_VIEWPOINT.getValue());
                break;
            }
            case 12018: {
                if (isJumpAppNotifMsg && paramObject != null) {
                    Intent ipoSubscribeIntent = new Intent(context, JFWebViewActivity.class);
                    ipoSubscribeIntent.putExtra("is_intent", true);
                    StringBuilder subScribeBuff = new StringBuilder();
                    boolean isValbetorTrust = "T".equals(paramObject.optString("relaType"));
                    boolean isInternetOpen = "I".equals(paramObject.optString("relaType"));
                    if (isValbetorTrust) {
                        ipoSubscribeIntent.putExtra("web_url", UrlUtil.addSkinToUrl(subScribeBuff.append(APIConfig.getWebApiUrl("/valbetor/others/ipo/index.html#/ipo/atm/home")).append("?geniusUserId=")
                                .append(paramObject.optInt("guid"))
                                .append("&backApp=1").toString()));
                        ipoSubscribeIntent.putExtra("key_is_need_header", true);
                        ipoSubscribeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ipoSubscribeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else if (isInternetOpen) {
                        ipoSubscribeIntent.putExtra("web_url", subScribeBuff.append(paramObject.optString("url")).append("&fromApp=")
                                .append(1).append("&sessionId=").append(UserInfoManager.getSessionId(context)).toString());
                        ipoSubscribeIntent.putExtra("key_is_need_header", true);
                        ipoSubscribeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ipoSubscribeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    if (isValbetorTrust || isInternetOpen) {
                        showNotification(context, 12018, object.getString("ticker"), object.getString("title"),
                                object.getString("msg"), ipoSubscribeIntent);
                    }
                }
                getPresenter(context).getRedPointNum(context, CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_SUBSCRIBE_REMINDE.getValue());
                break;
            }
            default:
                if (JFApplication.getApplication().isAppInBackground()) {
                    String jumpUrl = object.optString("a");
                    Intent defaultIntent = new Intent(context, MainActivity.class);
                    defaultIntent.putExtra("jump_url", jumpUrl);
                    showNotification(context, 1013, object.optString("ticker"), object.optString("title"),
                            object.optString("msg"), defaultIntent);
                }
                getPresenter(context).getRedPointNum(context, CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_IPO_DARK.getValue());
                break;
        }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void postEvent(int event) {
        PushMsgEvent messageEvetn = new PushMsgEvent(event, 0);
        EventBus.getDefault().post(messageEvetn);
    }

    private void postEvent(int event, String msg) {
        PushMsgEvent messageEvetn = new PushMsgEvent(event, 0);
        messageEvetn.msg = msg;
        EventBus.getDefault().post(messageEvetn);
    }

    private void showNotification(Context ctx, int notificationId, String ticker, String title, String content, Intent intent) {
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        VdsAgent.onPendingIntentGetActivityShortBefore(ctx, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        VdsAgent.onPendingIntentGetActivityShortAfter(ctx, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT, pendingIntent);
        Drawable d = ctx.getResources().getDrawable(R.drawable.ic_notification_large);
        Bitmap b = null;
        if (d instanceof BitmapDrawable) {
            b = ((BitmapDrawable) d).getBitmap();
        }
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "message";
            String channelName = ctx.getString(R.string.msg_title);
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            nm.createNotificationChannel(notificationChannel);
            notification = new Notification.Builder(this)
                    .setChannelId(channelId)
                    .setContentTitle(TextUtils.equals("示例应用", title) ? ctx.getString(R.string.app_name) : title)
                    .setContentText(content)
                    .setTicker(ticker)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setLargeIcon(b)
                    .setSmallIcon(R.drawable.ic_notification_small)
                    .setDefaults(19)
                    .setContentIntent(pendingIntent)
                    .build();
        } else {
            notification = new NotificationCompat.Builder(ctx)
                    .setSmallIcon(R.drawable.ic_notification_small)
                    .setDefaults(19)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setTicker(ticker)
                    .setContentTitle(TextUtils.equals("示例应用", title) ? ctx.getString(R.string.app_name) : title)
                    .setLargeIcon(b)
                    .setContentText(content)
                    .setContentIntent(pendingIntent)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText("" + content)
                            .setBigContentTitle(ctx.getString(R.string.app_name)))
                    .build();
        }
        nm.notify(notificationId, notification);
        VdsAgent.onNotify(nm, notificationId, notification);
    }

    private boolean isJumpAppNotifMsg(JSONObject json) {
        if (json.has("pushType")) {
            int type = 0;
            try {
                type = json.getInt("pushType");
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            return type == 0;
        }
        return false;
    }
}
