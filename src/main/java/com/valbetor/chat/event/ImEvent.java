/*
 * IM-specific event carrying a request method and response code, or copied from another BaseEvent.
 */
package com.valbetor.chat.event;

import com.valbetor.find.event.BaseEvent;

public class ImEvent extends BaseEvent {

    public ImEvent(BaseEvent event) {
        super(event);
    }

    public ImEvent(int reqMethod, int rspCode) {
        super(reqMethod, rspCode);
    }
}
