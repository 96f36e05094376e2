/*
 * BaseEvent with type and subtype 0; the protected constructor limits creation to subclasses and
 * this package.
 */
package com.valbetor.android.valbetor.common.message.event;

/**
 * tick event
 * 
 */
public class TickEvent extends BaseEvent {
	
	protected TickEvent() {
		super(0, 0);
	}

}
