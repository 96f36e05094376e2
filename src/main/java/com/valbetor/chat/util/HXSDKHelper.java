package com.valbetor.chat.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMTextMessageBody;
import com.valbetor.android.valbetor.main.im.vo.SharePtfInfo;
import com.valbetor.chat.ivew.ImEventListener;
import com.valbetor.chat.listener.EMCallBackImpl;
import com.valbetor.chat.listener.ForwardEMCallBack;
import com.valbetor.chat.listener.GetConversationsCallback;
import com.valbetor.chat.listener.HXEventListener;
import com.valbetor.chat.listener.SendMessageCallBack;
import com.valbetor.chat.vo.ConversationHolder;
import com.valbetor.chat.vo.ShareGroupModel;
import com.valbetor.chat.vo.ShareViewPoint;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.vo.ShareNewsVo;
import com.valbetor.common.vo.ShareStockInfo;
import com.valbetor.common.vo.StockAnalysisShareInfo;
import com.valbetor.dblib.manager.DBManager;
import com.valbetor.find.R;
import com.valbetor.find.vo.ShareFeedVo;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.bean.JFUserInfoVo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 环信sdk帮助类: starts the Hyphenate client once, routes incoming messages to the registered
 * ImEventListeners (through HXEventListener) and sends the chat's text, image and share messages.
 * Every send reports through SendMessageCallBack: onEnqueueMessage right after the message is
 * queued, then onSuccess or onError from the message status callback.
 */
public class HXSDKHelper {

    private static final String TAG = "HXSDKHelper";

    /**
     * Error code given to the callback when no IM session is logged in; a login is started.
     */
    private static final int ERROR_NOT_LOGGED_IN = -4567;

    /**
     * Error code given to the callback when the target or the content is missing.
     */
    private static final int ERROR_ABSENT = 500;

    /**
     * Error code given to the callback when the image file is missing.
     */
    private static final int ERROR_NO_FILE = 401;

    private static HXSDKHelper instance;

    private final Context context;
    private final HXSDKModel model;
    private final HXNotifier notifier;
    private final HXEventListener eventListener = new HXEventListener();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The client is set up on first use: options from the stored model, then the message
     * listener, which must be added after EMClient.init.
     */
    private HXSDKHelper() {
        context = BaseApplication.getAppContext();
        model = new DefaultHXSDKModel(context);
        EMClient.getInstance().init(context, createOptions());
        notifier = new HXNotifier().init(context);
        EMClient.getInstance().chatManager().removeMessageListener(eventListener);
        EMClient.getInstance().chatManager().addMessageListener(eventListener);
    }

    public static synchronized HXSDKHelper getInstance() {
        if (instance == null) {
            instance = new HXSDKHelper();
        }
        return instance;
    }

