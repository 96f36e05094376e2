/*
 * Receives the IM SDK's message callbacks and routes each kind of event. An incoming batch of
 * ordinary messages first goes to every registered ImEventListener. Only if none of them claims
 * the batch does each message reach the notifier, and then only when its group or sender is not
 * muted. Command messages are decoded by their action into one of four jobs: a main-thread
 * group-list refresh, a locally saved group-invite notice, an announcement update posted on
 * EventBus, or an imported join-group notice. Command, read and delivered callbacks also pass each
 * message through the reward and balance fix-ups in processMessage.
 */
package com.valbetor.chat.listener;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.valbetor.chat.business.ImManager;
import com.valbetor.chat.event.ImEvent;
import com.valbetor.chat.ivew.ImEventListener;
import com.valbetor.chat.util.HXSDKHelper;
import com.valbetor.chat.util.HXUtil;
import com.valbetor.chat.util.UserImManager;
import com.valbetor.chat.vo.GroupAnnouncement;
import com.valbetor.chat.vo.GroupInviteCmdVo;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.dblib.entity.ImGroup;
import com.valbetor.dblib.entity.UserFriends;
import com.valbetor.dblib.manager.DBManager;
import com.valbetor.find.R;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.msg.vo.ImGroupListVo;
import com.valbetor.userlib.UserInfoManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class HXEventListener implements EMMessageListener {
    /**
     * Iteration in onMessageReceived works on a snapshot of this copy-on-write set, so a listener
     * added or removed during a dispatch affects only later batches. Registering the same listener
     * twice keeps one entry.
     */
    private CopyOnWriteArraySet<ImEventListener> mListeners = new CopyOnWriteArraySet<>();//监听聊天界面的消息未读数是否需要增加;
    /**
     * Bound to the main looper; it is used only to post the group-list refresh onto the UI thread
     * instead of running it on the SDK callback thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 获取环信消息是否免打扰
     */
    private boolean isNoDisturbMessage(EMMessage msg) {
        // Group and chat-room mute state is read from the local ImGroup table, keyed by the
        // message recipient. A group that is absent from the database counts as not muted.
        if (EMMessage.ChatType.GroupChat == msg.getChatType() || EMMessage.ChatType.ChatRoom == msg.getChatType()) {
            ImGroup imGroup = DBManager.getInstance(BaseApplication.getAppContext()).getImGroupDao().load(msg.getTo());
            if (imGroup != null) {
                // The flag is a boxed Integer, so it is null-checked before being compared,
                // because unboxing null would throw.
                if (imGroup.getIsNodisturbing() != null && imGroup.getIsNodisturbing() == 1){
                    return true;
                }
            }
        } else {
            // For one-to-one chats only these two sender ids are checked, and both read the same
            // shared-preference flag. Every other sender is treated as not muted.
            if (msg.getFrom().equals("1627587828554467341")){
                int isNoDisturb = SharePreferencesUtils.getInt(BaseApplication.getAppContext(), "sp_data", "is_yy_distrub");
                if(1 == isNoDisturb){
                    return true;
                }
            }else if (msg.getFrom().equals("1627570236367628413")){
                int isNoDisturb = SharePreferencesUtils.getInt(BaseApplication.getAppContext(), "sp_data", "is_yy_distrub");
                if(1 == isNoDisturb){
                    return true;
                }
            }
        }
        return false;
    }



    /**
     * 处理cmd消息
     */
    private void processCMDMessage(EMMessage msg) {
        // Non-command messages return at once, so every message in a command batch can be passed
        // here without filtering.
        if (msg == null || msg.getType() != EMMessage.Type.CMD) {
            return;
        }
        EMCmdMessageBody emcmdMessageBody = (EMCmdMessageBody) msg.getBody();
        if (emcmdMessageBody == null) {
            return;
        }
        String action = emcmdMessageBody.action();
        int msgType;
        // The action string is mapped to an internal code. Any unrecognised action becomes -1 and
        // falls to the default branch, which does nothing.
        switch (action) {
            case "joinGroupMsg":
                msgType = 3;
                break;
            case "groupInviteMsg":
                msgType = 1;
                break;
            case "announcement":
                msgType = 2;
                break;
            case "updateImGroupList":
                msgType = 0;
                break;
            default:
                msgType = -1;
                break;
        }
        switch (msgType) {
            case 0:
                // The fetch is posted to the main thread. Both response callbacks are empty, so
                // nothing in this class reacts to the outcome.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ImManager.getInstance(BaseApplication.getAppContext()).fetchGroupList(new HttpResponseListener<ImGroupListVo>() {
                            @Override
                            public void onSuccess(ImGroupListVo result) {

                            }

                            @Override
                            public void onErrorCode(ApiException exception) {

                            }
                        });
                    }
                });
                break;
            case 1: {
                // 群组邀请消息
                try {
                    // A missing "pushContent" attribute or a parse failure throws, and the catch
                    // below logs it and drops the notice.
                    JSONObject jsonObject = msg.getJSONObjectAttribute("pushContent");
                    GroupInviteCmdVo groupInviteCmdVo = GsonManager.getInstance().fromJson(jsonObject.toString(), GroupInviteCmdVo.class);
                    if (groupInviteCmdVo != null) {
                        Application application = BaseApplication.getAppContext();
                        GroupInviteCmdVo.InviteInfo inviter = groupInviteCmdVo.getInviter();
                        List<GroupInviteCmdVo.InviteInfo> invited = groupInviteCmdVo.getInvited();
                        // Without an inviter or at least one invitee there is nothing to describe,
                        // so no notice is saved.
                        if (inviter == null || invited == null || invited.size() == 0) {
                            return;
                        }
                        // If the application context is null, userId stays 0 and both flags stay
                        // false, which selects the "someone invited others" wording.
                        long userId = 0;
                        boolean inviteYou = false;
                        boolean youInvite = false;
                        GroupInviteCmdVo.InviteInfo you = null;
                        if (application != null) {
                            userId = UserInfoManager.getUserInfo(application).getUserId();
                            // 判断是否是您发出邀请的或者是对方邀请您的
                            youInvite = inviter.getJfId() == userId;
                            // The invitee list is searched for the current user only when the
                            // current user is not the inviter. The matching entry is kept in `you`
                            // so it can be removed from the list afterwards.
                            if (!youInvite) {
                                Iterator<GroupInviteCmdVo.InviteInfo> iterator = invited.iterator();
                                while (iterator.hasNext()) {
                                    GroupInviteCmdVo.InviteInfo invited1 = iterator.next();
                                    if (invited1.getJfId() == userId) {
                                        inviteYou = true;
                                        you = invited1;
                                        break;
                                    }
                                }
                            }
                        }
                        // The count from the payload limits how many invitee names appear in the
                        // notice.
                        int displayCount = groupInviteCmdVo.getDisplayCount();
                        // The notice is built as a sent text message already marked SUCCESS from
                        // the current user's IM id. It is stored locally like a delivered message,
                        // not sent.
                        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
                        message.setStatus(EMMessage.Status.SUCCESS);
                        if (application != null) {
                            message.setFrom(UserInfoManager.getUserInfo(application).getImId());
                        } else {
                            message.setFrom("");
                        }
                        // When the current user is the inviter, every invitee is named and the
                        // payload count is ignored.
                        if (youInvite) {
                            displayCount = invited.size();
                        }
                        // A count that is missing or not positive falls back to at most 10 names.
                        // For example, 25 invitees with a count of 0 shows 10 names, and 4
                        // invitees shows all 4.
                        if (displayCount <= 0){
                            displayCount = Math.min(10, invited.size());
                        }
                        // The current user is taken out of the list and the count drops by one,
                        // because the user appears through the "invite you" wording instead.
                        // Example: a count of 3 with the user among 5 invitees leaves 4 entries
                        // and shows 2 of them.
                        if (you != null) {
                            invited.remove(you);
                            displayCount--;
                        }
                        StringBuilder nicknameBuilder = new StringBuilder();
                        UserImManager userImManager = null;
                        if (application != null) {
                            userImManager = UserImManager.getInstance(application);
                        }
                        // Three wordings are used: you invited others, someone invited you
                        // (possibly with others), or someone invited other people.
                        if (youInvite) {
                            // 你邀请了别人
                            nicknameBuilder.append(application.getString(R.string.find_you_invite));
                            Iterator<GroupInviteCmdVo.InviteInfo> iterator = invited.iterator();
                            while (iterator.hasNext()) {
                                GroupInviteCmdVo.InviteInfo invited1 = iterator.next();
                                String nickname = invited1.getNickname();
                                if (userImManager != null){
                                    // Each name is looked up by id through UserImManager, with the
                                    // payload nickname passed along; the lookup is skipped when
                                    // there is no context.
                                    nickname = userImManager.getUserNameById(invited1.getJfId(), nickname);
                                }
                                nicknameBuilder.append(nickname);
                                nicknameBuilder.append("，");
                            }
                            // Removes the trailing full-width comma after the last name. In this
                            // branch the list is unchanged and therefore non-empty.
                            nicknameBuilder.deleteCharAt(nicknameBuilder.length() - 1);
                            nicknameBuilder.append(application.getString(R.string.find_join_team_chat));
                        } else if (inviteYou) {
                            // 别人邀请了你
                            String nickname = inviter.getNickname();
                            if (userImManager != null){
                                nickname = userImManager.getUserNameById(inviter.getJfId(), nickname);
                            }
                            nicknameBuilder.append(nickname);
                            nicknameBuilder.append(application.getString(R.string.find_invite_you));
                            if (displayCount > 0) {
                                nicknameBuilder.append(application.getString(R.string.find_and));
                                // The loop is bounded by both the count and the list size, so a
                                // payload count larger than the list cannot index past its end.
                                for (int i = 0; i < displayCount && i < invited.size(); i++) {
                                    GroupInviteCmdVo.InviteInfo invited1 = invited.get(i);
                                    String nicknameInvited = invited1.getNickname();
                                    if (userImManager != null){
                                        nicknameInvited = userImManager.getUserNameById(invited1.getJfId(), nicknameInvited);
                                    }
                                    nicknameBuilder.append(nicknameInvited);
                                    nicknameBuilder.append("，");
                                }
                                nicknameBuilder.deleteCharAt(nicknameBuilder.length() - 1);
                                // When some names were left out, a total follows. The removed
                                // current user is added back into it: with 5 invitees including
                                // you and a payload count of 2, one other name is shown and the
                                // total reads 5.
                                if (displayCount < invited.size()) {
                                    nicknameBuilder.append(application.getString(R.string.find_wait));
                                    nicknameBuilder.append(invited.size() + 1);
                                    nicknameBuilder.append(application.getString(R.string.find_human_being));
                                }
                            }
                            nicknameBuilder.append(application.getString(R.string.find_join_team_chat));
                        } else {
                            // 别人邀请了别人
                            if (displayCount > 0) {
                                // The inviter's payload nickname is used here directly, without
                                // the local name lookup.
                                nicknameBuilder.append(inviter.getNickname());
                                nicknameBuilder.append(application.getString(R.string.find_invite));
                                for (int i = 0; i < displayCount && i < invited.size(); i++) {
                                    GroupInviteCmdVo.InviteInfo invited1 = invited.get(i);
                                    String nickname = invited1.getNickname();
                                    if (userImManager != null){
                                        nickname = userImManager.getUserNameById(invited1.getJfId(), nickname);
                                    }
                                    nicknameBuilder.append(nickname);
                                    nicknameBuilder.append("，");
                                }
                                nicknameBuilder.deleteCharAt(nicknameBuilder.length() - 1);
                                if (displayCount < invited.size()) {
                                    nicknameBuilder.append(application.getString(R.string.find_wait));
                                    // No invitee was removed in this branch, so the list size is
                                    // already the full total.
                                    nicknameBuilder.append(invited.size());
                                    nicknameBuilder.append(application.getString(R.string.find_human_being));
                                }
                                nicknameBuilder.append(application.getString(R.string.find_join_team_chat));
                            }
                        }
                        // The notice is marked read. Its timestamp and recipient are taken from
                        // the command, so it sorts at the command's time in the group conversation
                        // that the command names.
                        message.setUnread(false);
                        message.setChatType(EMMessage.ChatType.GroupChat);
                        message.setMsgTime(msg.getMsgTime());
                        message.setTo(msg.getTo());
                        message.addBody(new EMTextMessageBody(nicknameBuilder.toString()));
                        long operationUserId;
                        String nickname;
                        if (application != null) {
                            operationUserId = UserInfoManager.getUserInfo(application).getUserId();
                            nickname = UserInfoManager.getUserInfo(application).getNickname();
                        } else {
                            operationUserId = 0;
                            nickname = "";
                        }
                        // Tags the notice through HXUtil with type code 3 and the current user's
                        // id and nickname; the join notice below uses the same code.
                        HXUtil.addAttribute(message, 3, operationUserId + "", nickname);
                        // Only stores the notice in the local conversation; nothing is sent to the
                        // server.
                        EMClient.getInstance().chatManager().saveMessage(message);
                    }
                } catch (Exception e) {
                    // A missing attribute, malformed JSON or a null field anywhere above lands
                    // here; the notice is dropped and only a warning is logged.
                    Log.w("HXEventListener", "group invite cmd not processed", e);
                }
                break;
            }
            case 2:
                // 群公告更新
                try {
                    JSONObject jsonObject = msg.getJSONObjectAttribute("pushContent");
                    GroupAnnouncement announcement = GsonManager.getInstance().fromJson(jsonObject.toString(), GroupAnnouncement.class);
                    if (announcement != null) {
                        BaseApplication application = BaseApplication.getAppContext();
                        // The announcement is applied only when it has a group id and a positive
                        // id.
                        if (application != null && !TextUtils.isEmpty(announcement.getGroupId()) && announcement.getId() > 0){
                            ImManager imManager = ImManager.getInstance(application);
                            GroupAnnouncement imGroupAnnouncement = imManager.getSavedAnnouncement(application, announcement.getGroupId());
                            // An announcement with a lower id than the one saved for the group is
                            // ignored, while an equal id passes and overwrites it. Example: with 7
                            // saved, an incoming 5 is dropped, and an incoming 7 or 8 is saved.
                            if(imGroupAnnouncement != null && announcement.getId() < imGroupAnnouncement.getId()){
                                return;
                            }
                            imManager.saveAnnouncement(application, announcement);
                            // An empty announcement is saved and also marks that id as closed for
                            // the group.
                            if(announcement.isEmpty()){
                                imManager.setClosedAnnouncement(application, announcement.getGroupId(), announcement.getId());
                            }
                            // The group's request flag is cleared because the latest announcement
                            // has just arrived.
                            imManager.setShouldRequestAnnouncement(application, announcement.getGroupId(), false);

                            // Subscribers receive event code 11 with the announcement as obj and
                            // the group id as caller.
                            ImEvent event = new ImEvent(11, 0);
                            event.obj = announcement;
                            event.caller = announcement.getGroupId();
                            EventBus.getDefault().post(event);
                        }
                    }
                } catch (Exception e) {
                    Log.w("HXEventListener", "announcement cmd not processed", e);
                }
                break;
            case 3: {
                // 入群通知
                try {
                    JSONObject jsonObject = msg.getJSONObjectAttribute("pushContent");
                    // If the payload has no userId, the default of -1 ends processing and no
                    // notice is imported.
                    long userId = jsonObject.optLong("userId", -1);
                    if (userId == -1) {
                        return;
                    }
                    Application application = BaseApplication.getAppContext();
                    if (application == null) {
                        return;
                    }
                    String nickname = jsonObject.optString("nickname");
                    // The joining user is compared with the current user. Only when they differ is
                    // a non-empty friend remark (cmnt) preferred over the payload nickname.
                    boolean you = userId == UserInfoManager.getUserInfo(application).getUserId();
                    EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
                    message.setStatus(EMMessage.Status.SUCCESS);
                    message.setFrom(UserInfoManager.getUserInfo(application).getImId());
                    message.setUnread(false);
                    message.setChatType(EMMessage.ChatType.GroupChat);
                    message.setMsgTime(msg.getMsgTime());
                    message.setTo(msg.getTo());
                    if (!you) {
                        UserImManager userImManager = UserImManager.getInstance(application);
                        UserFriends friend = userImManager.getUserById(userId);
                        if (friend != null && !TextUtils.isEmpty(friend.getCmnt())){
                            nickname = friend.getCmnt();
                        }
                    }
                    // The join string is formatted with the chosen nickname, and the message is
                    // tagged with the joining user's id and name rather than the current user's.
                    String nicknameHeader = application.getResources().getString(R.string.find_im_message_join_group, nickname);
                    message.addBody(new EMTextMessageBody(nicknameHeader));
                    HXUtil.addAttribute(message, 3, userId + "", nickname);

                    List<EMMessage> joinMsg = new ArrayList<>();
                    joinMsg.add(message);
                    // importMessages takes a list, so the single notice is wrapped in one before
                    // it is inserted into local storage.
                    EMClient.getInstance().chatManager().importMessages(joinMsg);
                } catch (Exception e) {
                    Log.w("HXEventListener", "join group cmd not processed", e);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 支持礼物消息
     */
    private void processMessage(EMMessage message) {
        if (message == null) {
            return;
        }
        // Only message types 10 and 11 get a fix-up; every other type passes through unchanged.
        if (HXUtil.getMessageType(message) == 10) {
            HXUtil.fixRewardMessage(message);
        } else if (HXUtil.getMessageType(message) == 11) {
            HXUtil.fixNoteBalanceMessage(message);
        }

    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // 已被注册的监听处理过的消息不再提示
        boolean handle = false;
        // Every listener receives the batch even after another has claimed it. Any one listener
        // returning true suppresses notifications for the whole batch.
        for (ImEventListener imEventListener : mListeners) {
            if (imEventListener.onEvent(messages)) {
                handle = true;
            }
        }
        if (handle) {
            return;
        }
        for (EMMessage msg : messages) {
            if (!isNoDisturbMessage(msg)) {
                HXSDKHelper.getInstance().getNotifier().onNewMsg(msg);
            }
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> cmdMsgList) {
        // The reward and balance fix-up runs before the command is decoded, for each message in
        // order.
        for (EMMessage msg : cmdMsgList) {
            processMessage(msg);
            processCMDMessage(msg);
        }
    }

    @Override
    public void onMessageRead(List<EMMessage> list) {
        for (EMMessage message : list) {
            if (message == null) {
                continue;
            }
            processMessage(message);
            // Null entries are skipped, and each message is marked acked after its fix-up.
            message.setAcked(true);
        }
    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {
        for (EMMessage message : list) {
            if (message == null) {
                continue;
            }
            processMessage(message);
            // Null entries are skipped, and each message is marked delivered after its fix-up.
            message.setDelivered(true);
        }
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {

    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {

    }

    public void registerEventListener(ImEventListener listener) {
        mListeners.add(listener);
    }


    public void unregisterEventListener(ImEventListener listener) {
        mListeners.remove(listener);
    }

}
