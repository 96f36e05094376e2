/*
 * Carries a dialog type and result set at construction; the public data and extraData fields stay
 * null until assigned.
 */
package com.valbetor.android.valbetor.common.message.event;

/**
 * 对话框事件
 * 
 */
public class DialogEvent {

	public int dialogType;
	public int dialogResult;
	public Object data;
	public Object extraData;
	
	public DialogEvent(int dialogType, int dialogResult) {
		this.dialogType = dialogType;
		this.dialogResult = dialogResult;
	}
	
}
