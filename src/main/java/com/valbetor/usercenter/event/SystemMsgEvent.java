/*
 * Event that passes a type and code to its base; the static msgType and msgCode are class-wide and
 * are not set by the constructor.
 */
package com.valbetor.usercenter.event;

import com.valbetor.userlib.event.BaseEvent;

public class SystemMsgEvent extends BaseEvent {
    public SystemMsgEvent(int type, int code) {
        super(type, code);
    }

    public static int msgType;
    public static int msgCode;
}
