/*
 * Immutable event carrying a group id string, set once and read through getGroupId.
 */
package com.valbetor.android.valbetor.common.message.event;

/**
 * QuitImGroupEvent
 * 退出Im讨论组事件
 * 
 */
public class QuitImGroupEvent {

	private String groupId;
	
	public QuitImGroupEvent(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupId() {
		return groupId;
	}
	
}
