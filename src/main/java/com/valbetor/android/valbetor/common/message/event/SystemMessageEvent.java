/*
 * Immutable event carrying an int message type, set at construction and read through
 * getMessageType.
 */
package com.valbetor.android.valbetor.common.message.event;

/**
 * 系统消息event
 * 
 */
public class SystemMessageEvent {
    
    private int messageType;

    public SystemMessageEvent(int messageType) {
       this.messageType = messageType;
    }
    
    public int getMessageType() {
        return messageType;
    }
}
