/*
 * BaseEvent subtype created from a type and subtype pair or copied field by field from another
 * event.
 */
package com.valbetor.android.valbetor.common.message.event;

public class CommonEvent extends BaseEvent {

    public CommonEvent(int eventType, int eventSubType) {
        super(eventType, eventSubType);
    }

    public CommonEvent(BaseEvent baseEvent) {
        super(baseEvent);
    }
}
