package com.valbetor.android.valbetor.common.message.event;

/**
 * MsgEvent
 * 
 */
public class MsgEvent extends EmptyEvent {

	/**
	 * What the content is: 6 a price, 7 a quantity (custom keyboard confirm).
	 */
	public int type;

	/**
	 * Stays null until assigned, since there is no constructor that sets it.
	 */
	public String content;
}
