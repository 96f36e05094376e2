package com.valbetor.trade.event;


/**
 * EventBus event for the condition order list; action 1 reloads it.
 */
public class ConditionEvent {
    private int action;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public ConditionEvent() {
    }

    public ConditionEvent(int action) {
        this.action = action;
    }

}
