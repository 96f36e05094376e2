/*
 * Carries no data; receivers can tell it apart only by its type.
 */
package com.valbetor.android.valbetor.common.message.event;

public class ConvenientTitlesDisplayEvent {

   
   public ConvenientTitlesDisplayEvent() {
   }
}
