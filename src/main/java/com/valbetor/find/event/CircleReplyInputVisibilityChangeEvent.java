/*
 * Carries a single visibility flag for the circle reply input, set only at construction.
 */
package com.valbetor.find.event;

public class CircleReplyInputVisibilityChangeEvent {
    private boolean mVisible;//true显示输入框,false隐藏输入框

    public CircleReplyInputVisibilityChangeEvent(boolean visible) {
        mVisible = visible;
    }

    public boolean isVisible() {
        return mVisible;
    }
}
