package com.valbetor.android.valbetor.common.message.event;

/**
 * RefreshCircleEvent
 * 
 */
public class RefreshCircleEvent {

}
