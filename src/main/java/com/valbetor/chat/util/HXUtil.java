/*
 * Helpers and shared constants for chat built on the Hyphenate IM SDK (EMClient, EMMessage,
 * EMConversation). They cover preference names and keys, message attribute keys and numeric
 * message-type codes. Outgoing messages are tagged with a type code, an app user id and a
 * nickname, and those attributes are later read back to classify a message and to resolve who sent
 * it. Sender details come from the logged-in profile, or from the local friend table on a
 * background thread with the result posted to the main thread; unknown senders trigger a server
 * fetch through one lazily created helper. Also includes per-group draft storage in preferences, a
 * pass that marks stale pending messages as failed and corrects reward and note-balance messages,
 * and checks that tell group, chatroom and single conversations apart.
 */
package com.valbetor.chat.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.PathUtil;
import com.valbetor.chat.business.FetchUserInfoByImIdHelper;
import com.valbetor.chat.listener.GetImUserInfoCallback;
import com.valbetor.chat.vo.CmdReward;
import com.valbetor.chat.vo.ImUserInfo;
import com.valbetor.chat.vo.ShareNoteBalanceModel;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.dblib.entity.ImGroup;
import com.valbetor.dblib.entity.UserFriends;
import com.valbetor.dblib.manager.DBManager;
import com.valbetor.find.R;
import com.valbetor.threadlib.ExecutorHandler;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.bean.JFUserInfoVo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A HX utils for find module.
 */
public class HXUtil {
    private static final String TAG = "HXUtil";

    /**
     * 群成员身份 普通
     */
    public static final String GROUP_MEMBER_NORMAL = "M";
    /**
     * 群成员身份 付费
     */
    public static final String GROUP_MEMBER_PAY = "P";

    /**
     * 群主身份
     */
    public static final String GROUP_OWNER = "O";

    /**
     * 群访客身份
     */
    public static final String GROUP_MEMBER_GUEST = "G";

    /**
     * A {@link SharePreferencesUtils} name for saving ID and PWD.
     */
    public static final String PREF_NAME = "hx";

    /**
     * A {@link SharePreferencesUtils} name for saving craft.
     */
    public static final String PREF_NAME_CRAFT = "hx_craft";

    /**
     * A key for getting ID from {@link HXUtil#PREF_NAME}.
     */
    public static final String KEY_ID = "id";

    /**
     * A key for getting PWD from {@link HXUtil#PREF_NAME}.
     */
    public static final String KEY_PWD = "pwd";

    /**
     * The default value for {@link EMOptions#setRequireAck(boolean)}.
     */
    public static final boolean DEFAULT_REQUIRE_READ_ACK = false;

    /**
     * The default value for {@link EMOptions#setRequireDeliveryAck(boolean)}.
     */
    public static final boolean DEFAULT_REQUIRE_DELIVERY_ACK = false;

    /**
     * A {@link SharePreferencesUtils} key for getting receive notification.
     */
    public static final String KEY_NOTIFICATION = "notification";

    /**
     * A {@link SharePreferencesUtils} key for getting vibrate flag when receiving notification.
     */
    public static final String KEY_VIBRATE = "vibrate";

    /**
     * A {@link SharePreferencesUtils} key for getting sound flag when receiving notification.
     */
    public static final String KEY_SOUND = "sound";

    /**
     * A {@link SharePreferencesUtils} key for getting the require-read-ack flag.
     */
    public static final String KEY_REQUIRE_READ_ACK = "require_read_ack";

    /**
     * A {@link SharePreferencesUtils} key for getting the require-delivery-ack flag.
     */
    public static final String KEY_REQUIRE_DELIVERY_ACK = "require_delivery_ack";

    /**
     * A {@link SharePreferencesUtils} key for getting {@link EMOptions#getSpeaker()}.
     */
    public static final String KEY_SPEAKER = "speaker";

    /**
     * The default value for {@link EMOptions#setNotification(boolean)}.
     */
    public static final boolean DEFAULT_HAS_NOTIFICATION = true;

    /**
     * The default value for {@link EMOptions#setNoticeVibrate(boolean)}.
     */
    public static final boolean DEFAULT_HAS_VIBRATE = true;

    /**
     * The default value for {@link EMOptions#setNoticeSound(boolean)}.
     */
    public static final boolean DEFAULT_HAS_SOUND = true;

    /**
     * The default value for {@link EMOptions#setUseSpeaker(boolean)}.
     */
    public static final boolean DEFAULT_USE_SPEAKER = false;

    /**
     * Default page size for load conversations.
     */
    public static final int CHAT_PAGE_SIZE = 10;


    /**
     * Invalid user id.
     */
    public static final int INVALID_USER_ID = -1;
    public static final int NO_DISTURB = 1;

    /**
     * Appended to a group id to build the preference key that holds the draft's save time. For
     * example, group "g1" stores its draft under "g1" and the time under "g1_time", both in
     * PREF_NAME_CRAFT.
     */
    public static final String KEY_CRAFT_TIME_SUFFIX = "_time";

    /**
     * Shared by every caller and created on the first postSyncForImId call. It is built with the
     * context from that first call, and that context is kept for the life of the process.
     */
    private static FetchUserInfoByImIdHelper mFetchInfoHelper;


