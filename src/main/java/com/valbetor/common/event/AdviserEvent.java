/*
 * Event holding BaseEvent's primary and secondary codes plus a public user id.
 */
package com.valbetor.common.event;

import com.valbetor.userlib.event.BaseEvent;

/**
 * @description：顾问主页
 */
public class AdviserEvent extends BaseEvent {

    /**
     * Stays 0 unless the three-argument constructor sets it.
     */
    public long mUserId;
    public AdviserEvent(int primaryCode, int secondaryCode) {
        super(primaryCode, secondaryCode);
    }

    public AdviserEvent(BaseEvent event) {
        super(event);
    }
    public AdviserEvent(int primaryCode, int secondaryCode,long userId) {
        super(primaryCode, secondaryCode);
        this.mUserId =userId;
    }
}
