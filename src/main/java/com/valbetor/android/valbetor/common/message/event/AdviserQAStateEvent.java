/*
 * Immutable event carrying one boolean QA state, fixed at construction and read through
 * getQaState.
 */
package com.valbetor.android.valbetor.common.message.event;

/**
 * 顾问QA状态变化
 * 
 */
public class AdviserQAStateEvent {
    
    private boolean qaState;

    public AdviserQAStateEvent(boolean qaState) {
        this.qaState = qaState;
    }
    
    public boolean getQaState() {
        return qaState;
    }
    
}
