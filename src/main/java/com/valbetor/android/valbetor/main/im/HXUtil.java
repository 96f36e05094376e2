/*
 * Helper routines for Hyphenate chat messages and conversations. They read and write the custom
 * "qn" message attributes and turn them into a checked type code, a preview text and sender
 * details. Sender name and icon come first from the message itself; a pool thread then looks up
 * local friend records, posts the result to the main thread, and may queue a remote lookup through
 * one lazily built helper shared by all callers. Other methods keep strings with a save time in
 * the hx_craft preferences file, mark stale pending messages as failed, rewrite sender and
 * direction for reward and note-share messages, and decide whether a conversation is a group.
 */
package com.valbetor.android.valbetor.main.im;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.PathUtil;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.dbGenerator.ImGroup;
import com.valbetor.android.valbetor.dbGenerator.UserFriends;
import com.valbetor.android.valbetor.main.im.business.FetchUserInfoByImIdHelper;
import com.valbetor.android.valbetor.main.im.listeners.GetImUserInfoCallback;
import com.valbetor.android.valbetor.main.im.vo.CmdReward;
import com.valbetor.android.valbetor.main.im.vo.ImUserInfo;
import com.valbetor.android.valbetor.main.im.vo.ShareNoteBalanceModel;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.utils.PreferencesUtils;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Tool methods for easemobIM
 */

public class HXUtil {

    /**
     * Preferences file used by all four craft methods; each key's save time sits beside it under
     * key + "_time".
     */
    private static final String HX_CRAFT_SP_NAME = "hx_craft";

    /**
     * Built on the first fetchUserInfo call with double-checked locking; volatile so other threads
     * see the finished instance. It keeps the context it was first built with.
     */
    private static volatile FetchUserInfoByImIdHelper fetchHelper;

    /**
     * Sets the attributes that getMessageType, getQnUserId and getImUserInfo read back. The user
     * id is stored as a string, which is why getQnUserId parses it. Returns the same message
     * object, for chaining.
     */
    public static EMMessage setQnAttributes(@NonNull EMMessage message, int msgType, String userId, String nickName) {
        message.setAttribute("qnMsgType", msgType);
        message.setAttribute("qnUserId", userId);
        message.setAttribute("qnNickName", nickName);
        return message;
    }

    /**
     * Maps a remote thumbnail URL to a local file named "th" plus the URL's last segment, in the
     * SDK image directory. For example, ".../a/b.jpg" gives imagePath + "/thb.jpg". Returns null
     * for an empty URL, a URL with no separator or one that ends in a separator, or when that file
     * is not on disk.
     */
    public static String getThumbnailPath(String thumbnailUrl) {
        String path = null;
        if (!TextUtils.isEmpty(thumbnailUrl)) {
            int startIndex = thumbnailUrl.lastIndexOf(File.separator);
            if (startIndex != -1 && startIndex + 1 < thumbnailUrl.length()) {
                String fileName = thumbnailUrl.substring(startIndex + 1);
                path = PathUtil.getInstance().getImagePath() + File.separator + "th" + fileName;

                File f = new File(path);
                if (!f.exists()) {//thumbnail file does not exist
                    path = null;
                }
            }
        }
        return path;
    }

    /**
     * The casts to EMTextMessageBody hold because getMessageType returns 0 and 3 to 15 only for
     * TXT messages. Voice (2), -1 and any other code get the bracketed unsupported label.
     */
    public static String getMessageDigest(Context context, @NonNull EMMessage message) {
        String digest = "";
        switch (getMessageType(message)) {
            case 0:
            case 3:
                digest = ((EMTextMessageBody) message.getBody()).getMessage();
                break;
            case 1:
                digest = context.getString(R.string.message_image_desc);
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                digest = ((EMTextMessageBody) message.getBody()).getMessage();
                break;
            default:
                digest = String.format("[%1$s]", UIUtil.getString5(R.string.unsupport_message_type));
                break;
        }
        // 替换为“友”字
        if (!TextUtils.isEmpty(digest) && digest.contains("\u56cb")) {
            digest = digest.replaceAll("\u56cb", "\u53cb");
        }

        return digest;
    }

