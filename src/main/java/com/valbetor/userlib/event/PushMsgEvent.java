package com.valbetor.userlib.event;

/**
 * A pushed message: code is the push type, method and msg carry the push's action code and text.
 */
public class PushMsgEvent extends BaseEvent {

    public PushMsgEvent(int code, int subCode) {
        super(code, subCode);
    }
}
