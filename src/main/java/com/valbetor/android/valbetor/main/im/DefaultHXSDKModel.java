/*
 * Supplies the HXSDKModel settings by reading values from the preference store named "hx" through
 * PreferencesUtils, passing a default for each key. Seven boolean flags cover chatroom leaving,
 * group exit, invitations and notification sound and vibration, and two string getters cover
 * delivery acknowledgement.
 */
package com.valbetor.android.valbetor.main.im;

import android.content.Context;

import com.valbetor.android.utils.PreferencesUtils;

/**
 * 这个是默认配置
 *
 */
public class DefaultHXSDKModel extends HXSDKModel{

    private Context context = null;
    
    public DefaultHXSDKModel(Context ctx){
        // Holding only the application context means the model does not keep a reference to the
        // Activity or Service that built it.
        context = ctx.getApplicationContext();
    }
    

    @Override
    public boolean isChatroomOwnerLeaveAllowed() {
        // Every boolean flag here defaults to true except the one for deleting messages when
        // leaving a group, which defaults to false.
        return PreferencesUtils.getBoolean4(context, "hx", "key_chatroom_owner_leave_allowed", true);
    }

    @Override
    public boolean isDeleteMessagesWhenExitGroup() {
        return PreferencesUtils.getBoolean4(context, "hx", "key_delete_messages__exit_group", false);
    }

    @Override
    public boolean isAutoAcceptGroupInvitation() {
        return PreferencesUtils.getBoolean4(context, "hx", "key_auto_accept_group_invitation", true);
    }

    @Override
    public boolean isNotificationEnabled() {
        return PreferencesUtils.getBoolean4(context, "hx", "notification", true);
    }

    @Override
    public boolean isSoundEnabled() {
        return PreferencesUtils.getBoolean4(context, "hx", "sound", true);
    }

    @Override
    public boolean isVibrateEnabled() {
        return PreferencesUtils.getBoolean4(context, "hx", "vibrate", true);
    }

    @Override
    public boolean isAlwaysAcceptInvitation() {
        return PreferencesUtils.getBoolean4(context, "hx", "accept_invitation__always", true);
    }



    @Override
    public String getRequireDeliveryAck() {
        // Both delivery-ack getters read the same key with an empty-string default, so they return
        // the same value.
        return PreferencesUtils.getString2(context, "hx", "require_delivery_ack", "");
    }

    @Override
    public String getRequireDeliveryAckValue() {
        return PreferencesUtils.getString2(context, "hx", "require_delivery_ack", "");
    }
}