    /**
     * Returns the qnMsgType code. When the attribute is absent, the code is inferred as 0 for TXT
     * and 1 for IMAGE. Any code from 0 to 15 that disagrees with the SDK body type becomes -1. For
     * example, 10 on an IMAGE message gives -1, and a VOICE message with no attribute stays -1.
     * Codes above 15 are not checked and pass through unchanged.
     */
    public static int getMessageType(@NonNull EMMessage message) {
        int attType = message.getIntAttribute("qnMsgType", -1);
        // 没有类型属性时，根据消息类型推断
        if (attType == -1) {
            Logger.d("HXUtil", "Cannot find type attribute, infer from message type");
            switch (message.getType()) {
                case TXT:
                    attType = 0;
                    break;
                case IMAGE:
                    attType = 1;
                    break;
                default:
                    break;
            }
        }
        // 校验类型
        if ((attType == 0 && message.getType() != EMMessage.Type.TXT)
                || (attType == 1 && message.getType() != EMMessage.Type.IMAGE)
                || (attType == 2 && message.getType() != EMMessage.Type.VOICE)
                || (attType == 3 && message.getType() != EMMessage.Type.TXT)
                || (attType == 4 && message.getType() != EMMessage.Type.TXT)
                || (attType == 5 && message.getType() != EMMessage.Type.TXT)
                || (attType == 6 && message.getType() != EMMessage.Type.TXT)
                || (attType == 9 && message.getType() != EMMessage.Type.TXT)
                || (attType == 7 && message.getType() != EMMessage.Type.TXT)
                || (attType == 8 && message.getType() != EMMessage.Type.TXT)
                || (attType == 10 && message.getType() != EMMessage.Type.TXT)
                || (attType == 11 && message.getType() != EMMessage.Type.TXT)
                || (attType == 12 && message.getType() != EMMessage.Type.TXT)
                || (attType == 13 && message.getType() != EMMessage.Type.TXT)
                || (attType == 14 && message.getType() != EMMessage.Type.TXT)
                || (attType == 15 && message.getType() != EMMessage.Type.TXT)) {
            // 类型不一致，标记为未知类型
            Logger.d("HXUtil", "Type dismatch, attribute type is %1$d, message type is %2$s, mark as unknown type", attType, message.getType());
            attType = -1;
        }
        return attType;
    }

    /**
     * Gives -1 when the attribute is missing, empty or not a valid long; a parse failure is
     * logged.
     */
    public static long getQnUserId(@NonNull EMMessage message) {
        long userId = -1;
        String userIdStr = message.getStringAttribute("qnUserId", "");
        if (!TextUtils.isEmpty(userIdStr)) {
            try {
                userId = Long.parseLong(userIdStr);
            } catch (NumberFormatException e) {
                Logger.error("HXUtil", e);
            }
        }
        return userId;
    }

    /**
     * The sender's user id from the "qnUserId" attribute, -1 when absent; the same as getQnUserId.
     */
    public static long getUserIdFromMessage(@NonNull EMMessage message) {
        return getQnUserId(message);
    }