    private EMOptions createOptions() {
        EMOptions options = new EMOptions();
        options.setAcceptInvitationAlways(model.getAcceptInvitationAlways());
        options.setRequireAck(model.getRequireReadAck());
        options.setRequireDeliveryAck(model.getRequireDeliveryAck());
        options.setAutoLogin(true);
        options.allowChatroomOwnerLeave(model.isChatRoomOwnerLeaveAllowed());
        options.setDeleteMessagesAsExitGroup(model.isDeleteMessagesAsExitGroup());
        options.setAutoAcceptGroupInvitation(model.isAutoAcceptGroupInvitation());
        options.setUseHttps(true);
        return options;
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    public HXNotifier getNotifier() {
        return notifier;
    }

    /**
     * The stored IM settings (notification, sound, vibration, login).
     */
    public HXSDKModel getSDKModel() {
        return model;
    }

    public void registerEventListener(ImEventListener listener) {
        eventListener.registerEventListener(listener);
    }

    public void unregisterEventListener(ImEventListener listener) {
        eventListener.unregisterEventListener(listener);
    }

    /**
     * Logs in with the stored IM id and password, or else the current user's. Without usable
     * credentials nothing is tried.
     */
    private void autoLogin() {
        if (isLoggedIn()) {
            return;
        }
        String imId = model.getHXID();
        String imPwd = model.getPassword();
        if (TextUtils.isEmpty(imId) || TextUtils.isEmpty(imPwd)) {
            JFUserInfoVo userInfo = UserInfoManager.getUserInfo(context);
            if (userInfo == null) {
                return;
            }
            imId = userInfo.getImId();
            imPwd = userInfo.getImPwd();
        }
        if (TextUtils.isEmpty(imId) || TextUtils.isEmpty(imPwd)) {
            return;
        }
        final String loginId = imId;
        final String loginPwd = imPwd;
        EMClient.getInstance().login(loginId, loginPwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                model.saveHXID(loginId);
                model.savePassword(loginPwd);
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * 发送文字信息. useAttributes adds the fixed @-attributes used for the "@犇犇" message.
     */
    public EMMessage sendText(String toChatUsername, String content, EMMessage.ChatType chatType,
                              SendMessageCallBack callBack, boolean useAttributes) {
        if (!checkSend(toChatUsername, !TextUtils.isEmpty(content), callBack)) {
            return null;
        }
        EMMessage message = createTextMessage(toChatUsername, content, chatType, HXUtil.MSG_TYPE_TEXT);
        if (useAttributes) {
            message.setAttribute(HXUtil.ATTR_AT_NICK_NAME, "\u7287\u7287");
            message.setAttribute(HXUtil.ATTR_AT_USER_ID, "100");
        }
        return send(message, callBack);
    }

    /**
     * 发送图片信息. orig asks the server to keep the picture as it is.
     */
    public EMMessage sendImage(String toChatUsername, File imgFile, boolean orig, EMMessage.ChatType chatType,
                               SendMessageCallBack callBack) {
        if (!checkSend(toChatUsername, true, callBack)) {
            return null;
        }
        if (imgFile == null || !imgFile.exists()) {
            notifyError(callBack, ERROR_NO_FILE, "Image file not exist.");
            return null;
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        if (chatType != null) {
            message.setChatType(chatType);
        }
        EMImageMessageBody body = new EMImageMessageBody(imgFile);
        if (orig) {
            body.setSendOriginalImage(true);
        }
        message.addBody(body);
        message.setTo(toChatUsername);
        addUserAttributes(message, HXUtil.MSG_TYPE_IMAGE);
        setPushMsgAtt(message);
        return send(message, callBack);
    }

    public EMMessage sharePtf(String toChatUsername, SharePtfInfo info, EMMessage.ChatType chatType,
                              SendMessageCallBack callBack) {
        if (!checkSend(toChatUsername, info != null, callBack)) {
            return null;
        }
        return sendShare(toChatUsername, context.getString(R.string.chat_ptf_text_prefix) + info.getPtfName(),
                chatType, HXUtil.MSG_TYPE_SHARE_PTF, HXUtil.ATTR_SHARE_PTF_INFO, info, callBack);
    }

    public EMMessage shareStock(String toChatUsername, ShareStockInfo info, EMMessage.ChatType chatType,
                                SendMessageCallBack callBack) {
        if (!checkSend(toChatUsername, info != null, callBack)) {
            return null;
        }
        return sendShare(toChatUsername, context.getString(R.string.chat_stock_text_prefix) + info.getName()
                        + "(" + info.getMarket() + "." + info.getCode() + ")",
                chatType, HXUtil.MSG_TYPE_SHARE_STOCK, HXUtil.ATTR_SHARE_STOCK_INFO, info, callBack);
    }

    public EMMessage shareStockAnalysis(String toChatUsername, StockAnalysisShareInfo info, EMMessage.ChatType chatType,
                                        SendMessageCallBack callBack) {
        if (!checkSend(toChatUsername, info != null, callBack)) {
            return null;
        }
        return sendShare(toChatUsername, context.getString(R.string.chat_stock_text_prefix) + info.getName()
                        + "(" + info.getMarket() + "." + info.getCode() + ")",
                chatType, HXUtil.MSG_TYPE_STOCK_ANALYSIS_SHARE, HXUtil.ATTR_STOCK_ANALYSIS, info, callBack);
    }

    public EMMessage shareNews(String toChatUsername, ShareNewsVo info, EMMessage.ChatType chatType,
                               SendMessageCallBack callBack) {
        if (!checkSend(toChatUsername, info != null, callBack)) {
            return null;
        }
        return sendShare(toChatUsername, context.getString(R.string.chat_news_text_prefix) + info.getTitle(),
                chatType, HXUtil.MSG_TYPE_SHARE_NEWS, HXUtil.ATTR_SHARE_NEWS_INFO, info, callBack);
    }

    public EMMessage shareViewPoint(String toChatUsername, ShareViewPoint info, EMMessage.ChatType chatType,
                                    SendMessageCallBack callBack) {
        if (!checkSend(toChatUsername, info != null, callBack)) {
            return null;
        }
        return sendShare(toChatUsername, context.getString(R.string.chat_viewpoint_text_prefix) + info.viewpointTitle,
                chatType, HXUtil.MSG_TYPE_SHARE_VIEWPOINT, HXUtil.ATTR_SHARE_VIEWPOINT_INFO, info, callBack);
    }

    public EMMessage shareFeed(String toChatUsername, ShareFeedVo info, EMMessage.ChatType chatType,
                               SendMessageCallBack callBack) {
        if (!checkSend(toChatUsername, info != null, callBack)) {
            return null;
        }
        return sendShare(toChatUsername, info.getTitle(), chatType, HXUtil.MSG_TYPE_SHARE_NOTE,
                HXUtil.ATTR_NOTE_INFO, info, callBack);
    }

    public EMMessage shareGroup(String toChatUsername, ShareGroupModel info, EMMessage.ChatType chatType,
                                SendMessageCallBack callBack) {
        if (!checkSend(toChatUsername, info != null, callBack)) {
            return null;
        }
        return sendShare(toChatUsername, context.getString(R.string.share_group_title, info.groupName),
                chatType, HXUtil.MSG_TYPE_SHARE_GROUP, HXUtil.ATTR_GROUP_INFO, info, callBack);
    }

    /**
     * Sends a message the caller built (a resend) as it is. Returns false only when logged out,
     * after a login has been started.
     */
    public boolean sendMessage(@NonNull EMMessage message, SendMessageCallBack callBack) {
        if (!isLoggedIn()) {
            notifyError(callBack, ERROR_NOT_LOGGED_IN, "Not logged in, try to log in");
            autoLogin();
            return false;
        }
        message.setStatus(EMMessage.Status.CREATE);
        send(message, callBack);
        return true;
    }

    /**
     * 设置离线推送的标题和内容 (attribute em_apns_ext): the title is the group name in group chats and
     * the sender's name otherwise; in group chats the text starts with "sender：".
     */
    public void setPushMsgAtt(EMMessage message) {
        JSONObject apnJSON = new JSONObject();
        try {
            String tickerText = HXUtil.getMessageContent(context, message);
            boolean group = message.getChatType() == EMMessage.ChatType.GroupChat;
            String senderName = HXUtil.getNickNameForMessage(context, message, null);
            if (group) {
                tickerText = senderName + "：" + tickerText;
            }
            apnJSON.put("em_push_name", group ? HXUtil.getGroupNameForMessage(context, message) : senderName);
            apnJSON.put("em_push_content", tickerText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        message.setAttribute(HXUtil.ATTR_PUSH_OFFLINE_MSG, apnJSON);
    }

    /**
     * Loads every conversation plus the rows that only hold a draft, newest first (by last
     * message or draft time), off the main thread; the callback runs on the main thread with the
     * list and the unread total. With showFixedEntries the fixed entries (likes, comments, ...)
     * come first. Logged out, the list holds no conversations.
     */
    public void getConversationsWithDraft(final Context context, final GetConversationsCallback callback,
                                          final boolean showFixedEntries) {
        if (callback == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ConversationHolder> holders = new ArrayList<>();
                long unread = 0;
                if (isLoggedIn()) {
                    EMClient.getInstance().chatManager().loadAllConversations();
                    Map<String, EMConversation> conversationMap = EMClient.getInstance().chatManager().getAllConversations();
                    Map<String, ?> craftMap = new HashMap<>(appContext
                            .getSharedPreferences(HXUtil.PREF_NAME_CRAFT, Context.MODE_PRIVATE).getAll());
                    if (conversationMap != null) {
                        for (EMConversation conversation : new ArrayList<>(conversationMap.values())) {
                            HXUtil.fixMessageStatus(conversation.getAllMessages());
                            String id = conversation.conversationId();
                            long craftTime = HXUtil.getCraftTime(appContext, id);
                            craftMap.remove(id);
                            craftMap.remove(id + HXUtil.KEY_CRAFT_TIME_SUFFIX);
                            EMMessage last = conversation.getLastMessage();
                            long lastMsgTime = last != null ? last.getMsgTime() : 0;
                            ConversationHolder holder = new ConversationHolder(conversation);
                            holder.setSortTime(Math.max(craftTime, lastMsgTime));
                            holders.add(holder);
                            // 群聊只统计本地数据库中存在的群组
                            if (conversation.getType() == EMConversation.EMConversationType.GroupChat
                                    && DBManager.getInstance(appContext).getImGroupDao().load(id) == null) {
                                continue;
                            }
                            unread += conversation.getUnreadMsgCount();
                        }
                    }
                    // 只有草稿、没有环信会话的条目
                    for (String key : craftMap.keySet()) {
                        if (key.endsWith(HXUtil.KEY_CRAFT_TIME_SUFFIX)) {
                            continue;
                        }
                        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(key,
                                HXUtil.isGroupId(appContext, key) ? EMConversation.EMConversationType.GroupChat
                                        : EMConversation.EMConversationType.Chat, true);
                        ConversationHolder holder = new ConversationHolder(conversation);
                        holder.setSortTime(HXUtil.getCraftTime(appContext, key));
                        holders.add(holder);
                    }
                }
                // Rows without any time go last.
                Collections.sort(holders, new Comparator<ConversationHolder>() {
                    @Override
                    public int compare(ConversationHolder lhs, ConversationHolder rhs) {
                        long val1 = lhs.getSortTime() == 0 ? Long.MIN_VALUE : lhs.getSortTime();
                        long val2 = rhs.getSortTime() == 0 ? Long.MIN_VALUE : rhs.getSortTime();
                        return val1 < val2 ? 1 : val1 > val2 ? -1 : 0;
                    }
                });
                if (showFixedEntries) {
                    int[] fixedTypes = {ConversationHolder.TYPE_LIKE, ConversationHolder.TYPE_COMMENT,
                            ConversationHolder.TYPE_ATTENTION, ConversationHolder.TYPE_SERVICE,
                            ConversationHolder.TYPE_STK_PRICE_REMINDER, ConversationHolder.TYPE_STOCK_PUSH,
                            ConversationHolder.TYPE_NSSTOCK_REMIND, ConversationHolder.TYPE_TRADE_REMIND,
                            ConversationHolder.TYPE_SUBSCRIBE_REMIND};
                    List<ConversationHolder> fixed = new ArrayList<>();
                    for (int type : fixedTypes) {
                        fixed.add(new ConversationHolder(type));
                    }
                    holders.addAll(0, fixed);
                    if (holders.size() > fixedTypes.length) {
                        holders.get(fixedTypes.length - 1).setShowSpliteLine(true);
                    }
                }
                final long totalUnread = unread;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onGetConversations(holders, totalUnread);
                    }
                });
            }
        }, TAG).start();
    }

    /**
     * Logged out, the callback gets -4567 and a login starts; a missing target or content gives
     * 500. In both cases no message is made.
     */
    private boolean checkSend(String toChatUsername, boolean hasContent, SendMessageCallBack callBack) {
        if (!isLoggedIn()) {
            notifyError(callBack, ERROR_NOT_LOGGED_IN, "Not logged in, try to log in");
            autoLogin();
            return false;
        }
        if (TextUtils.isEmpty(toChatUsername) || !hasContent) {
            notifyError(callBack, ERROR_ABSENT, "User or content is absent");
            return false;
        }
        return true;
    }

    private EMMessage createTextMessage(String toChatUsername, String text, EMMessage.ChatType chatType, int msgType) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        // The chat type and sender go on before setPushMsgAtt, which reads them.
        if (chatType != null) {
            message.setChatType(chatType);
        }
        message.addBody(new EMTextMessageBody(text));
        message.setTo(toChatUsername);
        addUserAttributes(message, msgType);
        setPushMsgAtt(message);
        return message;
    }