    public static final String CMD_MESSAGE_ACTION_REWARD = "reward";
    public static final String CMD_MESSAGE_ACTION_UPDATE_GROUP_LIST = "updateImGroupList";
    public static final String CMD_MESSAGE_ACTION_GROUP_INVITE = "groupInviteMsg";
    public static final String CMD_MESSAGE_ACTION_GROUP_ANNOUNCEMENT = "announcement";
    public static final String CMD_MESSAGE_ACTION_JOIN_GROUP = "joinGroupMsg";

    /**
     * message type, will save into the {@link EMMessage#setAttribute(String, int)}
     *
     * <ol><li>{@link #MSG_TYPE_TEXT}</li>
     * <li>{@link #MSG_TYPE_IMAGE}</li>
     * <li>{@link #MSG_TYPE_VOICE}</li>
     * <li>{@link #MSG_TYPE_SYSTEM_MSG}</li>
     * <li>{@link #MSG_TYPE_SHARE_PTF}</li>
     * <li>{@link #MSG_TYPE_SHARE_STOCK}</li>
     * <li>{@link #MSG_TYPE_SHARE_NEWS}</li>
     * <li>{@link #MSG_TYPE_OPEN_ACCOUNT}</li>
     * </ol>
     */
    public static final String ATTR_MESSAGE_TYPE = "qnMsgType";
    /**
     * 用户 id
     */
    public static final String ATTR_USER_ID = "qnUserId";
    /**
     * 用户昵称
     */
    public static final String ATTR_USER_NICKNAME = "qnNickName";
    //@人id
    public static final String ATTR_AT_USER_ID = "atUserId";
    //@人昵称
    public static final String ATTR_AT_NICK_NAME = "atNickName";
    /**
     * Time for resending this message.
     *
     * @see EMMessage#getMsgTime()
     */
    public static final String LOCAL_ATTR_RESEND_TIME = "resendTime";
    /**
     * 文本消息
     */
    public static final int MSG_TYPE_TEXT = 0;
    /**
     * 图片消息
     */
    public static final int MSG_TYPE_IMAGE = 1;
    /**
     * 声音消息
     */
    public static final int MSG_TYPE_VOICE = 2;
    /**
     * 系统消息
     */
    public static final int MSG_TYPE_SYSTEM_MSG = 3;
    /**
     * 分享组合
     */
    public static final int MSG_TYPE_SHARE_PTF = 4;
    /**
     * 分享股票
     */
    public static final int MSG_TYPE_SHARE_STOCK = 5;
    /**
     * 分享新闻
     */
    public static final int MSG_TYPE_SHARE_NEWS = 6;
    /**
     * 开户
     */
    public static final int MSG_TYPE_OPEN_ACCOUNT = 7;

    /**
     * 分享笔记
     */
    public static final int MSG_TYPE_SHARE_NOTE = 8;

    /**
     * 分享观点
     */
    public static final int MSG_TYPE_SHARE_VIEWPOINT = 9;

    /**
     * 打赏消息
     */
    public static final int MSG_TYPE_REWARD = 10;

    /**
     * 笔记拼团消息
     **/
    public static final int MSG_TYPE_NOTE_BALANCE = 11;

    /**
     * 分享群组消息
     **/
    public static final int MSG_TYPE_SHARE_GROUP = 12;
    /**
     * 羊圆们消息
     **/
    public static final int MSG_TYPE_YOYUANM = 13;

    /**
     * A标签消息
     **/
    public static final int MSG_TYPE_A_LABEL = 14;

    /**
     * 个股数据分析消息
     */
    public static final int MSG_TYPE_STOCK_ANALYSIS_SHARE = 15;


    /**
     * 消息未知
     */
    public static final int MSG_TYPE_UNKNOWN = -1;
    /**
     * 观点类型 值
     */
    public static final String ATTR_SHARE_VIEWPOINT_INFO = "qnAdviserViewpointInfo";
    /**
     * 笔记内容
     */
    public static final String ATTR_NOTE_INFO = "qnNoteInfo";
    /**
     * 笔记拼团信息
     */
    public static final String ATTR_NOTE_BALANCE = "qnNoteToGroup";
    /**
     * 打赏信息
     */
    public static final String ATTR_REWARD = "qnReward";
    /**
     * 个股数据分析消息
     */
    public static final String ATTR_STOCK_ANALYSIS = "qnStockDataAnalysisInfo";
    /**
     * 组合类型 值
     */
    public static final String ATTR_SHARE_PTF_INFO = "qnPtfInfo";
    /**
     * 股票类型 值
     */
    public static final String ATTR_SHARE_STOCK_INFO = "qnStockInfo";
    /**
     * 新闻类型 值
     */
    public static final String ATTR_SHARE_NEWS_INFO = "qnNewsInfo";
    /**
     * 开户类型 值
     */
    public static final String ATTR_OPEN_ACCOUNT = "qnAdviserOpenServe";
    /**
     * 群聊类型 值
     */
    public static final String ATTR_GROUP_INFO = "qnGroupInfo";
    /**
     * 离线通知 值
     */
    public static final String ATTR_PUSH_OFFLINE_MSG = "em_apns_ext";
    /**
     * The default value for {@link EMOptions#setDeleteMessagesAsExitGroup(boolean)}.
     */
    public static final boolean DEFAULT_DELETE_MESSAGES_EXIT_GROUP = false;
    /**
     * The default value for {@link EMOptions#setAutoAcceptGroupInvitation(boolean)}.
     */
    public static final boolean DEFAULT_AUTO_ACCEPT_GROUP_INVITATION = true;
    /**
     * The default value for {@link EMOptions#setAcceptInvitationAlways(boolean)}.
     */
    public static final boolean DEFAULT_ACCEPT_INVITATION_ALWAYS = true;

