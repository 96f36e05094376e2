package com.valbetor.android.valbetor.common.message.event;

/**
 * MsgEvent
 * 
 */
public class MsgEvent extends EmptyEvent {

	/**
	 * Stays null until assigned, since there is no constructor that sets it.
	 */
	public String content;
}
