package com.valbetor.android.valbetor.main.im;

/**
 * 环信SDK配置: the chat settings HXSDKHelper and HXNotifier read. DefaultHXSDKModel keeps them in
 * shared preferences.
 */
public abstract class HXSDKModel {

    public abstract boolean isChatroomOwnerLeaveAllowed();

    public abstract boolean isDeleteMessagesWhenExitGroup();

    public abstract boolean isAutoAcceptGroupInvitation();

    /**
     * When false, new messages are still notified, only without sound or vibration.
     */
    public abstract boolean isNotificationEnabled();

    public abstract boolean isSoundEnabled();

    public abstract boolean isVibrateEnabled();

    public abstract boolean isAlwaysAcceptInvitation();

    public abstract String getRequireDeliveryAck();

    public abstract String getRequireDeliveryAckValue();
}