    /**
     * Preference keys for group, chatroom and invitation options. The DEFAULT_ constants near them
     * are the values meant for when no preference is stored.
     */
    public static final String KEY_DELETE_MESSAGES_EXIT_GROUP = "key_delete_messages__exit_group";

    public static final String KEY_AUTO_ACCEPT_GROUP_INVITATION = "key_auto_accept_group_invitation";

    public static final String KEY_CHAT_ROOM_OWNER_LEAVE_ALLOWED = "key_chatroom_owner_leave_allowed";

    public static final String KEY_ACCEPT_INVITATION_ALWAYS = "accept_invitation__always";
    public static final boolean DEFAULT_CHAT_ROOM_OWNER_LEAVE_ALLOWED = true;
    /**
     * The error code for operation which relies on IM server, but the user is not logged-in.
     */
    public static final int ERROR_NOT_LOGGED_IN = -4567;

    public static final int CHAT_CONVERSATION_SIZE = 1000;


    /**
     * Add extra attribute to message for compatible with Web(JavaScript).
     *
     * @param msg       The message.
     * @param type      The type of message. Must be {@link #MSG_TYPE_TEXT},
     *                  {@link #MSG_TYPE_IMAGE}, {@link #MSG_TYPE_VOICE}, {@link #MSG_TYPE_SHARE_PTF},
     *                  {@link #MSG_TYPE_SHARE_STOCK}, {@link #MSG_TYPE_SHARE_NEWS},
     *                  {@link #MSG_TYPE_OPEN_ACCOUNT} or {@link #MSG_TYPE_SHARE_VIEWPOINT} or
     *                  {@link #MSG_TYPE_REWARD} or {@link #MSG_TYPE_STOCK_ANALYSIS_SHARE}
     * @param userId    jmfUserId
     * @param nickName  nickName
     * @return The same message.
     */
    public static EMMessage addAttribute(@NonNull EMMessage msg, int type, String userId, String nickName) {
        // The type is stored as an int so getMessageType can read it back with getIntAttribute.
        // The user id is stored as a string, and getUserIdForMsgFromAttribute parses it back to a
        // long.
        msg.setAttribute(ATTR_MESSAGE_TYPE, type);
        msg.setAttribute(ATTR_USER_ID, userId);
        msg.setAttribute(ATTR_USER_NICKNAME, nickName);
        return msg;
    }

    /**
     * Get a name(nickName or remarks) used for the message.
     *
     * @param context Should be {@link android.app.Activity}.
     * @param msg     The message.
     * @return The name for display purpose.
     */
    public static String getNickNameForMessage(@NonNull Context context, @NonNull EMMessage msg, GetImUserInfoCallback nameCallback) {
        // Returns the name from the synchronous result only. For a received message this is the
        // nickname attribute, possibly empty. A richer name may come later through nameCallback.
        return getUserInfoForMessage(context, msg, nameCallback).getName();
    }

    /**
     * Get a icon used for the message.
     *
     * @param context Should be {@link android.app.Activity}.
     * @param msg     The message.
     * @return The icon for display purpose.
     */
    public static String getIconForMessage(@NonNull Context context, @NonNull EMMessage msg, GetImUserInfoCallback iconCallback) {
        // For a received message the synchronous icon is always empty; the friend's icon arrives
        // only through iconCallback, and only if a local friend record is found.
        return getUserInfoForMessage(context, msg, iconCallback).getIcon();
    }

    /**
     * Get the "userId" from the message.
     *
     * @param msg The message.
     * @return The userId of the user in the message.
     * @see HXUtil#getUserInfoForMessage(Context, EMMessage, GetImUserInfoCallback)
     */
    public static long getUserIdForMessage(@NonNull Context context, @NonNull EMMessage msg, GetImUserInfoCallback userIdCallback) {
        // For a received message this is the parsed user id attribute, or INVALID_USER_ID when it
        // is missing or not numeric. A different id stored in the local friend table is reported
        // only through the callback.
        return getUserInfoForMessage(context, msg, userIdCallback).getUserId();
    }

    /**
     * Only group-chat messages get a name. For those the group id is the message recipient and it
     * is looked up in the local ImGroup table. Single chats, or groups missing from the table,
     * return "".
     */
    public static String getGroupNameForMessage(@NonNull Context context, @NonNull EMMessage msg) {
        String str = "";
        if (msg.getChatType() == EMMessage.ChatType.GroupChat) {
            ImGroup group = DBManager.getInstance(context).getImGroupDao().load(msg.getTo());
            if (group != null)
                str = group.getGroupName();
        }
        return str;
    }

    /**
     * Get the "jfmName" and "userId" from the message.
     *
     * @param msg   The message.
     * @return The UserInfo of the user in the message.
     * @see HXUtil#getNickNameForMessage(Context, EMMessage, GetImUserInfoCallback)  {@link HXUtil#getUserIdForMessage(Context, EMMessage, GetImUserInfoCallback)}
     */

