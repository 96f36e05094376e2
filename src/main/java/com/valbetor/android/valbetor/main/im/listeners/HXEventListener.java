/*
 * Receives the IM SDK's message events and routes them. Plain messages go first to the registered
 * ImEventListeners and then, unless one of them claims the batch, to the notifier for each message
 * that is not under do-not-disturb. Command messages pass through handleCustomMessage and
 * handleCmdMessage. handleCmdMessage refreshes the group list, builds local group tip messages for
 * invitations and joins, and stores newer group announcements before posting them on the EventBus.
 * Read and delivery receipts also pass through handleCustomMessage before the message is flagged.
 */
package com.valbetor.android.valbetor.main.im.listeners;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.message.event.ImEvent;
import com.valbetor.android.valbetor.dbGenerator.ImGroup;
import com.valbetor.android.valbetor.dbGenerator.UserFriends;
import com.valbetor.android.valbetor.main.im.HXSDKHelper;
import com.valbetor.android.valbetor.main.im.HXUtil;
import com.valbetor.android.valbetor.main.im.business.ImManager;
import com.valbetor.android.valbetor.main.im.vo.GroupAnnouncement;
import com.valbetor.android.valbetor.main.im.vo.GroupInviteCmdVo;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.utils.PreferencesUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

/**
 * IM事件监听实现类
 *
 */
public class HXEventListener implements EMMessageListener {
    /**
     * A set, so adding the same listener twice keeps one entry; iteration runs over a snapshot, so
     * listeners can be added or removed while a batch is dispatched.
     */
    private CopyOnWriteArraySet<ImEventListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Bound to the main looper so that the group-list refresh in handleCmdMessage runs on the UI
     * thread, whatever thread delivers the command.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public void addImEventListener(ImEventListener l) {
        listeners.add(l);
    }

    public void removeImEventListener(ImEventListener l) {
        listeners.remove(l);
    }

