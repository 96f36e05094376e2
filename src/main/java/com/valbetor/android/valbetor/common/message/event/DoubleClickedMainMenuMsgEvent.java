/*
 * Empty event whose class identity is its whole message.
 */
package com.valbetor.android.valbetor.common.message.event;

/**
 * DoubleClickedMainMenuMsgEvent
 * 双击主页菜单
 * 
 */
public class DoubleClickedMainMenuMsgEvent {

    public DoubleClickedMainMenuMsgEvent() {
    }
}
