/*
 * Adapts the platform OverScroller to ScrollerCompat, forwarding all ten fling arguments,
 * including the overscroll distances. The public scrollPending flag starts false. When a caller
 * sets it to true, the next computeScrollOffset advances the scroller one extra step before
 * reporting, then clears the flag, so the extra step happens once per setting.
 */
package app.scroll;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class OverScrollerAdapter extends ScrollerCompat {
    public final OverScroller scroller;
    public boolean scrollPending = false;

    public OverScrollerAdapter(Context context) {
        scroller = new OverScroller(context);
    }

    @Override
    public boolean computeScrollOffset() {
        // When pending, advance once before reporting the state
        if (scrollPending) {
            scroller.computeScrollOffset();
            scrollPending = false;
        }
        // The result reported is always that of this second or only call, never that of the extra
        // step.
        return scroller.computeScrollOffset();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY,
                      int minX, int maxX, int minY, int maxY, int overX, int overY) {
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }

    @Override
    public int getCurrX() {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return scroller.getCurrY();
    }

    @Override
    public boolean isFinished() {
        return scroller.isFinished();
    }
}