    /**
     * 是否免打扰
     */
    private boolean isNoDisturb(EMMessage message) {

        // For group and chat-room messages the recipient is the group id, which is the key used to
        // load the stored group. A missing group or a null flag counts as not muted; only a stored
        // value of 1 mutes.
        if (message.getChatType() == EMMessage.ChatType.GroupChat || message.getChatType() == EMMessage.ChatType.ChatRoom) {
            // 群聊，去数据库查询
            ImGroup imGroup = PrivateDBHelper.getInstance(JFApplication.getApplication()).getImGroupDao().load(message.getTo());
            return imGroup != null && imGroup.getIsNodisturbing() != null && imGroup.getIsNodisturbing() == 1;
        } else {
            String specialUser = message.getFrom();
            // For one-to-one messages only the two fixed sender ids below can be muted, each when
            // the is_yy_distrub preference in "sp_data" equals 1; any other sender is never muted.
            if (specialUser.equals("1627587828554467341")) {
                int isDistrub = PreferencesUtils.getInt3(JFApplication.mContext, "sp_data", "is_yy_distrub");
                if (isDistrub == 1) {
                    return true;
                }

            } else if (specialUser.equals("1627570236367628413")) {
                int isNoDisturbingSystem = PreferencesUtils.getInt3(JFApplication.mContext, "sp_data", "is_yy_distrub");
                if (isNoDisturbingSystem == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    //处理自定义消息
    private void handleCustomMessage(EMMessage message) {
        if (message == null) return;
        // Types other than 10 and 11 are ignored, so every command can pass through here as well
        // as through handleCmdMessage without other types being affected.
        if (HXUtil.getMessageType(message) == 10) { // 已申请赏金
            HXUtil.applyRewardCmd(message);
        } else if (HXUtil.getMessageType(message) == 11) { // 已申请晒单
            HXUtil.applyNoteShareCmd(message);
        }
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {

        // Every listener is asked, even after one has claimed the batch, and a true from any of
        // them suppresses notification for every message in the batch.
        boolean b = false;
        for (ImEventListener listener : listeners) {
            boolean handle = listener.handleMessages(list);
            if (handle) b = true;
        }

        if (!b) {
            for (EMMessage message : list) {
                // Notification is decided per message, so in a batch nobody claimed only the muted
                // messages stay silent.
                if (!isNoDisturb(message)) {
                    HXSDKHelper.getInstance().getNotifier().onNewMessage(message);
                }
            }
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
        // Each command goes to both handlers: handleCustomMessage acts on message types 10 and 11
        // and handleCmdMessage on the action name, so one message may trigger both.
        for (EMMessage message : list) {
            handleCustomMessage(message);
            //处理cmd消息
            handleCmdMessage(message);
        }
    }

    /**
     * 处理CMD Message，操作统一放在这里
     */
    private void handleCmdMessage(EMMessage message) {
        if (message == null)
            return;
        // Only CMD messages carry an action, so any other type returns here before the body is
        // cast to EMCmdMessageBody.
        if (message.getType() != EMMessage.Type.CMD) return;

        EMCmdMessageBody body = (EMCmdMessageBody) message.getBody();
        if (body != null) {
            // Unknown actions match no case and do nothing. Each case that parses pushContent
            // catches and logs every exception, so a malformed payload drops only that one
            // command.
            switch (body.action()) {
                case "updateImGroupList": {  // 更新群列表
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // 从服务器拉取群组列表
                            ImManager.getInstance(JFApplication.getApplication()).fetchGroupList();
                        }
                    });
                    break;
                }
                case "groupInviteMsg": {
                    //组装群邀请提示消息
                    try {
                        JSONObject json = message.getJSONObjectAttribute("pushContent");
                        // The JSON attribute is serialised again and parsed with Gson into the
                        // invite object; an invite with no inviter or no invited users leaves the
                        // switch without storing anything.
                        GroupInviteCmdVo inviteCmd = GsonManager.getGson().fromJson(json.toString(), GroupInviteCmdVo.class);
                        if (inviteCmd != null) {
                            JFApplication app = JFApplication.getApplication();
                            GroupInviteCmdVo.InviteInfo inviter = inviteCmd.getInviter();
                            List<GroupInviteCmdVo.InviteInfo> invitedList = inviteCmd.getInvited();
                            if (inviter == null || invitedList == null || invitedList.size() == 0) {
                                break;
                            }
                            boolean show;
                            boolean me;
                            GroupInviteCmdVo.InviteInfo myInvite = null;
                            // show is true when the current user is the inviter. Otherwise me is
                            // set when the current user appears among the invited, and myInvite
                            // holds that entry. Without an application object both stay false and
                            // the third wording is used.
                            if (app != null) {
                                final long userId = app.getMyInfo().getUserId();
                                show = inviter.getJfId() == (userId);
                                me = false;
                                if (!show) {
                                    for (GroupInviteCmdVo.InviteInfo vo : invitedList) {
                                        if (vo.getJfId() == userId) {
                                            me = true;
                                            myInvite = vo;
                                            break;
                                        }
                                    }
                                }
                            } else {
                                show = false;
                                me = false;
                            }
                            int displayCount = inviteCmd.getDisplayCount();
                            EMMessage tipMessage;
                            // The tip is built as an outgoing text message with status SUCCESS,
                            // sent from the current user's IM id, or from an empty id when there
                            // is no application.
                            tipMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
                            tipMessage.setStatus(EMMessage.Status.SUCCESS);
                            if (app != null) {
                                tipMessage.setFrom(app.getMyInfo().getImId());
                            } else {
                                tipMessage.setFrom("");
                            }
                            String text;
                            // The inviter sees every invited name. Otherwise the server's
                            // displayCount is used, and a value of zero or less falls back to at
                            // most ten names; for example, 15 invited and displayCount 0 gives 10.
                            if (show) {
                                displayCount = invitedList.size();
                            }
                            if (displayCount <= 0) {
                                displayCount = Math.min(10, invitedList.size());
                            }
                            // When the current user was invited, their entry is removed and one
                            // fewer name is shown, since the text already says "you". Example: 15
                            // invited including the user and displayCount 0 leaves 14 entries and
                            // 9 names.
                            if (myInvite != null) {
                                invitedList.remove(myInvite);
                                --displayCount;
                            }
                            UserManager userManager = null;
                            if (app != null) {
                                userManager = UserManager.getInstance(app);
                            }

                            StringBuilder res = new StringBuilder();
                            if (show) { //我邀请了其他人
                                res.append("你邀请");
                                for (GroupInviteCmdVo.InviteInfo vo : invitedList) {
                                    String nickname = vo.getNickname();
                                    res.append(userManager != null ? userManager.getFriendDisplayName(vo.getJfId(), nickname) : nickname)
                                            .append("，");
                                }
                                // Drops the trailing comma; the invited list was checked to be
                                // non-empty and nothing was removed in this branch, so there is
                                // always a comma here.
                                res.deleteCharAt(res.length() - 1);
                                res.append("加入群聊");
                            } else if (me) { // 其他人邀请了我
                                String nickname = inviter.getNickname();
                                // Friend display names are used whenever a UserManager is
                                // available, falling back to the nickname from the payload.
                                res.append(userManager != null ? userManager.getFriendDisplayName(inviter.getJfId(), nickname) : nickname)
                                        .append("邀请你");
                                if (displayCount > 0) {
                                    res.append("和");
                                    for (int i = 0; i < displayCount && i < invitedList.size(); ++i) {
                                        GroupInviteCmdVo.InviteInfo vo = invitedList.get(i);
                                        String name = vo.getNickname();
                                        res.append(userManager != null ? userManager.getFriendDisplayName(vo.getJfId(), name) : name)
                                                .append("，");
                                    }
                                    res.deleteCharAt(res.length() - 1);
                                    if (displayCount < invitedList.size()) {
                                        // The total adds 1 for the current user removed earlier;
                                        // the 15-person example gives nine names followed by 等15人.
                                        res.append("等").append(invitedList.size() + 1).append("人");
                                    }
                                }
                                res.append("加入群聊");
                            } else { // 其他人邀请了其他人
                                if (displayCount > 0) {
                                    // This wording uses the inviter's payload nickname as it is,
                                    // without the friend display-name lookup used for the invited
                                    // names.
                                    res.append(inviter.getNickname())
                                            .append("邀请");
                                    for (int i = 0; i < displayCount && i < invitedList.size(); ++i) {
                                        GroupInviteCmdVo.InviteInfo vo = invitedList.get(i);
                                        String name = vo.getNickname();
                                        res.append(userManager != null ? userManager.getFriendDisplayName(vo.getJfId(), name) : name)
                                                .append("，");
                                    }
                                    res.deleteCharAt(res.length() - 1);
                                    if (displayCount < invitedList.size()) {
                                        // Here the total is the list size itself, since nobody was
                                        // removed; for example, 12 invited with displayCount 3
                                        // shows three names and 等12人.
                                        res.append("等").append(invitedList.size()).append("人");
                                    }
                                    res.append("加入群聊");
                                }
                            }

                            // The tip takes the command's timestamp and its recipient, the group
                            // id, so it lands in that group's conversation at the time of the
                            // invite.
                            tipMessage.setUnread(false);
                            tipMessage.setChatType(EMMessage.ChatType.GroupChat);
                            tipMessage.setMsgTime(message.getMsgTime());
                            tipMessage.setTo(message.getTo());
                            text = res.toString();
                            tipMessage.addBody(new EMTextMessageBody(text));

                            //重新设置扩展属性
                            long imId = 0L;
                            String name = "";
                            if (app != null) {
                                imId = app.getMyInfo().getUserId();
                                name = app.getMyInfo().getNickname();
                            }
                            // The extension attributes carry the current user's user id and
                            // nickname; without an application object they are 0 and an empty
                            // string.
                            HXUtil.setQnAttributes(tipMessage, 3, String.valueOf(imId), name);
                            EMClient.getInstance().chatManager().saveMessage(tipMessage);
                        }
                    } catch (Exception e) {
                        Log.e("HXEventListener", "groupInviteMsg handling failed", e);
                    }
                    break;
                }
                case "announcement": {
                    // 群公告更新
                    try {
                        JSONObject json = message.getJSONObjectAttribute("pushContent");
                        GroupAnnouncement announcement = GsonManager.getGson().fromJson(json.toString(), GroupAnnouncement.class);
                        if (announcement != null) {
                            JFApplication app = JFApplication.getApplication();
                            // Announcements with no application object, no group id or an id of
                            // zero or less are dropped.
                            if (app == null || TextUtils.isEmpty(announcement.getGroupId()) || announcement.getId() <= 0) {
                                break;
                            }

                            // 记录当前群公告的id
                            ImManager im = ImManager.getInstance(app);
                            GroupAnnouncement stored = im.loadGroupAnnouncement(app, announcement.getGroupId());
                            // Only an announcement whose id is at least as high as the stored one
                            // replaces it. For example, with 5 stored, an incoming 4 is ignored
                            // and an incoming 5 or 6 is saved and posted again.
                            if (stored == null || announcement.getId() >= stored.getId()) {
                                im.saveGroupAnnouncement(app, announcement);
                                // 重置消息是否关闭状态及关闭的公告id
                                if (announcement.isEmpty()) {
                                    // An empty announcement records its own id as the closed one
                                    // for its group.
                                    im.setAnnouncementClosedId(app, announcement.getGroupId(), announcement.getId());
                                }
                                // 清除公告检查更新标识
                                im.setAnnouncementShouldRequest(app, announcement.getGroupId(), false);

                                // The event carries the announcement in extraOne and the group id
                                // in status, with type 11 and subtype 0.
                                ImEvent event = new ImEvent(11, 0);
                                event.extraOne = announcement;
                                event.status = announcement.getGroupId();
                                EventBus.getDefault().post(event);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("HXEventListener", "announcement handling failed", e);
                    }
                    break;
                }
                case "joinGroupMsg": {  //加入群组信息
                    try {
                        JSONObject json = message.getJSONObjectAttribute("pushContent");
                        // optLong returns -1 when userId is missing or not a number, and such a
                        // command is ignored.
                        long userId = json.optLong("userId", -1);
                        if (userId != -1) {
                            JFApplication app = JFApplication.getApplication();
                            if (app == null) {
                                break;
                            }
                            String nickname = json.optString("nickname");
                            // me compares the joining user with the current user. For anyone else,
                            // a non-empty friend comment replaces the payload nickname, both in
                            // the text and in the attributes.
                            boolean me = userId == app.getMyInfo().getUserId();
                            // 组装一条提示消息，显示在聊天窗口
                            EMMessage apply;
                            apply = EMMessage.createSendMessage(EMMessage.Type.TXT);
                            apply.setStatus(EMMessage.Status.SUCCESS);
                            apply.setFrom(app.getMyInfo().getImId());
                            apply.setUnread(false);
                            apply.setChatType(EMMessage.ChatType.GroupChat);
                            apply.setMsgTime(message.getMsgTime());
                            apply.setTo(message.getTo());
                            String text;
                            if (me) {
                                text = app.getResources().getString(R.string.im_message_join_group, nickname);
                            } else {
                                UserManager userManager = UserManager.getInstance(app);
                                UserFriends userFriend = userManager.getUserFriend(userId);
                                if (userFriend != null && !TextUtils.isEmpty(userFriend.getCmnt())) {
                                    nickname = userFriend.getCmnt();
                                }
                                text = app.getResources().getString(R.string.im_message_join_group, nickname);
                            }
                            apply.addBody(new EMTextMessageBody(text));
                            //重新设置扩展属性
                            HXUtil.setQnAttributes(apply, 3, String.valueOf(userId), nickname);
                            List<EMMessage> msgs = new ArrayList<>();
                            msgs.add(apply);
                            // The tip is handed to importMessages as a one-element list.
                            EMClient.getInstance().chatManager().importMessages(msgs);
                        }
                    } catch (Exception e) {
                        Log.e("HXEventListener", "joinGroupMsg handling failed", e);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onMessageRead(List<EMMessage> list) {
        // 收到已读回执
        for (EMMessage emMessage : list) {
            // Null entries are skipped; each receipt message also passes through
            // handleCustomMessage before it is flagged as acknowledged.
            if (emMessage != null) {
                handleCustomMessage(emMessage);
                emMessage.setAcked(true);
            }
        }
    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {
        // 收到送达回执
        for (EMMessage emMessage : list) {
            // Null entries are skipped here too, and handleCustomMessage runs before the delivered
            // flag is set.
            if (emMessage != null) {
                handleCustomMessage(emMessage);
                emMessage.setDelivered(true);
            }
        }
    }

    @Override
    public void onMessageRecalled(List<EMMessage> list) {

    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {
    }
}
