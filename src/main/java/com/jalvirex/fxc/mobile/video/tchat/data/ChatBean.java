package com.jalvirex.fxc.mobile.video.tchat.data;

/** A text message of the video room: sender, receiver, whether it is private, and its text. */
public class ChatBean {
    private final int fromUserId;
    private final int toUserId;
    private final boolean secret;
    private final String content;

    public ChatBean(int fromUserId, int toUserId, boolean secret, String content) {
        this.fromUserId = fromUserId;
        this.toUserId = toUserId;
        this.secret = secret;
        this.content = content;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public int getToUserId() {
        return toUserId;
    }

    public boolean isSecret() {
        return secret;
    }

    public String getContent() {
        return content;
    }
}