    public static ImUserInfo getUserInfoForMessage(@NonNull final Context context, @NonNull final EMMessage msg, final GetImUserInfoCallback userInfocallback) {
        // The SDK user name, which is the sender's IM id. Both branches use it as the imId of the
        // result.
        final String imId = msg.getUserName();
        boolean incomingMsg = msg.direct() == EMMessage.Direct.RECEIVE;
        // A message sent by this device describes the logged-in user, so the local profile is used
        // without any lookup. The callback then runs synchronously on the caller's thread with a
        // null conversation, and the user type is fixed at 1.
        if (!incomingMsg) {//当消息是我发送时
            JFUserInfoVo userInfoVo = UserInfoManager.getUserInfo(context);
            long userId = userInfoVo.getUserId();
            String nickName = userInfoVo.getNickname();
            String icon = userInfoVo.getUserIcon();

            ImUserInfo imUserInfo = new ImUserInfo(userId, imId, nickName, icon, 1);

            if (userInfocallback != null)
                userInfocallback.onGetInfoFromDb(null, msg, imUserInfo);

            return new ImUserInfo(userId, imId, nickName, icon, 1);
        } else {//消息是别人发送时
            // The value from the message attributes is used for the immediate return and as the
            // fallback key for the friend lookup below.
            final long userId = getUserIdForMsgFromAttribute(msg);
            final String nickName = msg.getStringAttribute(ATTR_USER_NICKNAME, "");
            if (userInfocallback != null) {
                // The database lookup runs on a background executor, and the return statement
                // below does not wait for it. Without a callback no lookup and no server refresh
                // happen at all.
                ExecutorHandler.getInstance().forBackgroundTasks().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The lookup is first by IM id. A miss marks the record for a server
                        // refresh and retries by app user id, but only when the attribute held a
                        // valid id.
                        UserFriends userFriends = UserImManager.getInstance(context).getUserByImId(imId);
                        boolean isNeedReflushImInfo = false;

                        // Even when the fallback lookup by user id succeeds, the refresh flag
                        // stays set, because no record is keyed by this IM id yet.
                        if (userFriends == null) {
                            isNeedReflushImInfo = true;
                            if (userId != HXUtil.INVALID_USER_ID)
                                userFriends = UserImManager.getInstance(context).getUserById(userId);
                        }

                        ImUserInfo imUserInfo = new ImUserInfo(userId, imId, nickName, "", 1);
                        if (userFriends != null) {
                            long userIdt = userFriends.getUserId();
                            // A non-empty remark (cmnt) on the friend record takes precedence over
                            // the friend's nickname.
                            if (!TextUtils.isEmpty(userFriends.getCmnt()))
                                imUserInfo.setName(userFriends.getCmnt());
                            else
                                imUserInfo.setName(userFriends.getNickname());

                            // The resolved name is written back into the message's nickname
                            // attribute. Later reads of that attribute on the same message object,
                            // including the synchronous path above, then return it.
                            msg.setAttribute(ATTR_USER_NICKNAME, imUserInfo.getName());
                            imUserInfo.setIcon(userFriends.getUserIcon());
                            // If the stored record's user id differs from the one carried by the
                            // message, the stored id is reported and a server refresh is requested
                            // so the local data can be brought up to date.
                            if (userIdt != userId) {
                                imUserInfo.setUserId(userIdt);
                                isNeedReflushImInfo = true;
                            }

                            // The user type changes from the default of 1 only when the record has
                            // a non-null type.
                            if (userFriends.getUType() != null)
                                imUserInfo.setUserType(userFriends.getUType());
                            final ImUserInfo userInfo = imUserInfo;
                            Runnable task = new Runnable() {
                                @Override
                                public void run() {
                                    userInfocallback.onGetInfoFromDb(null, msg, userInfo);
                                }
                            };

                            // The callback is delivered on the main thread: through runOnUiThread
                            // when given an Activity, otherwise by posting to a Handler on the
                            // main looper. It fires only when a friend record was found; when none
                            // is found the caller gets no callback, only the refresh request.
                            if (context instanceof Activity) {
                                Activity activity = (Activity) context;
                                activity.runOnUiThread(task);
                            } else {
                                new Handler(Looper.getMainLooper()).post(task);
                            }
                        }

                        // The refresh runs on this background thread after the callback has been
                        // queued, so the callback sees the old local data. New data must reach the
                        // UI through whatever the fetch helper does later.
                        if (isNeedReflushImInfo) {
                            postSyncForImId(context, imId);
                        }
                    }
                });
            }

            // The immediate answer for a received message: the attribute user id, the attribute
            // nickname, an empty icon and type 1.
            return new ImUserInfo(userId, imId, nickName, "", 1);

        }

    }

    /**
     * @param msg The message.
     * @return The user id stored in the message attribute, or -1 if missing or invalid.
     * @see {@link #getUserIdForMessage(Context, EMMessage, GetImUserInfoCallback)} and {@link #getUserInfoForMessage(Context context, EMMessage, GetImUserInfoCallback)}
     */
    public static long getUserIdForMsgFromAttribute(@NonNull EMMessage msg) {
        // -1 matches INVALID_USER_ID. For example "123" gives 123, while a missing attribute ("")
        // or "abc" gives -1; the non-numeric case is also logged.
        long userId = -1;
        String userIdStr = msg.getStringAttribute(HXUtil.ATTR_USER_ID, "");

        if (!TextUtils.isEmpty(userIdStr)) {
            try {
                userId = Long.parseLong(userIdStr);
            } catch (NumberFormatException e) {
                LogUtil.e(TAG, e.toString());
            }
        }
        return userId;
    }

    /**
     * Only single chats are resolved. Group and chatroom conversations always get the fallback
     * result at the end, and the callback is not used for them.
     */
    public static ImUserInfo getUserInfoForConversation(@NonNull Context context, @NonNull EMConversation conv, final GetImUserInfoCallback userInfoCallback) {
        ImUserInfo imUserInfo = null;
        if (isSingleChat(conv)) {
            //查询登录im
            final String imId = conv.conversationId();
            // A local friend record gives a complete answer synchronously, and the callback is
            // never invoked in this branch.
            UserFriends userFriend = UserImManager.getInstance(context).getUserByImId(imId);
            if (userFriend != null) {
                imUserInfo = new ImUserInfo();
                imUserInfo.setUserId(userFriend.getUserId());
                imUserInfo.setImId(imId);
                imUserInfo.setIcon(userFriend.getUserIcon());

                if (!TextUtils.isEmpty(userFriend.getCmnt()))
                    imUserInfo.setName(userFriend.getCmnt());
                else
                    imUserInfo.setName(userFriend.getNickname());

                // A null type on the record falls back to 1, the same default used for
                // message-derived info.
                imUserInfo.setUserType(userFriend.getUType() != null ? userFriend.getUType() : 1);
            } else {
                // With no friend record, the sender attributes of the newest received message are
                // used. Messages sent by this device would describe the logged-in user, which is
                // why only received ones are considered.
                final EMMessage lastMsg = getLastMessageReceived(conv);
                if (lastMsg != null) {
                    // The wrapper adds this conversation to the callback, because
                    // getUserInfoForMessage always reports a null conversation.
                    imUserInfo = getUserInfoForMessage(context, lastMsg, userInfoCallback != null ? new GetImUserInfoCallback() {
                        @Override
                        public void onGetInfoFromDb(@Nullable EMConversation conversation,
                                                    @Nullable EMMessage msg, @NonNull ImUserInfo imUserInfo) {
                            userInfoCallback.onGetInfoFromDb(conv, msg, imUserInfo);
                        }
                    } : null);
                } else {
                    // With no received message there is nothing to read locally, so only a server
                    // fetch by IM id is requested and the caller gets the fallback result.
                    postSyncForImId(context, imId);
                }
            }
        }


        // The fallback uses INVALID_USER_ID, the conversation id as the IM id, and an empty name
        // and icon, built with the four-argument constructor.
        return imUserInfo != null ? imUserInfo : new ImUserInfo(HXUtil.INVALID_USER_ID, conv.conversationId(), "", "");
    }

    /**
     * Double-checked locking, so that concurrent first callers create a single helper. Every call,
     * including repeated calls for the same imId, is forwarded to fetchByImId.
     */
    static void postSyncForImId(Context context, String imId) {
        if (mFetchInfoHelper == null) {
            synchronized (HXUtil.class) {
                if (mFetchInfoHelper == null) {
                    mFetchInfoHelper = new FetchUserInfoByImIdHelper(context);
                }
            }
        }
        mFetchInfoHelper.fetchByImId(imId);
    }


    /**
     * Drafts are stored per group id; "" means there is no draft.
     */
    public static String getCraft(Context context, String groupId) {
        return SharePreferencesUtils.getString(context, PREF_NAME_CRAFT, groupId, "");
    }

    /**
     * Returns 0 when no draft was ever saved for the group, or after removeCraft.
     */
    public static long getCraftTime(Context context, String groupId) {
        return SharePreferencesUtils.getLong(context, PREF_NAME_CRAFT, groupId + KEY_CRAFT_TIME_SUFFIX, 0);
    }

    /**
     * The text and its save time are written as a pair, and the time is the wall-clock
     * milliseconds at the moment of saving.
     */
    public static void saveCraft(Context context, String groupId, String craft) {
        SharePreferencesUtils.putString(context, PREF_NAME_CRAFT, groupId, craft);
        SharePreferencesUtils.putLong(context, PREF_NAME_CRAFT, groupId + KEY_CRAFT_TIME_SUFFIX, System.currentTimeMillis());
    }

    /**
     * Both keys are removed, so getCraft returns "" and getCraftTime returns 0 afterwards.
     */
    public static void removeCraft(Context context, String groupId) {
        SharePreferencesUtils.remove(context, PREF_NAME_CRAFT, groupId);
        SharePreferencesUtils.remove(context, PREF_NAME_CRAFT, groupId + KEY_CRAFT_TIME_SUFFIX);
    }

    /**
     * A null or empty list is a no-op. The loop walks a copy of the list, but the messages
     * themselves are changed in place, so the caller's list sees every change.
     */
    public static void fixMessageStatus(List<EMMessage> msgList) {
        if (msgList != null && msgList.size() > 0) {
            List<EMMessage> resultList = new ArrayList<>(msgList);
            long currentTime = System.currentTimeMillis();
            for (EMMessage msg : resultList) {
                // Only pending messages (CREATE or INPROGRESS) can be timed out. Sent, received
                // and already failed messages keep their status, although the reward and
                // note-balance fixes below still run for every message.
                if (msg.status() == EMMessage.Status.CREATE || msg.status() == EMMessage.Status.INPROGRESS) {
                    //If message resend time is out of 10 minutes,
                    //change the message status to FAILED.
                    long messageResendTime = getMessageResendTime(msg);
                    //The old message doesn't contain resend time,
                    //use the message time instead.
                    if (messageResendTime == 0) {
                        messageResendTime = msg.getMsgTime();
                    }
                    // 600000 ms is ten minutes. For example, a resend time of T stays pending when
                    // checked at T+600000, but is set to FAIL at T+600001.
                    if (currentTime - messageResendTime > 600000) {
                        msg.setStatus(EMMessage.Status.FAIL);
                    }
                }
                //当自己发出消息为打赏时，进行状态校正
                fixRewardMessage(msg);
                //当自己发出消息为笔记拼团消息，进行状态校正
                fixNoteBalanceMessage(msg);
            }
        }
    }

    public static long getMessageResendTime(@NonNull EMMessage msg) {
        long resendTime = 0;
        String resendTimeStr = msg.getStringAttribute(LOCAL_ATTR_RESEND_TIME, null);
        if (resendTimeStr != null) {
            try {
                resendTime = Long.parseLong(resendTimeStr);
            } catch (Exception e) {
                //ignore.
            }
        }
        return resendTime;
    }

    public static int getMessageType(@NonNull EMMessage msg) {
        // The type code written by addAttribute is read here; a message without one starts as
        // MSG_TYPE_UNKNOWN.
        int type = msg.getIntAttribute(HXUtil.ATTR_MESSAGE_TYPE, HXUtil.MSG_TYPE_UNKNOWN);

        // Without the attribute, a type is inferred only for text and image bodies. Voice,
        // location, video and file bodies stay MSG_TYPE_UNKNOWN.
        if (type == HXUtil.MSG_TYPE_UNKNOWN) {
            LogUtil.w(TAG, "Cannot find type attribute, infer from message type");
            switch (msg.getType()) {
                case TXT:
                    type = HXUtil.MSG_TYPE_TEXT;
                    break;
                case IMAGE:
                    type = HXUtil.MSG_TYPE_IMAGE;
                    break;
                case VOICE:
                    break;
                case LOCATION:
                    break;
                case VIDEO:
                    break;
                case FILE:
                    break;
            }
        }

        // Each declared type must match its body kind: image needs an IMAGE body, voice needs
        // VOICE, and every other known code needs TXT. Any mismatch becomes MSG_TYPE_UNKNOWN. For
        // example, type 5 on an image body returns -1. This is what lets getMessageContent cast
        // text-typed bodies to EMTextMessageBody.
        if (type == MSG_TYPE_TEXT && msg.getType() != EMMessage.Type.TXT) {
            type = MSG_TYPE_UNKNOWN;
        }
        if (type == MSG_TYPE_IMAGE && msg.getType() != EMMessage.Type.IMAGE) {
            type = MSG_TYPE_UNKNOWN;
        }
        if (type == MSG_TYPE_VOICE && msg.getType() != EMMessage.Type.VOICE) {
            type = MSG_TYPE_UNKNOWN;
        }
        if (type == MSG_TYPE_SYSTEM_MSG && msg.getType() != EMMessage.Type.TXT) {
            type = MSG_TYPE_UNKNOWN;
        }
        if (type == MSG_TYPE_SHARE_PTF && msg.getType() != EMMessage.Type.TXT) {
            type = MSG_TYPE_UNKNOWN;
        }
        if (type == MSG_TYPE_SHARE_STOCK && msg.getType() != EMMessage.Type.TXT) {
            type = MSG_TYPE_UNKNOWN;
        }
        if (type == MSG_TYPE_SHARE_NEWS && msg.getType() != EMMessage.Type.TXT) {
            type = MSG_TYPE_UNKNOWN;
        }
        if (type == MSG_TYPE_SHARE_VIEWPOINT && msg.getType() != EMMessage.Type.TXT) {
            type = MSG_TYPE_UNKNOWN;
        }
        if (type == MSG_TYPE_OPEN_ACCOUNT && msg.getType() != EMMessage.Type.TXT) {
            type = MSG_TYPE_UNKNOWN;
        }
        if (type == MSG_TYPE_SHARE_NOTE && msg.getType() != EMMessage.Type.TXT) {
            type = MSG_TYPE_UNKNOWN;
        }
        if (type == MSG_TYPE_REWARD && msg.getType() != EMMessage.Type.TXT) {
            type = MSG_TYPE_UNKNOWN;
        }
        if (type == MSG_TYPE_NOTE_BALANCE && msg.getType() != EMMessage.Type.TXT) {
            type = MSG_TYPE_UNKNOWN;
        }
        if (type == MSG_TYPE_SHARE_GROUP && msg.getType() != EMMessage.Type.TXT) {
            type = MSG_TYPE_UNKNOWN;
        }
        if (type == MSG_TYPE_YOYUANM && msg.getType() != EMMessage.Type.TXT) {
            type = MSG_TYPE_UNKNOWN;
        }
        if (type == MSG_TYPE_A_LABEL && msg.getType() != EMMessage.Type.TXT) {
            type = MSG_TYPE_UNKNOWN;
        }
        if (type == MSG_TYPE_STOCK_ANALYSIS_SHARE && msg.getType() != EMMessage.Type.TXT) {
            type = MSG_TYPE_UNKNOWN;
        }

        // Codes outside the listed constants pass through unchanged, and getMessageContent then
        // shows them as unsupported.
        return type;
    }

    /**
     * get message show content.
     *
     * @param context The context.
     * @param msg     The message to get.
     * @return The content which will display in the Adapter.
     */
    public static String getMessageContent(Context context, @NonNull EMMessage msg) {
        // Every text-based type shows the raw body text, and image shows a localized description.
        // Anything else, including voice and unknown, is shown as the unsupported string in square
        // brackets.
        String content;
        int type = getMessageType(msg);
        switch (type) {
            case MSG_TYPE_TEXT:
                content = ((EMTextMessageBody) msg.getBody()).getMessage();
                break;
            case MSG_TYPE_IMAGE:
                content = context.getString(R.string.message_image_desc);
                break;
            case MSG_TYPE_SYSTEM_MSG:
                content = ((EMTextMessageBody) msg.getBody()).getMessage();
                break;
            case MSG_TYPE_SHARE_PTF:
                content = ((EMTextMessageBody) msg.getBody()).getMessage();
                break;
            case MSG_TYPE_SHARE_STOCK:
                content = ((EMTextMessageBody) msg.getBody()).getMessage();
                break;
            case MSG_TYPE_SHARE_NEWS:
                content = ((EMTextMessageBody) msg.getBody()).getMessage();
                break;
            case MSG_TYPE_SHARE_VIEWPOINT:
                content = ((EMTextMessageBody) msg.getBody()).getMessage();
                break;
            case MSG_TYPE_OPEN_ACCOUNT:
                content = ((EMTextMessageBody) msg.getBody()).getMessage();
                break;
            case MSG_TYPE_SHARE_NOTE:
                content = ((EMTextMessageBody) msg.getBody()).getMessage();
                break;
            case MSG_TYPE_REWARD:
                content = ((EMTextMessageBody) msg.getBody()).getMessage();
                break;
            case MSG_TYPE_NOTE_BALANCE:
                content = ((EMTextMessageBody) msg.getBody()).getMessage();
                break;
            case MSG_TYPE_SHARE_GROUP:
                content = ((EMTextMessageBody) msg.getBody()).getMessage();
                break;
            case MSG_TYPE_YOYUANM:
                content = ((EMTextMessageBody) msg.getBody()).getMessage();
                break;
            case MSG_TYPE_A_LABEL:
                content = ((EMTextMessageBody) msg.getBody()).getMessage();
                break;
            case MSG_TYPE_STOCK_ANALYSIS_SHARE:
                content = ((EMTextMessageBody) msg.getBody()).getMessage();
                break;
            default:
                content = String.format("[%1$s]", context.getString(R.string.find_unsupport_message_type));
                break;
        }

        //check if content contains '[ZA]'
        if (!TextUtils.isEmpty(content) && content.contains(context.getString(R.string.find_za))) {
            content = content.replace(context.getString(R.string.find_za), context.getString(R.string.find_you));
        }
        return content;
    }

    /**
     * Three checks are combined with short-circuit OR, so the more costly isGroupId lookup runs
     * only when neither the conversation type nor isGroup() marks it as a group.
     */
    public static boolean isGroupChat(Context context, EMConversation conv) {
        boolean isGroupChat = (conv.getType() == EMConversation.EMConversationType.GroupChat);
        isGroupChat = isGroupChat || conv.isGroup();
        isGroupChat = isGroupChat || isGroupId(context, conv.conversationId());
        return isGroupChat;
    }

    public static EMMessage getLastMessageReceived(EMConversation conv) {
        // Walks from the newest message backward and returns the first received one. It returns
        // null when the list is null, empty, or holds only sent messages.
        List<EMMessage> messages = conv.getAllMessages();
        if (messages != null && messages.size() > 0) {
            for (int i = messages.size() - 1; i >= 0; i--) {
                EMMessage msg = messages.get(i);
                if (msg.direct() == EMMessage.Direct.RECEIVE) {
                    return msg;
                }
            }
        }

        return null;
    }

    /**
     * 判断是否为单聊
     *
     * @param conv The conversation.
     * @return Whether the conversation is a single chat.
     */
    public static boolean isSingleChat(EMConversation conv) {
        // Only the SDK's Chat type counts, so group and chatroom conversations return false.
        return conv.getType() == EMConversation.EMConversationType.Chat;
    }

    /**
     * An empty id, a group unknown to the SDK group manager, or a missing local conversation each
     * return false at once. Past those checks, the id is a group when the last message is a
     * group-chat message or a local ImGroup row exists for it.
     */
    public static boolean isGroupId(Context context, String id) {
        boolean result = false;
        if (TextUtils.isEmpty(id))
            return result;

        EMGroup emGroup = EMClient.getInstance().groupManager().getGroup(id);
        if (emGroup == null)
            return result;

        EMConversation conv = EMClient.getInstance().chatManager().getConversation(id);
        if (conv == null)
            return result;

        EMMessage lastMsg = conv.getLastMessage();
        result = lastMsg != null && lastMsg.getChatType() == EMMessage.ChatType.GroupChat;
        result = result || DBManager.getInstance(context).getImGroupDao().load(id) != null;

        return result;
    }

    /**
     * The decision rests only on the chat type of the conversation's last message, so a
     * conversation with no messages returns false.
     */
    public static boolean isChatroomId(Context context, String id) {
        boolean result = false;
        if (TextUtils.isEmpty(id))
            return result;

        EMConversation conv = EMClient.getInstance().chatManager().getConversation(id);
        if (conv == null)
            return result;
        EMMessage lastMsg = conv.getLastMessage();
        result = lastMsg != null && lastMsg.getChatType() == EMMessage.ChatType.ChatRoom;

        return result;
    }

    /**
     * A linear scan of the groups the SDK group manager reports. TextUtils.equals lets a null id
     * match only a null group id.
     */
    public static boolean isJoinGroup(String id) {
        List<EMGroup> emGroupList = EMClient.getInstance().groupManager().getAllGroups();

        if (emGroupList != null && emGroupList.size() >= 1) {
            for (EMGroup emGroup : emGroupList) {
                if (TextUtils.equals(emGroup.getGroupId(), id)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The thumbnail name is the last path segment of the remote URL with "th" prefixed, located
     * under the SDK image directory. For example, "x/y/abc" gives "<imagePath>/thabc". An empty
     * URL, one with no separator, one ending in a separator, or a file that does not exist locally
     * returns null.
     */
    public static String getThumbnailImagePath(String thumRemoteUrl) {
        if (TextUtils.isEmpty(thumRemoteUrl)) {
            return null;
        }
        int index = thumRemoteUrl.lastIndexOf(File.separator);
        if (index == -1) {
            return null;
        }
        if (index + 1 >= thumRemoteUrl.length()) {
            return null;
        }
        String imageId = thumRemoteUrl.substring(index + 1);
        String thumnailFile = PathUtil.getInstance().getImagePath() + File.separator + "th" + imageId;
        File file = new File(thumnailFile);
        if (file != null && file.exists()) {
            return thumnailFile;
        }
        return null;
    }

    /**
     * 打赏消息状态校正
     *
     * @param emMessage The message to correct.
     */
    public static void fixRewardMessage(EMMessage emMessage) {
        // Only reward-typed messages are touched. The JSON attribute is turned back into a string
        // and parsed into CmdReward, and any exception along the way is swallowed, leaving
        // jsonData null so that the message is left unchanged.
        if (emMessage != null && getMessageType(emMessage) == MSG_TYPE_REWARD) {
            String rewardStr = "";
            CmdReward jsonData = null;
            long fromUserId = -1;

            try {
                org.json.JSONObject jsonObject = emMessage.getJSONObjectAttribute(ATTR_REWARD);
                if (jsonObject != null)
                    rewardStr = jsonObject.toString();

                jsonData = GsonManager.getInstance().fromJson(rewardStr, CmdReward.class);

                if (jsonData != null)
                    fromUserId = jsonData.fromUserId;

            } catch (Exception e) {
                //do nothing
            }


            if (jsonData != null) {
                // The sender becomes the IM id named in the payload, which may differ from the
                // SDK's own sender.
                emMessage.setFrom(jsonData.fromImId);

                // When the payload's sender is the logged-in user, the message is forced to SEND
                // so it is treated as one's own. A fromUserId left at -1 would only match a
                // current user id of -1.
                long currentUserId = UserInfoManager.getUserInfo(BaseApplication.getAppContext()).getUserId();
                if (currentUserId == fromUserId) {
                    emMessage.setDirection(EMMessage.Direct.SEND);
                }

            }
        }

    }

    /**
     * 拼团笔记消息状态校正
     *
     * @param emMessage The message to correct.
     */
    public static void fixNoteBalanceMessage(EMMessage emMessage) {
        // Mirrors fixRewardMessage for note-balance messages, reading the ATTR_NOTE_BALANCE
        // attribute into ShareNoteBalanceModel. A failed parse likewise leaves the message
        // unchanged.
        if (emMessage != null && getMessageType(emMessage) == MSG_TYPE_NOTE_BALANCE) {
            String rewardStr = "";
            ShareNoteBalanceModel jsonData = null;
            long fromUserId = -1;

            try {
                org.json.JSONObject jsonObject = emMessage.getJSONObjectAttribute(ATTR_NOTE_BALANCE);
                if (jsonObject != null)
                    rewardStr = jsonObject.toString();

                jsonData = GsonManager.getInstance().fromJson(rewardStr, ShareNoteBalanceModel.class);

                if (jsonData != null)
                    fromUserId = jsonData.fromUserId;

            } catch (Exception e) {
                //do nothing
            }


            if (jsonData != null) {
                // The sender is rewritten to the payload's fromImId before the direction check.
                emMessage.setFrom(jsonData.fromImId);

                // The message direction becomes SEND only when the payload's fromUserId equals the
                // logged-in user's id. Otherwise the direction the SDK assigned is kept.
                long currentUserId = UserInfoManager.getUserInfo(BaseApplication.getAppContext()).getUserId();
                if (currentUserId == fromUserId) {
                    emMessage.setDirection(EMMessage.Direct.SEND);
                }

            }
        }

    }
}
