/*
 * BaseEvent subtype built from a type and subtype pair, or by copying every base field of another
 * event.
 */
package com.valbetor.android.valbetor.common.message.event;

/**
 * QuotEvent
 * 行情内容更新事件
 * 
 */
public class QuotEvent extends BaseEvent {
	
	public QuotEvent(int eventType, int eventSubType) {
		super(eventType, eventSubType);
	}

	public QuotEvent(BaseEvent baseEvent) {
		super(baseEvent);
	}
	
}
