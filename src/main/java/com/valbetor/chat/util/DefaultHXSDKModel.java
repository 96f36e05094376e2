/*
 * Stores the IM SDK settings and the saved id and password in the preferences file "hx" through
 * SharePreferencesUtils. Each getter reads the same key its matching setter writes and supplies a
 * default when the key is unset. Sound, vibrate, notification, always-accept-invitation,
 * auto-accept-group-invitation and chat-room-owner-leave default to true. Speaker, delivery ack,
 * read ack and delete-messages-on-exit default to false. reset wipes the whole file.
 */
package com.valbetor.chat.util;

import android.content.Context;

import com.valbetor.common.utils.SharePreferencesUtils;

public class DefaultHXSDKModel extends HXSDKModel{

    /**
     * Name of the preferences file that holds every key in this class.
     */
    private static final String HX = "hx";
    private Context mContext;
    public DefaultHXSDKModel(Context context) {
        // Keeps the application context rather than the caller's, so a passed Activity is not held
        // by this model.
        mContext = context.getApplicationContext();
    }

    @Override
    public boolean getAcceptInvitationAlways() {
        // Key strings, including the double underscore here, must stay identical to those in the
        // matching setter, or stored values would never be read back.
        return SharePreferencesUtils.getBoolean(mContext,HX,"accept_invitation__always",true);
    }

    @Override
    public String getHXID() {
        // An unset id reads as "", and an unset password below reads the same way.
        return SharePreferencesUtils.getString(mContext,HX,"id","");
    }

    @Override
    public boolean getMsgNotification() {
        return SharePreferencesUtils.getBoolean(mContext,HX,"notification",true);
    }

    @Override
    public boolean getMsgSound() {
        return SharePreferencesUtils.getBoolean(mContext,HX,"sound",true);
    }

    @Override
    public boolean getMsgSpeaker() {
        // Speaker is one of the settings that defaults to false.
        return SharePreferencesUtils.getBoolean(mContext,HX,"speaker",false);
    }

    @Override
    public boolean getMsgVibrate() {
        return SharePreferencesUtils.getBoolean(mContext,HX,"vibrate",true);
    }

    @Override
    public String getPassword() {
        return SharePreferencesUtils.getString(mContext,HX,"pwd","");
    }

    @Override
    public boolean getRequireDeliveryAck() {
        // Delivery and read acknowledgements both default to false until saved.
        return SharePreferencesUtils.getBoolean(mContext,HX,"require_delivery_ack",false);
    }

    @Override
    public boolean getRequireReadAck() {
        return SharePreferencesUtils.getBoolean(mContext,HX,"require_read_ack",false);
    }

    @Override
    public boolean isAutoAcceptGroupInvitation() {
        return SharePreferencesUtils.getBoolean(mContext,HX,"key_auto_accept_group_invitation",true);
    }

    @Override
    public boolean isChatRoomOwnerLeaveAllowed() {
        return SharePreferencesUtils.getBoolean(mContext,HX,"key_chatroom_owner_leave_allowed",true);
    }

    @Override
    public boolean isDeleteMessagesAsExitGroup() {
        return SharePreferencesUtils.getBoolean(mContext,HX,"key_delete_messages__exit_group",false);
    }

    @Override
    public void reset() {
        // Clears every key in "hx", including the id and password, so all getters return their
        // defaults afterwards.
        SharePreferencesUtils.clear(mContext,HX);
    }

    @Override
    public void saveAutoAcceptGroupInvitation(boolean isAutoAcceptInvitation) {
        SharePreferencesUtils.putBoolean(mContext,HX,"key_auto_accept_group_invitation",isAutoAcceptInvitation);
    }

    @Override
    public void saveChatRoomOwnerLeaveAllowed(boolean allowed) {
        SharePreferencesUtils.putBoolean(mContext,HX,"key_chatroom_owner_leave_allowed",allowed);
    }

    @Override
    public void saveDeleteMessagesAsExitGroup(boolean isRemoveAllMessages) {
        SharePreferencesUtils.putBoolean(mContext,HX,"key_delete_messages__exit_group",isRemoveAllMessages);
    }

    @Override
    public void saveHXID(String id) {
        SharePreferencesUtils.putString(mContext,HX,"id",id);
    }

    @Override
    public void savePassword(String pwd) {
        SharePreferencesUtils.putString(mContext,HX,"pwd",pwd);
    }

    @Override
    public void setAcceptInvitationAlways(boolean autoAccept) {
        SharePreferencesUtils.putBoolean(mContext,HX,"accept_invitation__always",autoAccept);
    }

    @Override
    public void setMsgNotification(boolean enabled) {
        SharePreferencesUtils.putBoolean(mContext,HX,"notification",enabled);
    }

    @Override
    public void setMsgSound(boolean enabled) {
        SharePreferencesUtils.putBoolean(mContext,HX,"sound",enabled);
    }

    @Override
    public void setMsgSpeaker(boolean enabled) {
        SharePreferencesUtils.putBoolean(mContext,HX,"speaker",enabled);
    }

    @Override
    public void setMsgVibrate(boolean enabled) {
        SharePreferencesUtils.putBoolean(mContext,HX,"vibrate",enabled);
    }

    @Override
    public void setRequireDeliveryAck(boolean enabled) {
        SharePreferencesUtils.putBoolean(mContext,HX,"require_delivery_ack",enabled);
    }

    @Override
    public void setRequireReadAck(boolean enabled) {
        SharePreferencesUtils.putBoolean(mContext,HX,"require_read_ack",enabled);
    }
}
