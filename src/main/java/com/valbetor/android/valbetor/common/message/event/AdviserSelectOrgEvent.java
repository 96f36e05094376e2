/*
 * A field-less event; its class alone distinguishes it from others.
 */
package com.valbetor.android.valbetor.common.message.event;

/**
 * 
 * 顾问页面选择所属机构
 * 
 */
public class AdviserSelectOrgEvent{
    
    
    public AdviserSelectOrgEvent() {
    }
}
