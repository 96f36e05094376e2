/*
 * Tags a BaseEvent as a Ptf event, built fresh or copied from another.
 */
package com.valbetor.find.event;

public class PtfEvent extends BaseEvent{
    public PtfEvent(int method, int code){
        super(method,code);
    }

    public PtfEvent(BaseEvent event){
        super(event);
    }
}