    /**
     * A share is a text message whose text describes it, with the shared object as JSON in the
     * attribute the chat list reads it back from.
     */
    private EMMessage sendShare(String toChatUsername, String text, EMMessage.ChatType chatType, int msgType,
                                String attrName, Object info, SendMessageCallBack callBack) {
        EMMessage message = createTextMessage(toChatUsername, text, chatType, msgType);
        message.setAttribute(attrName, GsonManager.getInstance().toJson(info));
        return send(message, callBack);
    }

    private void addUserAttributes(EMMessage message, int msgType) {
        JFUserInfoVo userInfo = UserInfoManager.getUserInfo(context);
        HXUtil.addAttribute(message, msgType, String.valueOf(userInfo.getUserId()), userInfo.getNickname());
    }

    private EMMessage send(final EMMessage message, SendMessageCallBack callBack) {
        message.setMessageStatusCallback(new ForwardEMCallBack(new EMCallBackImpl(message, callBack)) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                EMClient.getInstance().chatManager().updateMessage(message);
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
        if (callBack != null) {
            callBack.onEnqueueMessage(message);
        }
        return message;
    }

    private void notifyError(SendMessageCallBack callBack, int code, String error) {
        if (callBack != null) {
            callBack.onError(null, code, error);
        }
    }
}
