/*
 * Labels a BaseEvent as a circle event; the copy constructor rewraps an existing event.
 */
package com.valbetor.find.event;

public class CircleEvent extends BaseEvent {
    public CircleEvent(int method, int code) {
        super(method, code);
    }

    public CircleEvent(BaseEvent event) {
        super(event);
    }
}
