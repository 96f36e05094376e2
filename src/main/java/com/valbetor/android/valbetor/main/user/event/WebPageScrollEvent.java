/*
 * Adds no fields; the type and subtype go straight to BaseEvent's constructor.
 */
package com.valbetor.android.valbetor.main.user.event;

import com.valbetor.android.valbetor.common.message.event.BaseEvent;

public class WebPageScrollEvent extends BaseEvent {

    public WebPageScrollEvent(int type, int subtype) {
        super(type, subtype);
    }
}
