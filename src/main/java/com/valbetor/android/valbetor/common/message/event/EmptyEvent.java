/*
 * Holds one public int value defaulting to 0 and serves as the base of other events here.
 */
package com.valbetor.android.valbetor.common.message.event;

/**
 * EmptyEvent
 * 无内容event（用于在event名字上做区分）
 * 
 */
public class EmptyEvent {

	public int value;
}
