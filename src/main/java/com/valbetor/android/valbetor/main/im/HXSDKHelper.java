/*
 * Singleton wrapper around the Hyphenate EMClient that initializes the SDK, logs the IM user in
 * and out, sends the app's chat message kinds and assembles the conversation list. init2 must run
 * first. It stores the application, builds the model that createOptions reads, initializes
 * EMClient and registers the connection, message and group listeners, and most other methods
 * dereference the application or model it sets. Each typed send method follows one path: a login
 * check that reports -4567 and starts autoLogin, argument checks, building an EMMessage with
 * sender attributes and a push extension, then a status callback that forwards to EMCallBackImpl
 * and persists the message on success, then sendMessage and onSendStart. loadConversations merges
 * SDK conversations with stored drafts on a pool thread and sorts them by time, and a nested
 * connection listener schedules a delayed re-login after one disconnect code.
 */
package com.valbetor.android.valbetor.main.im;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.application.vo.JFRedPointNumVo;
import com.valbetor.android.valbetor.common.message.event.QuitImGroupEvent;
import com.valbetor.android.valbetor.dbGenerator.ImGroup;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.ShareViewPoint;
import com.valbetor.android.valbetor.main.im.listeners.EMCallBackImpl;
import com.valbetor.android.valbetor.main.im.listeners.ForwardEMCallBack;
import com.valbetor.android.valbetor.main.im.listeners.GetConversationsCallback;
import com.valbetor.android.valbetor.main.im.listeners.HXEventListener;
import com.valbetor.android.valbetor.main.im.listeners.ImEventListener;
import com.valbetor.android.valbetor.main.im.listeners.SendMessageCallBack;
import com.valbetor.android.valbetor.main.im.listeners.SimpleEMCallBack;
import com.valbetor.android.valbetor.main.im.listeners.SimpleEMGroupChangeListener;
import com.valbetor.android.valbetor.main.im.vo.ConversationHolder;
import com.valbetor.android.valbetor.main.im.vo.ImOpenAccountVo;
import com.valbetor.android.valbetor.main.im.vo.ImReLoginEvent;
import com.valbetor.find.vo.ShareFeedVo;
import com.valbetor.android.valbetor.main.im.vo.ShareGroupModel;
import com.valbetor.android.valbetor.main.im.vo.SharePtfInfo;
import com.valbetor.android.valbetor.main.im.vo.ShareStockInfo;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.ShareNewsVo;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.StockAnalysisShareInfo;
import com.valbetor.android.valbetor.main.user.business.UserRequestParam;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.main.user.vo.OpenFuncVo;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.PreferencesUtils;
import com.valbetor.android.utils.logger.Logger;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 环信sdk启动帮助类，负责环信的消息监听、环信用户的登入登出
 */
public class HXSDKHelper {
    /**
     * Created eagerly when the class loads, so getInstance never returns null, but the instance is
     * unusable for sending or login until init2 has set application and model.
     */
    private static HXSDKHelper instance = new HXSDKHelper();

    /**
     * One message listener shared for the life of the singleton; callers register their own
     * ImEventListener through addImEventListener and removeImEventListener, which delegate to this
     * object.
     */
    private HXEventListener eventListener = new HXEventListener();
    private boolean initialized;
    private ConnectionListener connectionListener;
    private EMGroupChangeListener groupChangeListener;
    private HXNotifier notifier;
    /**
     * Set in init2; createOptions and autoLogin read it, so both fail with a null model if called
     * before init2.
     */
    private HXSDKModel model;
    /**
     * Set in init2 from the given context; every send method reads the current user from it, so
     * none may run before init2.
     */
    private JFApplication application;


    private HXSDKHelper() {
    }

    public static HXSDKHelper getInstance() {
        return instance;
    }

    /**
     * 初始化Init
     *
     * @param context
     */
    public synchronized void init2(Context context) {
        // The application context is cast to JFApplication, so init2 requires a context whose
        // application is a JFApplication.
        application = (JFApplication) context.getApplicationContext();
        // The model must exist before the next line, because createOptions reads several flags
        // from it.
        model = new DefaultHXSDKModel(application);
        // Debug mode is switched off right after init, so SDK debug logging stays off whatever the
        // options say.
        EMClient.getInstance().init(application, createOptions());
        EMClient.getInstance().setDebugMode(false);
        // 初始化通知类
        notifier = new HXNotifier();
        notifier.init(application);

        // Listeners are registered only after EMClient.init, since they attach to the client's
        // chat and group managers.
        registerListeners();
        initialized = true;
    }

    public void login2(final String imId, final String imPwd, final EMCallBack emCallBack) {
        // The caller's callback is wrapped so that the work in onSuccess runs before the caller is
        // told of success; onError just forwards the code and message.
        EMClient.getInstance().login(imId, imPwd, new ForwardEMCallBack(emCallBack) {
            @Override
            public void onSuccess() {
                // ** 登录成功后，加载资料
                EMClient.getInstance().updateCurrentUserNick(application.getMyInfo().getNickname());
                // Groups and conversations are loaded from local storage first so that lists built
                // later, such as by loadConversations, see the user's data.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                try {
                    // getJoinedGroupsFromServer is a blocking server call inside the login
                    // callback; a HyphenateException is only printed, and the login still reports
                    // success.
                    EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                // super.onSuccess forwards to the caller's callback, so the caller hears of
                // success only after the nickname update and the loads above have run.
                super.onSuccess();
            }

            @Override
            public void onError(int i, String s) {
                super.onError(i, s);
            }
        });
    }

    public void logout2(EMCallBack emCallBack) {
        // The true argument is the SDK's unbind-token flag, so the device's push token is released
        // as part of logout; the result is forwarded to the caller's callback unchanged.
        EMClient.getInstance().logout(true, new ForwardEMCallBack(emCallBack) {
            @Override
            public void onSuccess() {
                super.onSuccess();
            }
        });
    }

    public boolean isLoggedIn() {
        // Reflects whether the SDK remembers a previous login, not whether a connection is live
        // right now.
        return EMClient.getInstance().isLoggedInBefore();
    }