    /**
     * Sent messages are built from the app's own profile. The callback then runs at once on the
     * calling thread, and a separate instance with the same values is returned. Received messages
     * return at once with the attribute id and nickname and an empty icon. If a callback is given,
     * a pool thread refines the info. The callback fires only when a local friend record is found.
     */
    public static ImUserInfo getImUserInfo(@NonNull final Context context, @NonNull final EMMessage message, final GetImUserInfoCallback callback) {
        final String imId = message.getUserName();
        final boolean isReceive = message.direct() == EMMessage.Direct.RECEIVE;
        if (!isReceive) {
            JFUserInfoVo myInfo = ((JFApplication)context.getApplicationContext()).getMyInfo();
            long userId = myInfo.getUserId();
            String nickName = myInfo.getNickname();
            String icon = myInfo.getUserIcon();
            ImUserInfo userInfo = new ImUserInfo(userId, imId, nickName, icon, 1);
            if (callback != null) {
                callback.onUserInfoLoaded(null, message, userInfo);
            }
            return new ImUserInfo(userId, imId, nickName, icon, 1);
        }
        final long userId = getQnUserId(message);
        final String nickName = message.getStringAttribute("qnNickName", "");
        ImUserInfo userInfo = new ImUserInfo(userId, imId, nickName, "", 1);
        // 没有回调时，获取昵称、头像信息就不会通知，忽略
        if (callback != null) {
            ((JFApplication)context.getApplicationContext()).getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    // Becomes true when the lookup by IM id misses, even if the lookup by user id
                    // then succeeds, or when the friend's id disagrees with the message. It
                    // triggers the remote fetch after the callback is posted.
                    boolean shouldRefetch = false;
                    UserFriends friend = UserManager.getInstance(context).findUserFriendByImId(imId);
                    if (friend == null) {
                        shouldRefetch = true;
                        if (userId != -1) {
                            friend = UserManager.getInstance(context).getUserFriend(userId);
                        }
                    }
                    // A new instance, so the object already returned to the caller is never
                    // changed by this thread.
                    final ImUserInfo userInfo = new ImUserInfo(userId, imId, nickName, "", 1);
                    if (friend != null) {
                        long friendId = friend.getUserId();
                        // A non-empty getCmnt value takes precedence over the friend's nickname.
                        if (!TextUtils.isEmpty(friend.getCmnt())) {
                            userInfo.setName(friend.getCmnt());
                        } else {
                            userInfo.setName(friend.getNickname());
                        }
                        // Writing the resolved name back onto this message object lets later calls
                        // without a callback return it directly.
                        message.setAttribute("qnNickName", userInfo.getName());
                        userInfo.setIcon(friend.getUserIcon());

                        // The local friend's id wins. The mismatch is logged with the IM id and
                        // both user ids.
                        if (friendId != userId) {
                            Logger.e("HXUtil", "\u6d88\u606f%1$s\u5185\u5e26\u7684\u7528\u6237ID:%2$d != \u672c\u5730\u83b7\u53d6\u7684\u7528\u6237ID%3$d", imId, userId, friendId);
                            shouldRefetch = true;
                            userInfo.setUserId(friendId);
                        }

                        // The user type stays 1, from the constructor, unless the friend record
                        // holds one.
                        if (friend.getUType() != null) {
                            userInfo.setUserType(friend.getUType());
                        }

                        Runnable mainThreadTask = new Runnable() {
                            @Override
                            public void run() {
                                callback.onUserInfoLoaded(null, message, userInfo);
                            }
                        };
                        // Both branches deliver the callback on the main thread; the Handler
                        // covers non-Activity contexts.
                        if (context instanceof Activity) {
                            ((Activity)context).runOnUiThread(mainThreadTask);
                        } else {
                            new Handler(Looper.getMainLooper()).post(mainThreadTask);
                        }
                    }
                    // Runs on the pool thread after the main-thread post has been queued.
                    if (shouldRefetch) {
                        fetchUserInfo(context, imId);
                    }
                }

            });
        }
        return userInfo;
    }

    public static String getSenderName(@NonNull final Context context, @NonNull final EMMessage message,
                                       final GetImUserInfoCallback callback) {
        // Each call runs the full lookup. The returned name is the immediate value from the
        // message attributes, and any refined name arrives only through the callback.
        ImUserInfo userInfo = getImUserInfo(context, message, callback);
        return userInfo.getName();
    }

    public static String getSenderIcon(@NonNull final Context context, @NonNull final EMMessage message,
                                       final GetImUserInfoCallback callback) {
        // For received messages this immediate icon is always "", so callers need the callback to
        // get a real icon.
        ImUserInfo userInfo = getImUserInfo(context, message, callback);
        return userInfo.getIcon();
    }

    /**
     * For group chats the message's "to" is used as the key of the locally stored ImGroup. Returns
     * "" for other chat types or when no record exists.
     */
    public static String getGroupName(@NonNull final Context context, @NonNull final EMMessage message) {
        boolean isGroup = message.getChatType() == EMMessage.ChatType.GroupChat;
        String groupName = "";
        if (isGroup) {
            ImGroup group = PrivateDBHelper.getInstance(context).getImGroupDao().load(message.getTo());
            if (group != null) {
                groupName = group.getGroupName();
            }
        }
        return groupName;
    }

    /**
     * Resolves single chats in this order: a friend record, built synchronously with no callback;
     * then the first received message, through getImUserInfo; then a remote fetch. Group
     * conversations and misses fall through to a placeholder with id -1 and the conversation id as
     * IM id.
     */
    public static ImUserInfo getConversationUserInfo(@NonNull final Context context, @NonNull final EMConversation conversation, final GetImUserInfoCallback callback) {
        ImUserInfo imUserInfo = null;
        if (isSingleChat(conversation)) {
            String imId = conversation.conversationId();
            UserFriends friend = UserManager.getInstance(context).findUserFriendByImId(imId);
            if (friend != null) {
                imUserInfo = new ImUserInfo();
                imUserInfo.setUserId(friend.getUserId());
                imUserInfo.setImId(imId);
                imUserInfo.setIcon(friend.getUserIcon());
                if (!TextUtils.isEmpty(friend.getCmnt())) {
                    imUserInfo.setName(friend.getCmnt());
                } else {
                    imUserInfo.setName(friend.getNickname());
                }
                imUserInfo.setUserType(friend.getUType() != null ? friend.getUType() : 1);
            } else {
                EMMessage message = getFirstReceivedMessage(conversation);
                if (message != null) {
                    GetImUserInfoCallback infoCallback = null;
                    if (callback != null) {
                        // getImUserInfo reports a null conversation, so this wrapper passes this
                        // conversation to the caller instead.
                        infoCallback = new GetImUserInfoCallback() {
                            @Override
                            public void onUserInfoLoaded(@Nullable EMConversation loadedConversation, @Nullable EMMessage message, @NonNull ImUserInfo userInfo) {
                                callback.onUserInfoLoaded(conversation, message, userInfo);
                            }
                        };
                    }
                    imUserInfo = HXUtil.getImUserInfo(context, message, infoCallback);
                } else {
                    // 既没有好友信息，也没有消息，请求用户信息
                    HXUtil.fetchUserInfo(context, imId);
                }
            }
        }

        if (imUserInfo == null) {
            imUserInfo = new ImUserInfo(-1, conversation.conversationId(), "", "");
        }

        return imUserInfo;
    }

    public static String getCraftString(Context context, String key) {
        // Returns "" when the key was never saved or was removed.
        return PreferencesUtils.getString2(context, HX_CRAFT_SP_NAME, key, "");
    }

    public static long getCraftTime(Context context, String key) {
        // Returns 0 when no save time exists.
        return PreferencesUtils.getLong2(context, HX_CRAFT_SP_NAME, key + "_time", 0L);
    }

    public static void putCraftString(Context context, String key, String value) {
        // The value and its save time are written as two separate entries.
        PreferencesUtils.putString2(context, HX_CRAFT_SP_NAME, key, value);
        PreferencesUtils.putLong2(context, HX_CRAFT_SP_NAME, key + "_time", System.currentTimeMillis());
    }

    public static void removeCraftString(Context context, String key) {
        PreferencesUtils.remove2(context, HX_CRAFT_SP_NAME, key);
        PreferencesUtils.remove2(context, HX_CRAFT_SP_NAME, key + "_time");
    }

    public static boolean isSingleChat(EMConversation conversation) {
        return conversation.getType() == EMConversation.EMConversationType.Chat;
    }

    /**
     * The checks run from cheapest to costliest. The first that matches wins, and only the last
     * one queries the SDK and the local database.
     */
    public static boolean isGroupConversation(Context context, EMConversation conversation) {
        boolean isGroup = false;
        // 根据type判断
        if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
            isGroup = true;
        }
        // 根据isGroup判断
        else if (conversation.isGroup()) {
            isGroup = true;
        }
        // 根据数据库判断
        else if (hasGroupHistory(context, conversation.conversationId())) {
            isGroup = true;
        }
        return isGroup;
    }

    /**
     * Returns the first RECEIVE message in the order getAllMessages returns them, or null when
     * there is none.
     */
    public static EMMessage getFirstReceivedMessage(EMConversation conversation) {
        EMMessage result = null;
        List<EMMessage> allMessages = conversation.getAllMessages();
        if (allMessages != null && allMessages.size() > 0) {
            for (EMMessage m : allMessages) {
                if (m.direct() == EMMessage.Direct.RECEIVE) {
                    result = m;
                    break;
                }
            }
        }
        return result;
    }

    private static void fetchUserInfo(Context context, String imId) {
        if (fetchHelper == null) {
            synchronized (HXUtil.class) {
                if (fetchHelper == null) {
                    fetchHelper = new FetchUserInfoByImIdHelper(context);
                }
            }
        }
        // A single helper serves every caller, whatever context each one passes.
        fetchHelper.requestUserInfo(imId);
    }

    /**
     * Iterates a copy of the list. A message still in CREATE or INPROGRESS more than 600,000 ms
     * (ten minutes) after its resend time, or its send time when it has none, becomes FAIL. For
     * example, a send time of 1,000,000 and a current time of 1,700,001 give 700,001, which
     * exceeds the limit. Every message, stale or not, then goes through both command rewrites.
     */
    public static void refreshMessageStatus(List<EMMessage> messages) {
        if (messages != null && messages.size() > 0) {
            List<EMMessage> cacheMessages = new ArrayList<>(messages);
            long time = System.currentTimeMillis();
            for (EMMessage message : cacheMessages) {
                if ((message.status() == EMMessage.Status.CREATE || message.status() == EMMessage.Status.INPROGRESS)) {
                    long resendTime = getResendTime(message);
                    if (resendTime == 0) {
                        resendTime = message.getMsgTime();
                    }
                    if (time - resendTime > 10 * 60 * 1000) {
                        message.setStatus(EMMessage.Status.FAIL);
                    }
                }
                applyRewardCmd(message);
                applyNoteShareCmd(message);
            }
        }
    }

    /**
     * Only type 10 is handled. A missing attribute turns into an empty string, which Gson parses
     * to null, and any parse exception is swallowed. Either way cmdReward stays null and the
     * message is left unchanged. Otherwise the sender becomes fromImId, and the message counts as
     * sent when fromUserId matches the current user.
     */
    public static void applyRewardCmd(EMMessage message) {
        if (message != null && HXUtil.getMessageType(message) == 10) {
            long fromUserId = 0;
            CmdReward cmdReward = null;
            try {
                JSONObject attributeObj = message.getJSONObjectAttribute("qnReward");
                String attributeStr = attributeObj == null ? "" : attributeObj.toString();
                cmdReward = GsonManager.getGson().fromJson(attributeStr, CmdReward.class);
                if (cmdReward != null) {
                    fromUserId = cmdReward.fromUserId;
                }
            } catch (Exception e) {
            }

            JFApplication app = JFApplication.getApplication();
            if (app != null && cmdReward != null) {
                message.setFrom(cmdReward.fromImId);
                //自己发出的打赏消息
                if (app.getMyInfo().getUserId() == fromUserId) {
                    message.setDirection(EMMessage.Direct.SEND);
                }
            }
        }
    }

    /**
     * Same flow as applyRewardCmd, for type 11 and the qnNoteToGroup attribute.
     */
    public static void applyNoteShareCmd(EMMessage message) {
        if (message != null && HXUtil.getMessageType(message) == 11) {
            long fromUserId = 0;
            ShareNoteBalanceModel shareNoteBalanceModel = null;
            try {
                JSONObject attributeObj = message.getJSONObjectAttribute("qnNoteToGroup");
                String attributeStr = attributeObj == null ? "" : attributeObj.toString();
                shareNoteBalanceModel = GsonManager.getGson().fromJson(attributeStr, ShareNoteBalanceModel.class);
                if (shareNoteBalanceModel != null) {
                    fromUserId = shareNoteBalanceModel.fromUserId;
                }
            } catch (Exception e) {
            }

            JFApplication app = JFApplication.getApplication();
            if (app != null && shareNoteBalanceModel != null) {
                message.setFrom(shareNoteBalanceModel.fromImId);
                //自己发出的消息
                if (app.getMyInfo().getUserId() == fromUserId) {
                    message.setDirection(EMMessage.Direct.SEND);
                }
            }
        }
    }

    /**
     * The attribute is a string. It gives 0 when absent or unparsable, and refreshMessageStatus
     * reads 0 as "use the send time".
     */
    public static long getResendTime(@NonNull EMMessage message) {
        long time = 0;
        String timeStr = message.getStringAttribute("resendTime", null);
        if (timeStr != null) {
            try {
                time = Long.parseLong(timeStr);
            } catch (Exception e) {
            }
        }
        return time;
    }

    /**
     * 判断是否存在群组记录
     */
    public static boolean hasGroupHistory(Context context, String imGroupId) {
        // True only when the id is non-empty, the SDK knows the group, and a local conversation
        // exists. On top of that, the last message must be a group chat or the group must be
        // stored in the local database.
        if (!TextUtils.isEmpty(imGroupId)) {
            EMGroup emGroup = EMClient.getInstance().groupManager().getGroup(imGroupId);
            if (emGroup != null) {
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(imGroupId);
                if (conversation != null) {
                    EMMessage message = conversation.getLastMessage();
                    if ((message != null && message.getChatType() == EMMessage.ChatType.GroupChat)
                            || PrivateDBHelper.getInstance(context).getImGroupDao().load(imGroupId) != null) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
