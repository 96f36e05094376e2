/*
 * Carries a public deletion count, set at construction and assignable afterwards.
 */
package com.valbetor.android.valbetor.common.message.event;

/**
 * CustomerDelCountEvent
 * 顾问留言被删除事件
 * 
 */
public class CustomerDelCountEvent {

	public int delCount;
	
	public CustomerDelCountEvent(int delCount) {
		this.delCount = delCount;
	}
	
}
