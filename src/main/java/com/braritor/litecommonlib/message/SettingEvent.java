/*
 * Builds a BaseEvent from a what code, fixing the other argument at 0.
 */
package com.braritor.litecommonlib.message;

import com.valbetor.userlib.event.BaseEvent;

public class SettingEvent extends BaseEvent {
    public SettingEvent(int what) {
        super(0, what);
    }
}
