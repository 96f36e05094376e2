/*
 * No fields are defined; the event type itself is the signal.
 */
package com.valbetor.android.valbetor.common.message.event;

/**
 * 完成搜索界面操作
 * 
 */
public class FinishSearchEvent {

    public FinishSearchEvent() {
    }
}
