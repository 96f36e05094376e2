/*
 * Abstract contract for the IM SDK settings store, pairing each flag, the id and the password with
 * a getter and a save or set method, plus reset. DefaultHXSDKModel implements it with a
 * preferences file. Two methods have bodies instead of being abstract, and both return false
 * unless a subclass overrides them. Read methods are expected to return what the matching write
 * method last stored.
 */
package com.valbetor.chat.util;

public abstract class HXSDKModel {

    public abstract boolean getAcceptInvitationAlways();

    /**
     * Read back whatever saveHXID last stored.
     */
    public abstract String getHXID();

    public abstract boolean getMsgNotification();

    public abstract boolean getMsgSound();

    public abstract boolean getMsgSpeaker();

    public abstract boolean getMsgVibrate();

    /**
     * Read back whatever savePassword last stored.
     */
    public abstract String getPassword();

    public abstract boolean getRequireDeliveryAck();

    public abstract boolean getRequireReadAck();

    /**
     * 是否使用环信服务器中保存的好友列表
     * @return true为使用环信服务器中好友，false为 使用app服务器中好友
     */
    public boolean getUseHXRoster(){
        return false;
    }

    public abstract boolean isAutoAcceptGroupInvitation();

    public abstract boolean isChatRoomOwnerLeaveAllowed();

    /**
     * whether the hx sdk runs in debug mode
     * @return true for debug mode
     */
    public boolean isDebugMode() {
        return false;
    }

    public abstract boolean isDeleteMessagesAsExitGroup();

    /**
     * Returns every setting to its default; in DefaultHXSDKModel this also clears the saved id and
     * password.
     */
    public abstract void reset();

    public abstract void saveAutoAcceptGroupInvitation(boolean isAutoAcceptInvitation);

    public abstract void saveChatRoomOwnerLeaveAllowed(boolean allowed);

    public abstract void saveDeleteMessagesAsExitGroup(boolean isRemoveAllMessages);

    public abstract void saveHXID(String id);

    public abstract void savePassword(String pwd);

    public abstract void setAcceptInvitationAlways(boolean autoAccept);

    public abstract void setMsgNotification(boolean enabled);

    public abstract void setMsgSound(boolean enabled);

    public abstract void setMsgSpeaker(boolean enabled);

    public abstract void setMsgVibrate(boolean enabled);

    public abstract void setRequireDeliveryAck(boolean enabled);

    public abstract void setRequireReadAck(boolean enabled);
}
