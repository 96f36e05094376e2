/*
 * Tags a BaseEvent as a user event; unlike its siblings, it has no copy constructor.
 */
package com.valbetor.find.event;

public class UserEvent extends BaseEvent{
    public UserEvent(int method, int code) {
        super(method, code);
    }
}
