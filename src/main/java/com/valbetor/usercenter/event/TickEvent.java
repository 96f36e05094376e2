/*
 * Event whose type and code are both fixed at zero; only its package or subclasses can create it.
 */
package com.valbetor.usercenter.event;

import com.valbetor.userlib.event.BaseEvent;

public class TickEvent extends BaseEvent {
    protected TickEvent() {
        super(0, 0);
    }
}
