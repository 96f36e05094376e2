/*
 * Carries nothing beyond its type, which alone conveys the change.
 */
package com.valbetor.android.valbetor.common.message.event;

/**
 * 理财中的记账发生变化的event
 * 
 */
public class RefreshFinancialAccountEvent {

   
   public RefreshFinancialAccountEvent() {
   }
}
