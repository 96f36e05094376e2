package com.valbetor.android.valbetor.common.message.event;

/**
 * 已订阅顾问列表改变
 */
public class AdviserListChangedEvent {

}
