/*
 * Carries a user id and an attention flag for that user as a mutable value; both fields can be
 * reset after construction.
 */
package com.valbetor.find.event;

public class CircleAttentionEvent {
    private long uId;
    private boolean isAttention;

    public CircleAttentionEvent(long uId, boolean isAttention) {
        this.uId = uId;
        this.isAttention = isAttention;
    }

    public long getuId() {
        return uId;
    }

    public boolean isAttention() {
        return isAttention;
    }

    public void setAttention(boolean attention) {
        isAttention = attention;
    }

    public void setuId(long uId) {
        this.uId = uId;
    }
}
