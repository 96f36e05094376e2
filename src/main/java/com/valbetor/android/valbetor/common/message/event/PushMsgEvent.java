/*
 * BaseEvent subtype whose sole constructor takes a type and subtype.
 */
package com.valbetor.android.valbetor.common.message.event;

/**
 * PushMsgEvent
 * 推送消息
 * 
 */
public class PushMsgEvent extends BaseEvent {

	public PushMsgEvent(int eventType, int eventSubType) {
		super(eventType, eventSubType);
	}
	
}
