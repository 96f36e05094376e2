/*
 * Holds one private visibility flag, set only by its constructor, with no accessor.
 */
package com.valbetor.android.valbetor.common.message.event;

public class CircleReplyInputVisibilityChangeEvent {

    /**
     * true 打开 false 关闭
     */
    private boolean visible;

    public CircleReplyInputVisibilityChangeEvent(boolean visible) {
        this.visible = visible;
    }

}
