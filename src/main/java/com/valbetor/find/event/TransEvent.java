/*
 * Tags a BaseEvent as a Trans event, built fresh or copied from another.
 */
package com.valbetor.find.event;

public class TransEvent extends BaseEvent{
    public TransEvent(int method, int code) {
        super(method, code);
    }

    public TransEvent(BaseEvent event){
        super(event);
    }
}
