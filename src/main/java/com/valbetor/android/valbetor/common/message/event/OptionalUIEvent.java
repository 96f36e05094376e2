/*
 * Holds a tab index and a visibility flag, both private and set only by its constructor.
 */
package com.valbetor.android.valbetor.common.message.event;

public class OptionalUIEvent {

    private boolean visible = false;
    private int tabIndex;
    
   public OptionalUIEvent(int tabIndex, boolean show) {
       this.tabIndex = tabIndex;
       this.visible = show;
   }

}
