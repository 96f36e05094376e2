/*
 * BaseEvent subtype carrying a viewpoint id given at construction and a parentId that stays -1
 * until assigned.
 */
package com.valbetor.android.valbetor.common.message.event;

/**
 * ViewPointEvent
 * 观点点赞评论事件
 * 
 */
public class ViewPointEvent extends BaseEvent {

	public long viewPointId;
	public long parentId = -1;
	
	public ViewPointEvent(long viewPointId, int eventType, int eventSubType) {
		super(eventType, eventSubType);
		this.viewPointId = viewPointId;
	}
	
}
