package com.valbetor.android.valbetor.tpns;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valbetor.android.valbetor.message.activity.MessageListActivity;
import com.valbetor.find.activity.UserInfoActivity;
import com.valbetor.ipo.activity.IpoInfoActivity;
import com.valbetor.ipo.activity.IpoInfoCenterActivity;
import com.valbetor.msg.activity.MessageActivity;
import com.valbetor.msg.activity.UnreadMsgServiceActivity;
import com.valbetor.openmodule.webview.JFWebViewActivity;
import com.valbetor.userlib.bean.JFUserInfoVo;

import app.api.UrlBuilder;
import app.common.util.DeepLinkUtils;
import app.ui.LogUtil;
import app.ui.SkinUrlUtils;
import app.user.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the screen that a tapped push message points at. The text is the message's extras as
 * JSON, with the same fields as a pushed payload: "module" picks the screen, "param" (an object,
 * or a string holding one) carries its arguments, and "a" or "url" a link. The module to screen
 * map is the one JPushReceiver uses for the notifications it shows.
 */
public class PageUtils {
    private static final String TAG = "PageUtils";

    /**
     * Starts the screen for the message in a new task. Text that is empty or not JSON, and
     * modules without a screen, open nothing.
     */
    public static void openPushMessage(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Intent intent = null;
        try {
            intent = getPushIntent(context, new JSONObject(text));
        } catch (JSONException e) {
            LogUtil.printLongAtLevel5(TAG, "not a push payload: " + text);
        }
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The intent for one payload, or null when its module has no screen or a needed argument is
     * missing.
     */
    public static Intent getPushIntent(Context context, JSONObject object) {
        int module = object.optInt("module");
        JSONObject param = getParam(object);
        switch (module) {
            case 5010: {
                Intent intent = new Intent(context, MessageActivity.class);
                intent.putExtra("receive_push_message", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                return intent;
            }
            case 7001:
            case 9001: {
                if (param == null) {
                    return null;
                }
                String url = param.optString("url", "");
                if (TextUtils.isEmpty(url)) {
                    return null;
                }
                Intent intent = webIntent(context, url);
                if (module == 9001) {
                    intent.putExtra("page", 4);
                    intent.putExtra("receive_push_message", true);
                }
                return intent;
            }
            case 8001: {
                if (param == null) {
                    return null;
                }
                long userId = param.optLong("uId", -1);
                if (userId == -1) {
                    return null;
                }
                JFUserInfoVo userInfo = new JFUserInfoVo();
                userInfo.setUserId(userId);
                userInfo.setStatus(2);
                Intent intent = new Intent(context, UserInfoActivity.class);
                intent.putExtra("page", 4);
                intent.putExtra("receive_push_message", true);
                intent.putExtra("user_info", userInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                return intent;
            }
            case 10000: {
                String url = object.optString("url", "");
                if (TextUtils.isEmpty(url)) {
                    return null;
                }
                Intent intent = webIntent(context, url);
                intent.putExtra("key_is_need_header", true);
                return intent;
            }
            case 10001: {
                if (param == null) {
                    return null;
                }
                long newsId = param.optLong("id", -1L);
                int newsType = param.optInt("type", -1);
                if (newsId == -1L || newsType == -1) {
                    return null;
                }
                String url = UrlBuilder.buildWebUrl("/webstatic/Infomation/newsdetail.html");
                Intent intent = webIntent(context, url + "?newid=" + newsId + "&share=1");
                intent.putExtra("key_is_help", false);
                return intent;
            }
            case 12003: {
                Intent intent = new Intent(context, MessageActivity.class);
                intent.putExtra("tab_tag", 0);
                intent.putExtra("receive_push_message", true);
                intent.putExtra("message_group", 12003);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                return intent;
            }
            case 12007: {
                Intent intent = new Intent(context, UnreadMsgServiceActivity.class);
                intent.putExtra("receive_push_message", true);
                intent.putExtra("message_group", 12007);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                return intent;
            }
            case 12012:
            case 12013:
            case 12014:
            case 12015:
                return MessageListActivity.newIntent(context, module);
            case 12018: {
                if (param == null) {
                    return null;
                }
                String relaType = param.optString("relaType");
                String url;
                if ("T".equals(relaType)) {
                    url = SkinUrlUtils.ensureSkinParam(UrlBuilder.buildWebUrl("/valbetor/others/ipo/index.html#/ipo/atm/home")
                            + "?geniusUserId=" + param.optInt("guid") + "&backApp=1");
                } else if ("I".equals(relaType)) {
                    url = param.optString("url") + "&fromApp=1&sessionId=" + UserSession.getSessionId(context);
                } else {
                    return null;
                }
                Intent intent = webIntent(context, url);
                intent.putExtra("key_is_need_header", true);
                return intent;
            }
            case 12019: {
                Intent intent = new Intent(context, IpoInfoCenterActivity.class);
                intent.putExtra("is_ipo_dark", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                return intent;
            }
            case 12021: {
                Intent intent = new Intent(context, IpoInfoActivity.class);
                intent.putExtra("PAGE", "applyNotes_2");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                return intent;
            }
            case 12022: {
                Intent intent = webIntent(context, "https://pay.vip-center.example/valbetor/vip/index.html?source=huiyuanzhongxin#/vip-center");
                intent.putExtra("key_is_need_header", true);
                return intent;
            }
            default: {
                // 1000, 1001, 10005 and unknown modules carry their target as a link.
                String link = object.optString("a");
                if (TextUtils.isEmpty(link)) {
                    link = object.optString("url");
                }
                return DeepLinkUtils.parseIntent(context, link);
            }
        }
    }

    private static Intent webIntent(Context context, String url) {
        Intent intent = new Intent(context, JFWebViewActivity.class);
        intent.putExtra("is_intent", true);
        intent.putExtra("web_url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Push extras hold string values, so "param" may come as an object or as its JSON text.
     */
    private static JSONObject getParam(JSONObject object) {
        JSONObject param = object.optJSONObject("param");
        if (param != null) {
            return param;
        }
        String text = object.optString("param");
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
