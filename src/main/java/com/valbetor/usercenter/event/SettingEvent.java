package com.valbetor.usercenter.event;

/**
 * A display setting changed (code 1000: the rise and fall colours). The main app's quote screens
 * read the code; as a lite SettingEvent it also reaches the lite screens that listen for that
 * type.
 */
public class SettingEvent extends com.braritor.litecommonlib.message.SettingEvent {

    public SettingEvent(int code) {
        super(code);
        this.code = code;
    }
}
