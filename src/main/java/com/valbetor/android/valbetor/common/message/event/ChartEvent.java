/*
 * BaseEvent subtype that can only be built from a type and subtype pair.
 */
package com.valbetor.android.valbetor.common.message.event;

/**
 * ChartEvent
 * 圖表事件類型
 * 
 */
public class ChartEvent extends BaseEvent {

	public ChartEvent(int eventType, int eventSubType) {
		super(eventType, eventSubType);
	}

	
	
}
