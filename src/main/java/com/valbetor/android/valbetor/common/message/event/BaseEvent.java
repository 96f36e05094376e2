/*
 * Base event holding a type and subtype pair, three untyped extras, text, a status that starts as
 * "unset", and a payload. The copy constructor lets any subclass be rebuilt from another event
 * with all of these fields carried over.
 */
package com.valbetor.android.valbetor.common.message.event;

/**
 * BaseEvent
 * event基类
 * 
 */
public class BaseEvent {

    /**
     * 事件類型
     */
    public int eventType;
    /**
     * 事件子類型
     */
    public int eventSubType;

    /**
     * 事件額外内容1
     */
    public Object extraOne;
    /**
     * 事件額外内容2
     */
    public Object extraTwo;
    /**
     * 事件額外内容3
     */
    public Object extraThree;
    /**
     * 事件使用的文字
     */
    public String text;
    /**
     * 事件處理狀態
     */
    public String status = "unset";
    /**
     * 事件內容载体
     */
    public Object payload = null;

    /**
     * 用eventType、eventSubType构造event
     */
    public BaseEvent(int eventType, int eventSubType) {
        this.eventType = eventType;
        this.eventSubType = eventSubType;
    }

    /**
     * 用已有的event复制event
     */
    public BaseEvent(BaseEvent baseEvent) {
        // Only references are assigned, so the extras and payload objects are shared with the
        // source event; a null baseEvent throws NullPointerException.
        eventType = baseEvent.eventType;
        eventSubType = baseEvent.eventSubType;

        extraOne = baseEvent.extraOne;
        extraTwo = baseEvent.extraTwo;
        extraThree = baseEvent.extraThree;
        text = baseEvent.text;
        status = baseEvent.status;
        payload = baseEvent.payload;
    }
}
