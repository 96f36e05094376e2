/*
 * Immutable event with one flag fixed at construction; isFinish returns that flag.
 */
package com.syteria.bean;

public class PushEvent {
    private boolean isPush;

    public PushEvent(boolean isPush){
        this.isPush=isPush;
    }

    public boolean isFinish(){
      return this.isPush;
    }
}
