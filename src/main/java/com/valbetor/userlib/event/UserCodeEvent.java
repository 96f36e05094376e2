package com.valbetor.userlib.event;

/**
 * The area code chosen in the area code list. eventId is the id the opening screen passed as
 * "event_id", so each screen takes only its own answer.
 */
public class UserCodeEvent {
    public int eventId;
    public String areaCode;

    public UserCodeEvent() {
    }

    public UserCodeEvent(int eventId, String areaCode) {
        this.eventId = eventId;
        this.areaCode = areaCode;
    }

    public int getEventId() {
        return eventId;
    }

    public String getAreaCode() {
        return areaCode;
    }
}
