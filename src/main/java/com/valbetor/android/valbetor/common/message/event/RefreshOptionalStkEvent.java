/*
 * Has no state; only the event's class carries the refresh request.
 */
package com.valbetor.android.valbetor.common.message.event;

/**
 * RefreshOptionalStkEvent
 * 行情自选股列表刷新事件
 * 
 */
public class RefreshOptionalStkEvent {

   
   public RefreshOptionalStkEvent() {
   }

}
