package com.valbetor.usercenter.vo;

/**
 * 验证码请求的返回: the event id that the later check of the code names.
 */
public class CaptChaVo {

    private String eventId = "";

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
