/*
 * Holds no data; the event's type alone is the whole message.
 */
package com.valbetor.android.valbetor.main.user.event;

public class GesturalPwdEvent {
    public GesturalPwdEvent() {
    }
}
