// Stand-in for the TChat video witness SDK, which no registry serves: a text message in the room.
package com.jalvirex.tchat.event;

public class TextEvent {
    private final int from_userid;
    private final int to_userid;
    private final boolean secret;
    private final String message;

    public TextEvent(int fromUserId, int toUserId, boolean secret, String message) {
        this.from_userid = fromUserId;
        this.to_userid = toUserId;
        this.secret = secret;
        this.message = message;
    }

    public int getFrom_userid() {
        return from_userid;
    }

    public int getTo_userid() {
        return to_userid;
    }

    public boolean isSecret() {
        return secret;
    }

    public String getMessage() {
        return message;
    }
}