    /**
     * 发送文字信息给指定已经登录环信的用户
     *
     * @param toChatUsername  消息发送的目标用户
     * @param content         发送的文本内容
     * @param sendMessageCall
     */
    public EMMessage sendTextMessage(String toChatUsername, String content, EMMessage.ChatType chatType, SendMessageCallBack sendMessageCall, boolean useAttributes) {
        EMMessage message = null;
        // When logged out, the caller gets onSendError with code -4567, a background login attempt
        // starts with no callback, and null is returned with nothing sent.
        if (!isLoggedIn()) {
            notifyCallback(null, sendMessageCall, -4567, "Not logged in, try to log in");
            autoLogin(null);
            return null;
        }
        // An empty receiver or empty text is rejected with code 500 before any message object is
        // built.
        if (TextUtils.isEmpty(toChatUsername) || TextUtils.isEmpty(content)) {
            notifyCallback(null, sendMessageCall, 500, "User or msg is absent");
            return null;
        }

        // create a chat message
        message = EMMessage.createSendMessage(EMMessage.Type.TXT);

        // A null chatType leaves the SDK's default chat type on the message.
        if (chatType != null) message.setChatType(chatType);

        EMTextMessageBody txtBody = new EMTextMessageBody(content);
        // Add message body
        message.addBody(txtBody);
        // set receiver
        message.setTo(toChatUsername);

        JFUserInfoVo userInfoVo = application.getMyInfo();
        // Passes type code 0 with the current user's id and nickname; each typed send method in
        // this class passes its own distinct code here.
        HXUtil.setQnAttributes(message, 0, String.valueOf(userInfoVo.getUserId()), userInfoVo.getNickname());
        // Runs after the body, receiver and sender attributes are set, since setPushExtension
        // reads the message to build the push name and text.
        setPushExtension(message);
        // Only this sender can add the extra at-attributes, and only when the caller asks for
        // them.
        if (useAttributes) {
            addAtAttributes(message);
        }
        final EMMessage statusMessage = message;
        // setMessageStatusCallBack
        message.setMessageStatusCallback(new ForwardEMCallBack(new EMCallBackImpl(message, sendMessageCall)) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                // Writes the message back to the SDK's store after success so its saved status
                // matches the delivered one.
                EMClient.getInstance().chatManager().updateMessage(statusMessage);
            }
        });

        // send message
        EMClient.getInstance().chatManager().sendMessage(message);
        // onSendStart runs after sendMessage has been handed the message, and only when a callback
        // was given.
        if (sendMessageCall != null)
            sendMessageCall.onSendStart(message);
        // The returned message is the same object the callbacks refer to, so the caller can match
        // later status events against it.
        return message;
    }

    /**
     * 发送图片信息给指定已经登录环信的用户
     *
     * @param toChatUsername  消息发送的目标用户
     * @param imgFile         发送的图片
     * @param compress        是否压缩
     * @param chatType        环信消息的类型
     * @param sendMessageCall
     */
    public EMMessage sendImageMessage(String toChatUsername, File imgFile, boolean compress, EMMessage.ChatType chatType, SendMessageCallBack sendMessageCall) {
        EMMessage message = null;
        if (!isLoggedIn()) {
            notifyCallback(null, sendMessageCall, -4567, "Not logged in, try to log in");
            autoLogin(null);
            return null;
        }
        if (TextUtils.isEmpty(toChatUsername)) {
            notifyCallback(null, sendMessageCall, 500, "User absent");
            return null;
        }
        // A null or missing file is rejected with code 401, unlike the 500 used for an empty
        // receiver.
        if (imgFile == null || !imgFile.exists()) {
            notifyCallback(null, sendMessageCall, 401, "Image file not exist.");
            return null;
        }

        // create a chat message
        message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);

        if (chatType != null) message.setChatType(chatType);

        EMImageMessageBody txtBody = new EMImageMessageBody(imgFile);
        // With compress false the original image is sent; with compress true the body keeps its
        // default handling.
        if (!compress)
            txtBody.setSendOriginalImage(true);

        JFUserInfoVo userInfoVo = application.getMyInfo();
        HXUtil.setQnAttributes(message, 1, String.valueOf(userInfoVo.getUserId()), userInfoVo.getNickname());
        setPushExtension(message);

        // Add message body
        message.addBody(txtBody);
        // set receiver
        message.setTo(toChatUsername);
        final EMMessage statusMessage = message;
        // setMessageStatusCallBack
        message.setMessageStatusCallback(new ForwardEMCallBack(new EMCallBackImpl(message, sendMessageCall)) {

            @Override
            public void onSuccess() {
                super.onSuccess();
                EMClient.getInstance().chatManager().updateMessage(statusMessage);
            }
        });

        // send message
        EMClient.getInstance().chatManager().sendMessage(message);
        if (sendMessageCall != null)
            sendMessageCall.onSendStart(message);
        return message;
    }

    /**
     * 发送理财组合信息给指定已经登录环信的用户
     *
     * @param toChatUsername  消息发送的目标用户
     * @param ptfInfo         发送的组合信息
     * @param chatType        环信消息的类型
     * @param sendMessageCall
     */
    public EMMessage sendPtfMessage(String toChatUsername, SharePtfInfo ptfInfo, EMMessage.ChatType chatType, SendMessageCallBack sendMessageCall) {
        EMMessage message = null;
        if (!isLoggedIn()) {
            notifyCallback(null, sendMessageCall, -4567, "Not logged in, try to log in");
            autoLogin(null);
            return null;
        }
        if (TextUtils.isEmpty(toChatUsername) || ptfInfo == null) {
            notifyCallback(null, sendMessageCall, 500, "User or ptfInfo is absent");
            return null;
        }

        // create a chat message
        message = EMMessage.createSendMessage(EMMessage.Type.TXT);

        if (chatType != null) message.setChatType(chatType);

        // The visible text is the localized prefix followed by the portfolio name; the full
        // SharePtfInfo travels as JSON in the qnPtfInfo attribute for the receiving side to
        // render.
        EMTextMessageBody txtBody = new EMTextMessageBody(application.getString(R.string.chat_ptf_text_prefix) + ptfInfo.getPtfName());
        // Add message body
        message.addBody(txtBody);
        // set receiver
        message.setTo(toChatUsername);

        JFUserInfoVo userInfoVo = application.getMyInfo();
        HXUtil.setQnAttributes(message, 4, String.valueOf(userInfoVo.getUserId()), userInfoVo.getNickname());
        // Gson serializes the whole share object, so any field added to SharePtfInfo is also sent
        // in this attribute.
        message.setAttribute("qnPtfInfo", GsonManager.getGson().toJson(ptfInfo));
        setPushExtension(message);
        final EMMessage statusMessage = message;
        // setMessageStatusCallBack
        message.setMessageStatusCallback(new ForwardEMCallBack(new EMCallBackImpl(message, sendMessageCall)) {

            @Override
            public void onSuccess() {
                super.onSuccess();
                EMClient.getInstance().chatManager().updateMessage(statusMessage);
            }
        });

        // send message
        EMClient.getInstance().chatManager().sendMessage(message);
        if (sendMessageCall != null)
            sendMessageCall.onSendStart(message);
        return message;
    }

    /**
     * 发送股票数据分析的分享到相应目标会话
     *
     * @param chatUserName
     * @param shareInfo
     * @param chatType
     * @param sendMessageCall
     * @return
     */
    public EMMessage sendStockAnalysisMessage(String chatUserName, StockAnalysisShareInfo shareInfo, EMMessage.ChatType chatType, SendMessageCallBack sendMessageCall) {
        EMMessage message = null;
        if (!isLoggedIn()) {
            notifyCallback(null, sendMessageCall, -4567, "Not logged in, try to log in");
            autoLogin(null);
            return null;
        }
        if (TextUtils.isEmpty(chatUserName) || shareInfo == null) {
            notifyCallback(null, sendMessageCall, 500, "User or stock info is absent");
            return null;
        }

        message = EMMessage.createSendMessage(EMMessage.Type.TXT);

        if (chatType != null) message.setChatType(chatType);

        // The text reads prefix, name, then market and code in brackets: a name X with market SH
        // and code 600000 gives the prefix followed by "X(SH.600000)".
        EMTextMessageBody txtBody = new EMTextMessageBody(application.getString(R.string.chat_stock_text_prefix) + shareInfo.getName()
                + "(" + shareInfo.getMarket() + "." + shareInfo.getCode() + ")");
        // Add message body
        message.addBody(txtBody);
        // set receiver
        message.setTo(chatUserName);

        JFUserInfoVo userInfoVo = application.getMyInfo();
        HXUtil.setQnAttributes(message, 15, String.valueOf(userInfoVo.getUserId()), userInfoVo.getNickname());
        // Same attribute pattern as the other share kinds, under its own key,
        // qnStockDataAnalysisInfo, with type code 15 above.
        message.setAttribute("qnStockDataAnalysisInfo", GsonManager.getGson().toJson(shareInfo));
        setPushExtension(message);
        final EMMessage statusMessage = message;
        // setMessageStatusCallBack
        message.setMessageStatusCallback(new ForwardEMCallBack(new EMCallBackImpl(message, sendMessageCall)) {

            @Override
            public void onSuccess() {
                super.onSuccess();
                EMClient.getInstance().chatManager().updateMessage(statusMessage);
            }
        });

        // send message
        EMClient.getInstance().chatManager().sendMessage(message);
        if (sendMessageCall != null)
            sendMessageCall.onSendStart(message);

        return message;
    }

    /**
     * 发送股票信息给指定已经登录环信的用户
     *
     * @param toChatUsername  消息发送的目标用户
     * @param shareStockInfo  发送的股票信息
     * @param chatType        环信消息的类型
     * @param sendMessageCall
     */
    public EMMessage sendStockMessage(String toChatUsername, ShareStockInfo shareStockInfo, EMMessage.ChatType chatType, SendMessageCallBack sendMessageCall) {
        EMMessage message = null;
        if (!isLoggedIn()) {
            notifyCallback(null, sendMessageCall, -4567, "Not logged in, try to log in");
            autoLogin(null);
            return null;
        }
        if (TextUtils.isEmpty(toChatUsername) || shareStockInfo == null) {
            notifyCallback(null, sendMessageCall, 500, "User or stock info is absent");
            return null;
        }

        // create a chat message
        message = EMMessage.createSendMessage(EMMessage.Type.TXT);

        if (chatType != null) message.setChatType(chatType);

        // Builds the same "name(market.code)" text as sendStockAnalysisMessage, but the payload
        // goes under qnStockInfo with type code 5, so the two kinds stay apart.
        EMTextMessageBody txtBody = new EMTextMessageBody(application.getString(R.string.chat_stock_text_prefix) + shareStockInfo.getName()
                + "(" + shareStockInfo.getMarket() + "." + shareStockInfo.getCode() + ")");
        // Add message body
        message.addBody(txtBody);
        // set receiver
        message.setTo(toChatUsername);

        JFUserInfoVo userInfoVo = application.getMyInfo();
        HXUtil.setQnAttributes(message, 5, String.valueOf(userInfoVo.getUserId()), userInfoVo.getNickname());
        message.setAttribute("qnStockInfo", GsonManager.getGson().toJson(shareStockInfo));
        setPushExtension(message);
        final EMMessage statusMessage = message;
        // setMessageStatusCallBack
        message.setMessageStatusCallback(new ForwardEMCallBack(new EMCallBackImpl(message, sendMessageCall)) {

            @Override
            public void onSuccess() {
                super.onSuccess();
                EMClient.getInstance().chatManager().updateMessage(statusMessage);
            }
        });

        // send message
        EMClient.getInstance().chatManager().sendMessage(message);
        if (sendMessageCall != null)
            sendMessageCall.onSendStart(message);

        return message;
    }

    /**
     * 发送资讯信息给指定已经登录环信的用户
     *
     * @param toChatUsername  消息发送的目标用户
     * @param shareNewsVo     发送的资讯内容
     * @param chatType        环信消息的类型
     * @param sendMessageCall
     */
    public EMMessage sendNewsMessage(String toChatUsername, ShareNewsVo shareNewsVo, EMMessage.ChatType chatType, SendMessageCallBack sendMessageCall) {
        EMMessage message = null;
        if (!isLoggedIn()) {
            notifyCallback(null, sendMessageCall, -4567, "Not logged in, try to log in");
            autoLogin(null);
            return null;
        }
        if (TextUtils.isEmpty(toChatUsername) || shareNewsVo == null) {
            notifyCallback(null, sendMessageCall, 500, "User or news info is absent");
            return null;
        }

        // create a chat message
        message = EMMessage.createSendMessage(EMMessage.Type.TXT);

        if (chatType != null) message.setChatType(chatType);

        // The visible text is the news prefix plus the title; the title is read without a null
        // check, so a null title is appended as the text "null".
        EMTextMessageBody txtBody = new EMTextMessageBody(application.getString(R.string.chat_news_text_prefix) + shareNewsVo.getTitle());
        // Add message body
        message.addBody(txtBody);
        // set receiver
        message.setTo(toChatUsername);

        JFUserInfoVo userInfoVo = application.getMyInfo();
        HXUtil.setQnAttributes(message, 6, String.valueOf(userInfoVo.getUserId()), userInfoVo.getNickname());
        message.setAttribute("qnNewsInfo", GsonManager.getGson().toJson(shareNewsVo));
        setPushExtension(message);
        final EMMessage statusMessage = message;
        // setMessageStatusCallBack
        message.setMessageStatusCallback(new ForwardEMCallBack(new EMCallBackImpl(message, sendMessageCall)) {

            @Override
            public void onSuccess() {
                super.onSuccess();
                EMClient.getInstance().chatManager().updateMessage(statusMessage);
            }
        });

        // send message
        EMClient.getInstance().chatManager().sendMessage(message);
        if (sendMessageCall != null)
            sendMessageCall.onSendStart(message);

        return message;
    }

    /**
     * 发送观点文本到聊天窗口
     *
     * @param chatUserName
     * @param viewpoint
     * @param chatType
     * @param sendMessageCall
     */
    public EMMessage sendViewPointMessage(String chatUserName, ShareViewPoint viewpoint, EMMessage.ChatType chatType, SendMessageCallBack sendMessageCall) {
        EMMessage message = null;
        if (!isLoggedIn()) {
            notifyCallback(null, sendMessageCall, -4567, "Not logged in, try to log in");
            autoLogin(null);
            return null;
        }
        if (TextUtils.isEmpty(chatUserName) || viewpoint == null) {
            notifyCallback(null, sendMessageCall, 500, "User or viewpoint info is absent");
            return null;
        }

        // create a chat message
        message = EMMessage.createSendMessage(EMMessage.Type.TXT);

        if (chatType != null) message.setChatType(chatType);

        // Reads the public viewpointTitle field directly; the whole viewpoint object goes into
        // qnAdviserViewpointInfo below.
        EMTextMessageBody txtBody = new EMTextMessageBody(application.getString(R.string.chat_viewpoint_text_prefix) + viewpoint.viewpointTitle);
        // Add message body
        message.addBody(txtBody);
        // set receiver
        message.setTo(chatUserName);

        JFUserInfoVo userInfoVo = application.getMyInfo();
        HXUtil.setQnAttributes(message, 9, String.valueOf(userInfoVo.getUserId()), userInfoVo.getNickname());
        message.setAttribute("qnAdviserViewpointInfo", GsonManager.getGson().toJson(viewpoint));

        setPushExtension(message);

        final EMMessage statusMessage = message;
        // setMessageStatusCallBack
        message.setMessageStatusCallback(new ForwardEMCallBack(new EMCallBackImpl(message, sendMessageCall)) {

            @Override
            public void onSuccess() {
                super.onSuccess();
                EMClient.getInstance().chatManager().updateMessage(statusMessage);
            }
        });

        // send message
        EMClient.getInstance().chatManager().sendMessage(message);
        if (sendMessageCall != null)
            sendMessageCall.onSendStart(message);

        return message;
    }

    /**
     * 发送开户信息给指定已经登录环信的用户
     *
     * @param toChatUsername  消息发送的目标用户
     * @param sendOpenUrl     发送的开户信息
     * @param chatType        环信消息的类型
     * @param sendMessageCall
     */
    public EMMessage sendOpenAccountMessage(String toChatUsername, OpenFuncVo sendOpenUrl, EMMessage.ChatType chatType, SendMessageCallBack sendMessageCall) {
        EMMessage message = null;
        if (!isLoggedIn()) {
            notifyCallback(null, sendMessageCall, -4567, "Not logged in, try to log in");
            autoLogin(null);
            return null;
        }
        if (TextUtils.isEmpty(toChatUsername) || sendOpenUrl == null) {
            notifyCallback(null, sendMessageCall, 500, "User or open account info is absent");
            return null;
        }

        // Built as a final local from the start because the anonymous status callback below needs
        // to reference it; it is copied into message only to return it.
        final EMMessage statusMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);

        if (chatType != null) statusMessage.setChatType(chatType);

        JFUserInfoVo userInfoVo = application.getMyInfo();

        // 设置用户信息
        HXUtil.setQnAttributes(statusMessage, 7, String.valueOf(userInfoVo.getUserId()), userInfoVo.getNickname());

        // The text comes from a format string filled with the sender's own nickname, not with
        // anything from the OpenFuncVo.
        EMTextMessageBody txtBody = new EMTextMessageBody(application.getResources().getString(R.string.chat_open_account_title, userInfoVo.getNickname()));
        // Add message body
        statusMessage.addBody(txtBody);
        // set receiver
        statusMessage.setTo(toChatUsername);

        // Joins the privilege list one per line and then drops the trailing newline; ["A", "B"]
        // becomes "A\nB\n" and then "A\nB". When getListSize reports zero the string stays empty.
        StringBuilder builder = new StringBuilder();
        List<String> serves = sendOpenUrl.getPvlg();
        if (JFUtils.getListSize(serves) > 0) {
            for (String serve : serves) {
                builder.append(serve).append('\n');
            }
            // Safe here because the list was non-empty, so at least one newline was appended and
            // the builder has length of at least one.
            builder.deleteCharAt(builder.length() - 1);
        }
        // The payload combines the OpenFuncVo's URLs and package with the joined privileges and
        // the sender's icon and nickname, all serialized into qnAdviserOpenServe.
        ImOpenAccountVo openAccountVo = new ImOpenAccountVo(sendOpenUrl.getOpenUrl(), sendOpenUrl.getDetailUrl(), builder.toString(), sendOpenUrl.getPkg(), userInfoVo.getUserIcon(), userInfoVo.getNickname());
        statusMessage.setAttribute("qnAdviserOpenServe", GsonManager.getGson().toJson(openAccountVo));
        setPushExtension(statusMessage);
        // setMessageStatusCallBack
        statusMessage.setMessageStatusCallback(new ForwardEMCallBack(new EMCallBackImpl(statusMessage, sendMessageCall)) {

            @Override
            public void onSuccess() {
                super.onSuccess();
                EMClient.getInstance().chatManager().updateMessage(statusMessage);
            }
        });

        // send message
        EMClient.getInstance().chatManager().sendMessage(statusMessage);
        if (sendMessageCall != null)
            sendMessageCall.onSendStart(statusMessage);
        message = statusMessage;
        return message;
    }

    /**
     * 发送资金笔记信息给指定已经登录环信的用户
     *
     * @param toChatUsername  消息发送的目标用户
     * @param noteInfo        发送的资金笔记信息
     * @param chatType        环信消息的类型
     * @param sendMessageCall
     */
    public EMMessage sendFeedMessage(String toChatUsername, ShareFeedVo noteInfo,
                                     EMMessage.ChatType chatType,
                                     SendMessageCallBack sendMessageCall) {
        EMMessage message = null;

        if (!isLoggedIn()) { // 未登录
            notifyCallback(null, sendMessageCall, -4567, "Not logged in, try to log in");
            autoLogin(null);
            return null;
        }
        if (TextUtils.isEmpty(toChatUsername) || noteInfo == null) {
            notifyCallback(null, sendMessageCall, 500, "User or feed info is absent");
            return null;
        }

        // create a chat message
        message = EMMessage.createSendMessage(EMMessage.Type.TXT);

        if (chatType != null) message.setChatType(chatType);

        // 设置用户信息
        JFUserInfoVo userInfo = application.getMyInfo();
        HXUtil.setQnAttributes(message, 8, String.valueOf(userInfo.getUserId()), userInfo.getNickname());

        // The feed title alone is the visible text, with no localized prefix, unlike the other
        // share kinds; the full ShareFeedVo goes to qnNoteInfo.
        EMTextMessageBody txtBody = new EMTextMessageBody(noteInfo.getTitle());
        // Add message body
        message.addBody(txtBody);
        // set receiver
        message.setTo(toChatUsername);

        // Serialized after the sender attributes are set but before the push extension, which does
        // not read this attribute.
        String contentJson = GsonManager.getGson().toJson(noteInfo);

        message.setAttribute("qnNoteInfo", contentJson);
        final EMMessage statusMessage = message;
        setPushExtension(statusMessage);
        // setMessageStatusCallBack
        message.setMessageStatusCallback(new ForwardEMCallBack(new EMCallBackImpl(message, sendMessageCall)) {

            @Override
            public void onSuccess() {
                super.onSuccess();
                EMClient.getInstance().chatManager().updateMessage(statusMessage);
            }
        });
        // send message
        EMClient.getInstance().chatManager().sendMessage(message);
        if (sendMessageCall != null)
            sendMessageCall.onSendStart(message);
        return message;
    }

    /**
     * 发送圈子信息到指定的已经登录环信到用户
     *
     * @param toChatUsername
     * @param groupInfo
     * @param chatType
     * @param sendMessageCall
     * @return
     */
    public EMMessage sendGroupMessage(String toChatUsername, ShareGroupModel groupInfo,
                                      EMMessage.ChatType chatType,
                                      SendMessageCallBack sendMessageCall) {
        EMMessage message = null;
        if (!isLoggedIn()) { // 未登录
            // Unlike the other senders, this one also logs each rejection before notifying the
            // callback.
            Logger.e("HXSDKHelper", "Not logged in, try to log in");
            notifyCallback(null, sendMessageCall, -4567, "Not logged in, try to log in");
            autoLogin(null);
            return null;
        }
        if (TextUtils.isEmpty(toChatUsername) || groupInfo == null) {
            Logger.e("HXSDKHelper", "User or group info is absent");
            notifyCallback(null, sendMessageCall, 500, "User or group info is absent");
            return null;
        }

        // create a chat message
        message = EMMessage.createSendMessage(EMMessage.Type.TXT);

        if (chatType != null) message.setChatType(chatType);

        // 设置用户信息
        JFUserInfoVo userInfo = application.getMyInfo();
        HXUtil.setQnAttributes(message, 12, String.valueOf(userInfo.getUserId()), userInfo.getNickname());
        // The text is a format string filled with the group name; the whole ShareGroupModel is
        // sent as JSON under qnGroupInfo.
        EMTextMessageBody txtBody = new EMTextMessageBody(application.getResources().getString(R.string.share_group_title, groupInfo.groupName));
        // Add message body
        message.addBody(txtBody);
        // set receiver
        message.setTo(toChatUsername);

        String groupContent = GsonManager.getGson().toJson(groupInfo);

        message.setAttribute("qnGroupInfo", groupContent);
        final EMMessage statusMessage = message;

        setPushExtension(statusMessage);
        // setMessageStatusCallBack
        message.setMessageStatusCallback(new ForwardEMCallBack(new EMCallBackImpl(message, sendMessageCall)) {

            @Override
            public void onSuccess() {
                super.onSuccess();
                EMClient.getInstance().chatManager().updateMessage(statusMessage);
            }
        });
        // send message
        EMClient.getInstance().chatManager().sendMessage(message);
        if (sendMessageCall != null)
            sendMessageCall.onSendStart(message);

        return message;
    }

    /**
     * Sends an already-built message as it is: no receiver, body or attribute checks and no push
     * extension are added, so the caller must prepare it fully; returns false only when logged
     * out.
     */
    public boolean sendMessage2(@NonNull final EMMessage message, SendMessageCallBack sendMessageCall) {
        if (!isLoggedIn()) {
            notifyCallback(null, sendMessageCall, -4567, "Not logged in, try to log in");
            autoLogin(null);
            return false;
        }

        // setMessageStatusCallBack
        message.setMessageStatusCallback(new ForwardEMCallBack(new EMCallBackImpl(message, sendMessageCall)) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                // Uses the parameter directly, which is final, to persist the message after a
                // successful send.
                EMClient.getInstance().chatManager().updateMessage(message);
            }
        });

        // send message
        EMClient.getInstance().chatManager().sendMessage(message);
        if (sendMessageCall != null)
            sendMessageCall.onSendStart(message);
        return true;
    }

    /**
     * 获取未读消息数
     *
     * @return the number of unread messages
     */
    public int getUnreadMessageCount() {
        int unreadMsgCountTotal = 0;
        try {
            // Returns 0 when logged out, without touching the SDK's conversation map.
            if (isLoggedIn()) {
                Map<String, EMConversation> emConversationMap = EMClient.getInstance().chatManager().getAllConversations();
                if (emConversationMap != null) {
                    // A one-slot array is passed to toArray; for an empty map the SDK fills
                    // nothing and sets slot 0 to null, so the loop below must skip null entries.
                    EMConversation[] conversationArr = new EMConversation[1];
                    EMConversation[] conversations = emConversationMap.values().toArray(conversationArr);
                    for (EMConversation conversation : conversations) {
                        if (conversation == null)
                            continue;
                        // 群聊只统计本地数据库中存在的群组
                        if (conversation.getType() == EMConversation.EMConversationType.GroupChat
                                || conversation.isGroup()) {
                            // Group conversations count only when a matching ImGroup row exists in
                            // the private database; a group with 3 unread messages but no local
                            // row adds nothing.
                            ImGroup group = PrivateDBHelper.getInstance(JFApplication.getApplication()).getImGroupDao().load(conversation.conversationId());
                            if (group == null)
                                continue;
                        }
                        // Single chats always add their unread count; this sum is what the method
                        // returns.
                        unreadMsgCountTotal += conversation.getUnreadMsgCount();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is logged and swallowed, so the result may be the partial sum reached
            // before the failure.
            Logger.logException("HXSDKHelper", e);
        }
        // Never negative unless the SDK reports negative counts; 0 covers logged out, no
        // conversations and errors at the first conversation.
        return unreadMsgCountTotal;
    }

    /**
     * Adding and removing go through the shared HXEventListener, so listeners added here receive
     * messages from the listener registered in registerListeners.
     */
    public void addImEventListener(ImEventListener imEventListener) {
        eventListener.addImEventListener(imEventListener);
    }

    public void removeImEventListener(ImEventListener imEventListener) {
        eventListener.removeImEventListener(imEventListener);
    }

    /**
     * 获取sdk相关Model
     *
     * @return
     */
    public HXSDKModel getModel() {
        // Null until init2 has run.
        return model;
    }

    /**
     * 获取通知类
     *
     * @return
     */
    public HXNotifier getNotifier() {
        // Null until init2 has run.
        return notifier;
    }

    /**
     * 自动登入
     *
     * @param callback
     */
    public void autoLogin(EMCallBack callback) {
        if (!isLoggedIn()) {
            // Credentials are read from the model first; only when either value is empty does the
            // code fall back to the IM id and password on the current user's info.
            String currentUser = model.getRequireDeliveryAck();
            String currentPass = model.getRequireDeliveryAckValue();
            // A single empty value (user or password) is enough to switch both to the user-info
            // pair, so the two values always come from the same source.
            if (TextUtils.isEmpty(currentUser) || TextUtils.isEmpty(currentPass)) {
                JFUserInfoVo userInfoVo = application.getMyInfo();
                currentUser = userInfoVo.getImId();
                currentPass = userInfoVo.getImPwd();
            }
            // With no usable credentials the callback, if any, gets onError with code 102 and a
            // null message, and no login is attempted.
            if (TextUtils.isEmpty(currentUser) || TextUtils.isEmpty(currentPass)) {
                if (callback != null)
                    callback.onError(102, null);
                return;
            }
            // When already logged in the method does nothing and the callback is never called.
            login2(currentUser, currentPass, callback);
        }
    }

    /**
     * 获取环信的所有会话
     *
     * @param context
     * @return
     */
    private Map<String, EMConversation> getConversationMap(Context context) {
        // Reloads every conversation from local storage before reading the map, so conversations
        // saved since the last load are included.
        EMClient.getInstance().chatManager().loadAllConversations();
        return EMClient.getInstance().chatManager().getAllConversations();
    }

    /**
     * 获取所有会话
     *
     * @param context
     * @param conversationsCallback 结果回调，参考GetConversationsCallback#onConversationsLoaded
     * @param isShowRedPoint        是否显示红点占位
     */
    public void loadConversations(final Context context, final GetConversationsCallback conversationsCallback, final boolean isShowRedPoint) {
        // Without a callback there is nowhere to deliver the list, so no work is scheduled.
        if (conversationsCallback == null)
            return;
        final long startTime = System.currentTimeMillis();
        final JFApplication app = (JFApplication) context.getApplicationContext();
        // All loading and sorting run on the application's thread pool, and the callback is
        // invoked on that pool thread, not on the main thread.
        app.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // When logged out this list stays empty, yet the fixed entries below are still
                // added if requested.
                List<ConversationHolder> holders = new LinkedList<>();
                if (isLoggedIn()) {
                    // 获取所有环信的会话
                    Map<String, EMConversation> conversationMap = getConversationMap(context);
                    // Drafts are stored in the hx_craft preferences, keyed by conversation id with
                    // a companion key of the same id plus "_time".
                    Map<String, ?> craftMap = PreferencesUtils.getAll2(context, "hx_craft");
                    if (conversationMap != null) {
                        List<EMConversation> conversations = new ArrayList<>(conversationMap.values());
                        for (EMConversation conversation : conversations) {
                            List<EMMessage> messageList = conversation.getAllMessages();
                            HXUtil.refreshMessageStatus(messageList);
                            // The sort time defaults to 0 for a conversation with neither a draft
                            // nor a last message, which places it last after sorting.
                            long craftTime = 0,
                                    lastMsgTime = 0;
                            if (craftMap != null) {
                                craftTime = HXUtil.getCraftTime(context, conversation.conversationId());
                                // Both draft keys of each real conversation are removed from the
                                // map, so whatever remains afterwards is a draft with no SDK
                                // conversation.
                                craftMap.remove(conversation.conversationId());
                                craftMap.remove(conversation.conversationId() + "_time");
                            }
                            EMMessage emMessage = conversation.getLastMessage();
                            if (emMessage != null)
                                lastMsgTime = emMessage.getMsgTime();
                            // Takes the later of the draft time and the last message time; a draft
                            // at 1700 over a last message at 1500 sorts at 1700.
                            craftTime = craftTime > lastMsgTime ? craftTime : lastMsgTime;
                            ConversationHolder conversationHolder = new ConversationHolder(conversation);
                            conversationHolder.setSortTime(craftTime);
                            holders.add(conversationHolder);
                        }
                    }
                    // 只有草稿、没有环信会话的条目
                    if (craftMap != null && craftMap.size() > 0) {
                        // Each remaining id key, skipping its "_time" companion, becomes a
                        // conversation holder of its own so that unsent drafts still show up in
                        // the list.
                        for (String key : craftMap.keySet()) {
                            if (key.endsWith("_time"))
                                continue;

                            // The conversation type is guessed from group history: GroupChat if
                            // HXUtil.hasGroupHistory says so, otherwise Chat, and getConversation
                            // is called with that type.
                            boolean haveGroupHistory = HXUtil.hasGroupHistory(context, key);
                            EMConversation newConversation = EMClient.getInstance().chatManager().getConversation(
                                    key,
                                    haveGroupHistory ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat);
                            ConversationHolder conversationHolder = new ConversationHolder(newConversation);
                            conversationHolder.setSortTime(HXUtil.getCraftTime(context, key));
                            holders.add(conversationHolder);
                        }
                    }
                }

                // Copied into an ArrayList so the sort and the indexed insert and get below work
                // on a random-access list.
                List<ConversationHolder> sortHolders = new ArrayList<>(holders);
                Logger.debug("HXSDKHelper", "conversations loaded");
                // 排序消息会话
                Collections.sort(sortHolders, new Comparator() {
                    // Newest first: a larger sort time ranks earlier, and a time of 0 is mapped to
                    // Long.MIN_VALUE so those holders sink to the end; times 0, 100 and 50 sort as
                    // 100, 50, 0.
                    private int compareHolders(ConversationHolder conversationHolder1, ConversationHolder conversationHolder2) {
                        long val1 = conversationHolder1.getSortTime();
                        long val2 = conversationHolder2.getSortTime();
                        if (val1 == 0) val1 = Long.MIN_VALUE;
                        if (val2 == 0) val2 = Long.MIN_VALUE;
                        // Compares rather than subtracts, so two times far apart cannot overflow
                        // the result.
                        return val1 < val2 ? 1 : val1 > val2 ? -1 : 0;
                    }

                    @Override
                    public int compare(Object lhs, Object rhs) {
                        return compareHolders((ConversationHolder) lhs, (ConversationHolder) rhs);
                    }
                });

                // The placeholder entries are added after sorting, so their positions are fixed
                // rather than decided by time.
                if (isShowRedPoint) {
                    // 红点占位
                    JFRedPointNumVo redPointNumVo = app.getRedPointNum();
                    // The group red-point holder, type 5, is added only for users whose uType is
                    // 2; it is appended at the end even though its sort time is set from the
                    // red-point data.
                    if (app.getMyInfo().getuType() == 2) {
                        ConversationHolder groupRp = new ConversationHolder(5);
                        groupRp.setSortTime(redPointNumVo.imGroupMsgRpHolder.ts);
                        sortHolders.add(groupRp);
                    }

                    // 设置固定排序的选项
                    List<ConversationHolder> top3Items = new ArrayList<>();
                    // Nine fixed entries, types 1 to 4 and 6 to 10, always precede the sorted
                    // conversations in this order.
                    top3Items.add(new ConversationHolder(1));
                    top3Items.add(new ConversationHolder(2));
                    top3Items.add(new ConversationHolder(3));
                    top3Items.add(new ConversationHolder(4));
                    top3Items.add(new ConversationHolder(6));
                    top3Items.add(new ConversationHolder(7));
                    top3Items.add(new ConversationHolder(8));
                    top3Items.add(new ConversationHolder(9));
                    top3Items.add(new ConversationHolder(10));
                    // Inserted at index 0, so the fixed entries occupy positions 0 to 8 and push
                    // every conversation down by nine.
                    sortHolders.addAll(0, top3Items);
                    // 9个入口结束
                    if (sortHolders.size() > 9) {
                        // Index 8 is the last fixed entry; it gets the split line only when at
                        // least one conversation or placeholder follows it.
                        sortHolders.get(8).setShowSpliteLine(true);
                    }
                }

                // startTime is the moment loadConversations was called, passed through so the
                // caller can measure the load.
                conversationsCallback.onConversationsLoaded(sortHolders, startTime);
            }
        });
    }

    /**
     * 设置配置信息
     *
     * @return
     */
    private EMOptions createOptions() {
        // Read receipts are required for single chats, delivery receipts are off, auto-login and
        // HTTPS are on; the invitation, chatroom-leave, delete-on-exit and group-invitation
        // choices come from the model.
        EMOptions options = new EMOptions();
        // 是否自动接受好友邀请
        options.setAcceptInvitationAlways(model.isAlwaysAcceptInvitation());
        // 是否需要已读回执（针对单聊）
        options.setRequireAck(true);
        // 是否自动登录
        options.setAutoLogin(true);
        // 是否需要已送达回执
        options.setRequireDeliveryAck(false);
        // 是否允许聊天室的Owner 离开
        options.allowChatroomOwnerLeave(model.isChatroomOwnerLeaveAllowed());
        // 退出群组是否删除消息
        options.setDeleteMessagesAsExitGroup(model.isDeleteMessagesWhenExitGroup());
        // 是否自动接受群邀请
        options.setAutoAcceptGroupInvitation(model.isAutoAcceptGroupInvitation());
        // 小米推送设置
        options.setMipushConfig("YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        // 是否需要使用https
        options.setUseHttps(true);
        // Read by EMClient.init in init2, so these settings apply from the first SDK call.
        return options;
    }

    private void registerListeners() {
        // 注册一个链接管理类
        connectionListener = new ConnectionListener();
        // Removal comes before each add so that the same listener object is never registered
        // twice; for the shared eventListener this keeps repeated init2 calls from doubling
        // message delivery.
        EMClient.getInstance().removeConnectionListener(connectionListener);
        EMClient.getInstance().addConnectionListener(connectionListener);
        // 添加信息监听
        EMClient.getInstance().chatManager().removeMessageListener(eventListener);
        // Every message event from the chat manager reaches the HXEventListener and, through it,
        // the ImEventListeners registered on this helper.
        EMClient.getInstance().chatManager().addMessageListener(eventListener);
        // 添加群组监听
        groupChangeListener = new SimpleEMGroupChangeListener() {
            @Override
            public void onGroupDestroyed(String s, String s1) {
                // When the SDK reports a destroyed group with a non-empty id, a QuitImGroupEvent
                // carrying that id is posted on the default EventBus; other group events use the
                // SimpleEMGroupChangeListener's versions.
                if (!TextUtils.isEmpty(s)) {
                    EventBus.getDefault().post(new QuitImGroupEvent(s));
                }
            }
        };
        EMClient.getInstance().groupManager().removeGroupChangeListener(groupChangeListener);
        EMClient.getInstance().groupManager().addGroupChangeListener(groupChangeListener);
    }


    /**
     * 通知消息回调接口
     *
     * @param sendMessage     回调的消息
     * @param sendMessageCall 回调接口
     * @param code            回调代码
     * @param error           回调数据
     */
    private void notifyCallback(EMMessage sendMessage, SendMessageCallBack sendMessageCall, int code, String error) {
        // A null callback makes every failure path silent; the message argument may be null when
        // no message was built yet.
        if (sendMessageCall != null)
            sendMessageCall.onSendError(sendMessage, code, error);
    }

    /**
     * 重发消息: sends the same message again. Like the send methods it fails with -4567 (and starts
     * a login) when logged out; a null message returns false with nothing sent. On true the
     * callback has had onSendStart, and success or failure follows through the status callback.
     */
    public boolean resendMessage(EMMessage message, SendMessageCallBack sendMessageCall) {
        if (!isLoggedIn()) {
            // Unlike the typed senders, the failed message itself is passed to onSendError here,
            // so the caller can tell which message failed.
            notifyCallback(message, sendMessageCall, -4567, "Not logged in, try to log in");
            autoLogin(null);
            return false;
        }
        if (message == null) {
            return false;
        }
        // The status is reset to CREATE before sending again, so the SDK treats the message as a
        // new send rather than a finished or failed one.
        message.setStatus(EMMessage.Status.CREATE);
        final EMMessage statusMessage = message;
        // A fresh status callback replaces any earlier one, so only the callback passed to this
        // call receives the outcome.
        message.setMessageStatusCallback(new ForwardEMCallBack(new EMCallBackImpl(message, sendMessageCall)) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                EMClient.getInstance().chatManager().updateMessage(statusMessage);
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
        if (sendMessageCall != null)
            sendMessageCall.onSendStart(message);
        return true;
    }


    /**
     * Used only by sendTextMessage when useAttributes is true; it sets the atNickName and atUserId
     * attributes on the message.
     */
    private void addAtAttributes(final EMMessage message) {
        message.setAttribute("atNickName", "\u7287\u7287");
        message.setAttribute("atUserId", "100");
    }

    /**
     * 设置push通道的消息类型
     *
     * @param message
     */
    public void setPushExtension(EMMessage message) {
        // Builds the push extension from the message's current contents, so it should be called
        // after the body and sender attributes exist.
        JSONObject apnJSON = new JSONObject();
        try {
            String tickerText = HXUtil.getMessageDigest(application, message);
            // In group chats the sender's name and a full-width colon are put in front of the
            // digest, so a group push shows who wrote it.
            if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                tickerText = HXUtil.getImUserInfo(application, message, null).getName() + "："
                        + tickerText;
            }
            // The push name is the group's name for group chats and the sender's name otherwise.
            apnJSON.put("em_push_name", message.getChatType() == EMMessage.ChatType.GroupChat ? HXUtil.getGroupName(application, message) : HXUtil.getSenderName(application, message, null));
            apnJSON.put("em_push_content", tickerText);
        } catch (JSONException e) {
            // A JSONException is only printed; the attribute below is still set with whichever
            // keys were added before the failure.
            e.printStackTrace();
        }
        // The JSON is set under em_apns_ext, the key Hyphenate reads for push notification
        // extensions.
        message.setAttribute("em_apns_ext", apnJSON);
    }

    /**
     * Static, so it holds no reference to the helper; it reaches the helper through getInstance
     * and the application through JFApplication.getApplication.
     */
    private static class ConnectionListener implements EMConnectionListener {

        // 被挤下线后延时重新拉取用户信息并重新登录环信
        private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Only message what 1, scheduled by onDisconnected, triggers the re-login path;
                // other messages are left to the handler's default handling by returning false.
                if (message.what == 1) {
                    final JFApplication app = JFApplication.getApplication();
                    // Proceeds only with a live application and a non-empty, valid session id;
                    // otherwise the message is consumed and nothing happens.
                    if (app != null && !TextUtils.isEmpty(app.getSessionId()) && app.isSessionIdValid(app)) {
                        JFUserInfoVo myUserInfo = app.getMyInfo();
                        final String singleId = myUserInfo.getImId();
                        final String singlePwd = myUserInfo.getImPwd();
                        // The IM id and password are read before the request and captured for the
                        // login, so an empty value on either skips the whole sequence.
                        if (!TextUtils.isEmpty(singleId) && !TextUtils.isEmpty(singlePwd)) {
                            // The user info is fetched again first, and the IM login happens only
                            // inside the success callback of this request.
                            HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/fetch_user_info"), UserRequestParam.buildUserFlagParam(app.getSessionId(), app.getMyInfo().getUserId(), 446676566015L), new VolleyResponseListener() {
                                @Override
                                public void onSuccess(JSONObject jsonObject) {
                                    // Any non-null response triggers the login; its content is not
                                    // inspected here.
                                    if (jsonObject != null) {
                                        HXSDKHelper.getInstance().login2(singleId, singlePwd, new SimpleEMCallBack() {
                                            @Override
                                            public void onSuccess() {
                                                // Other parts of the app learn of the restored
                                                // session from this EventBus event; login failure
                                                // posts nothing.
                                                EventBus.getDefault().post(new ImReLoginEvent());
                                            }
                                        });
                                    }
                                }

                                // A failed user-info request is ignored, with no retry and no
                                // login attempt.
                                @Override
                                public void onFailure(int i, String s, JSONObject jsonObject) {

                                }
                            }, false);
                        }
                    }
                    // Returned whether or not the re-login actually started, so the handler counts
                    // message 1 as handled.
                    return true;
                }
                return false;
            }
        });

        /**
         * No action on connect; only disconnects are handled.
         */
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(final int error) {
            // Only disconnect code 206 schedules a re-login, after 5000 ms, and the hasMessages
            // check keeps repeated disconnects from queuing more than one pending attempt.
            if (error == 206 && !handler.hasMessages(1)) {
                handler.sendEmptyMessageDelayed(1, 5000);
            }
        }
    }
}
