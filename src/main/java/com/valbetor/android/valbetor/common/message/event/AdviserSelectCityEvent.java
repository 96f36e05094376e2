/*
 * Has no fields, so only the event's type carries meaning.
 */
package com.valbetor.android.valbetor.common.message.event;

/**
 * 
 * 顾问页面选择所属城市
 * 
 */
public class AdviserSelectCityEvent{
    
    
    public AdviserSelectCityEvent() {
    }
}
