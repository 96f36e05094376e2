package com.valbetor.android.valbetor.common.message.event;

/**
 * QqEvent
 * qq消息事件类型
 * 
 */
public class QqEvent {

}
