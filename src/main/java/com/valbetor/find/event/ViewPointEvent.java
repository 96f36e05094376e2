/*
 * Extends BaseEvent with the id of the viewpoint acted on, a count and action constants.
 */
package com.valbetor.find.event;

public class ViewPointEvent extends BaseEvent {
    public final static int ACTION_DELETE = 1;
    public final static int ACTION_UPDATE_COMMENT_NUM = 2;
    public final static int ACTION_LIKE_SUCCESS = 3;
    public final static int ACTION_UNLIKE_SUCCESS = 4;
    public long mId;
    /**
     * Stays -1 unless set after construction, because neither constructor assigns it.
     */
    public long num = -1;

    public ViewPointEvent(long id, int method, int code) {
        super(method, code);
        mId = id;
    }

    /**
     * The copy leaves mId at 0 and num at -1, since BaseEvent holds neither.
     */
    public ViewPointEvent(BaseEvent event) {
        super(event);
    }
}
