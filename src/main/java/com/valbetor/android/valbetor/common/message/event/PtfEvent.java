/*
 * BaseEvent subtype constructed from a type and subtype, or copied from another event with all
 * base fields.
 */
package com.valbetor.android.valbetor.common.message.event;

/**
 * PtfEvent
 * 组合相关事件
 * 
 */
public class PtfEvent extends BaseEvent {

	public PtfEvent(int eventType, int eventSubType) {
		super(eventType, eventSubType);
	}

	public PtfEvent(BaseEvent baseEvent) {
		super(baseEvent);
	}
}
